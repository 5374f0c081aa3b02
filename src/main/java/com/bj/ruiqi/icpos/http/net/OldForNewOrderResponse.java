/*
 * Holds a parsed reply listing old-for-new orders. resultInfo is a list of orders, and each order
 * carries its own list of item lines in data. Order and item fields are all strings, money and
 * weight included, so totals must be parsed before use. Both nested types are inner classes
 * implementing Serializable, and each instance stays tied to an enclosing response.
 */
package com.bj.ruiqi.icpos.http.net;

import java.io.Serializable;
import java.util.List;

public class OldForNewOrderResponse extends BaseResponse {
    /**
     * An empty list means no orders. Null means the list was never set or was set to null, so
     * callers must check before iterating.
     */
    private List<OldForNewResultInfo> resultInfo;

    public List<OldForNewResultInfo> getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(List<OldForNewResultInfo> resultInfo) {
        this.resultInfo = resultInfo;
    }

    /**
     * One order. status is kept as text, so any check against expected values is a string
     * comparison.
     */
    public class OldForNewResultInfo implements Serializable {
        private String order_sn;
        private String status;
        private String user_name;
        private String ktype;
        private String mobile;
        private String address;
        private String money;
        private String weight;
        private String comment;
        private String time;
        private String shipper_name;
        private String shipper_mobile;
        /**
         * The order's item lines. The order-level money is stored separately, and nothing here
         * checks that it equals the sum of the lines' money.
         */
        private List<OldForNewData> data;

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getKtype() {
            return ktype;
        }

        public void setKtype(String ktype) {
            this.ktype = ktype;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getShipper_name() {
            return shipper_name;
        }

        public void setShipper_name(String shipper_name) {
            this.shipper_name = shipper_name;
        }

        public String getShipper_mobile() {
            return shipper_mobile;
        }

        public void setShipper_mobile(String shipper_mobile) {
            this.shipper_mobile = shipper_mobile;
        }

        public List<OldForNewData> getData() {
            return data;
        }

        public void setData(List<OldForNewData> data) {
            this.data = data;
        }
    }

    /**
     * One item line. good_num and money are strings, so both must be parsed before arithmetic, for
     * example "2" and "15.5" become 2 and 15.5.
     */
    public class OldForNewData implements Serializable {
        private String good_name;
        private String good_num;
        private String money;
        private String year_name;

        public String getGood_name() {
            return good_name;
        }

        public void setGood_name(String good_name) {
            this.good_name = good_name;
        }

        public String getGood_num() {
            return good_num;
        }

        public void setGood_num(String good_num) {
            this.good_num = good_num;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getYear_name() {
            return year_name;
        }

        public void setYear_name(String year_name) {
            this.year_name = year_name;
        }
    }
}
