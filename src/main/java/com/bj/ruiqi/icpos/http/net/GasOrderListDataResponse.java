/*
 * Models a response whose resultInfo is a list of GasOrderListDataResultInfo rows, each holding
 * twelve String values with plain getters and setters. The list is kept and handed back by
 * reference with no copying or sorting, so row order is whatever was set. Amounts, status and
 * times are all text, so any comparison or sum needs parsing first.
 */
package com.bj.ruiqi.icpos.http.net;

import java.io.Serializable;
import java.util.List;

public class GasOrderListDataResponse extends BaseResponse {
    private List<GasOrderListDataResultInfo> resultInfo;

    public List<GasOrderListDataResultInfo> getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(List<GasOrderListDataResultInfo> resultInfo) {
        this.resultInfo = resultInfo;
    }

    /**
     * A Serializable non-static inner class: Java serialization also writes the hidden reference
     * to the enclosing GasOrderListDataResponse. That response therefore has to be serializable as
     * well for writing to succeed.
     */
    public class GasOrderListDataResultInfo implements Serializable {
        private String order_sn;
        private String status;
        private String username;
        private String kehu_type;
        private String address;
        /**
         * money and pay_money are separate Strings and nothing here computes one from the other. A
         * difference such as "100" versus "80" has to be worked out by parsing both.
         */
        private String money;
        private String pay_money;
        private String time;
        private String comment;
        /**
         * shipper_id, shipper_name and shipper_mobile are set one by one, so a row can carry an id
         * with no name if only one setter was called.
         */
        private String shipper_id;
        private String shipper_name;
        private String shipper_mobile;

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

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getKehu_type() {
            return kehu_type;
        }

        public void setKehu_type(String kehu_type) {
            this.kehu_type = kehu_type;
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

        public String getPay_money() {
            return pay_money;
        }

        public void setPay_money(String pay_money) {
            this.pay_money = pay_money;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getShipper_id() {
            return shipper_id;
        }

        public void setShipper_id(String shipper_id) {
            this.shipper_id = shipper_id;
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
    }
}
