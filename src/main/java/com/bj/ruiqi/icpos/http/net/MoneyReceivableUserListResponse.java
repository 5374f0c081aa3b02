/*
 * Holds a parsed reply for receivable records per user. resultInfo pairs a list of title-and-total
 * summary entries with a list of detail rows. Here data is a List, so there can be any number of
 * summary entries, including none. The nested types are inner classes, so each instance belongs to
 * an enclosing response object. The row type implements Serializable, so a row can be passed where
 * a Serializable value is required.
 */
package com.bj.ruiqi.icpos.http.net;

import java.io.Serializable;
import java.util.List;

public class MoneyReceivableUserListResponse extends BaseResponse {
    /**
     * Null until set, so check it before calling getData or getList.
     */
    private MoneyReceivableUserResultInfo resultInfo;

    public MoneyReceivableUserResultInfo getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(MoneyReceivableUserResultInfo resultInfo) {
        this.resultInfo = resultInfo;
    }

    public class MoneyReceivableUserResultInfo {
        /**
         * Both lists are null until their setters run. The getters hand back the stored lists
         * themselves rather than copies.
         */
        private List<MoneyReceivableUserData> data;
        private List<MoneyReceivableUserList> list;

        public List<MoneyReceivableUserData> getData() {
            return data;
        }

        public void setData(List<MoneyReceivableUserData> data) {
            this.data = data;
        }

        public List<MoneyReceivableUserList> getList() {
            return list;
        }

        public void setList(List<MoneyReceivableUserList> list) {
            this.list = list;
        }
    }

    /**
     * A labelled figure: title names the entry and total holds its value as text, which must be
     * parsed before any arithmetic.
     */
    public class MoneyReceivableUserData {
        private String title;
        private String total;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }

    /**
     * One receivable row, held entirely as strings. paytype and paytype_name are set
     * independently, so nothing here keeps them in step.
     */
    public class MoneyReceivableUserList implements Serializable {
        private String order_sn;
        private String user_name;
        private String mobile_phone;
        private String ktype;
        private String money;
        private String paytype;
        private String paytype_name;
        private String arrears_type;
        private String shipper_name;
        /**
         * time is a plain string, so its format is whatever was set.
         */
        private String time;

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getMobile_phone() {
            return mobile_phone;
        }

        public void setMobile_phone(String mobile_phone) {
            this.mobile_phone = mobile_phone;
        }

        public String getKtype() {
            return ktype;
        }

        public void setKtype(String ktype) {
            this.ktype = ktype;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getPaytype() {
            return paytype;
        }

        public void setPaytype(String paytype) {
            this.paytype = paytype;
        }

        public String getPaytype_name() {
            return paytype_name;
        }

        public void setPaytype_name(String paytype_name) {
            this.paytype_name = paytype_name;
        }

        public String getArrears_type() {
            return arrears_type;
        }

        public void setArrears_type(String arrears_type) {
            this.arrears_type = arrears_type;
        }

        public String getShipper_name() {
            return shipper_name;
        }

        public void setShipper_name(String shipper_name) {
            this.shipper_name = shipper_name;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
