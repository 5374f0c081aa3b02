/*
 * Holds a parsed reply for the return order list. resultInfo is a list of return orders, each with
 * its amounts, contact details, timing, shipper and a list of item lines. The item line type adds
 * nothing of its own and takes all its members from ReturnOrderInfoData. Both nested types are
 * inner classes, so each instance belongs to an enclosing response object.
 */
package com.bj.ruiqi.icpos.http.net;

import com.bj.ruiqi.icpos.bean.ReturnOrderInfoData;

import java.io.Serializable;
import java.util.List;

public class ReturnOrderListResponse extends BaseResponse {
    /**
     * Null until set. The getter returns the stored list itself.
     */
    private List<ReturnOrderListResultInfo> resultInfo;

    public List<ReturnOrderListResultInfo> getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(List<ReturnOrderListResultInfo> resultInfo) {
        this.resultInfo = resultInfo;
    }

    /**
     * One return order, held entirely as strings. It implements Serializable, so it can be passed
     * where a Serializable is required.
     */
    public class ReturnOrderListResultInfo implements Serializable {
        private String depositsn;
        private String status;
        /**
         * type and order_type are separate fields set independently, so one can change without the
         * other.
         */
        private String type;
        private String order_type;
        private String username;
        private String ktype;
        private String mobile;
        private String address;
        /**
         * money, deposit and doormoney are three separate text amounts, and nothing here adds
         * them. A total of "10", "5" and "0" needs each parsed first to give 15.
         */
        private String money;
        private String deposit;
        private String doormoney;
        private String comment;
        /**
         * time and should_time are independent strings, with no format or order check.
         */
        private String time;
        private String should_time;
        private String shipper_name;
        private String shipper_mobile;
        /**
         * The item lines of this order, null until setData is called. Each element is a
         * ReturnOrderData and so also a ReturnOrderInfoData.
         */
        private List<ReturnOrderData> data;

        public String getDepositsn() {
            return depositsn;
        }

        public void setDepositsn(String depositsn) {
            this.depositsn = depositsn;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getOrder_type() {
            return order_type;
        }

        public void setOrder_type(String order_type) {
            this.order_type = order_type;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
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

        public String getDeposit() {
            return deposit;
        }

        public void setDeposit(String deposit) {
            this.deposit = deposit;
        }

        public String getDoormoney() {
            return doormoney;
        }

        public void setDoormoney(String doormoney) {
            this.doormoney = doormoney;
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

        public String getShould_time() {
            return should_time;
        }

        public void setShould_time(String should_time) {
            this.should_time = should_time;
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

        public List<ReturnOrderData> getData() {
            return data;
        }

        public void setData(List<ReturnOrderData> data) {
            this.data = data;
        }
    }

    /**
     * An empty subclass whose fields and methods all come from ReturnOrderInfoData. Being nested
     * here makes it an inner class tied to an enclosing response.
     */
    public class ReturnOrderData extends ReturnOrderInfoData {
    }
}
