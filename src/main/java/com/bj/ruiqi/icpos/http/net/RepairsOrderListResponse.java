/*
 * Holds a parsed reply for the repair order list. resultInfo is a list of order records, each with
 * status, contact, timing, payment, treatment and shipper fields plus bxlist. Every field except
 * bxlist is a string, so times and pay_money must be parsed before comparison or arithmetic. The
 * record type is an inner class implementing Serializable, so a record can be passed where a
 * Serializable is required while staying tied to an enclosing response.
 */
package com.bj.ruiqi.icpos.http.net;

import java.io.Serializable;
import java.util.List;

public class RepairsOrderListResponse extends BaseResponse {
    /**
     * Null until set. The getter returns the stored list itself, so removing items from it changes
     * this response.
     */
    private List<RepairsOrderListResultInfo> resultInfo;

    public List<RepairsOrderListResultInfo> getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(List<RepairsOrderListResultInfo> resultInfo) {
        this.resultInfo = resultInfo;
    }

    /**
     * One repair order. Every scalar field is a String that starts null, encode_id included.
     */
    public class RepairsOrderListResultInfo implements Serializable {
        private String encode_id;
        private String status;
        private String kname;
        private String ktype;
        private String mobile_phone;
        private String address;
        private String comment;
        /**
         * time, good_time and treatment_time are three independent strings. Nothing here orders
         * them or checks their format.
         */
        private String time;
        private String good_time;
        /**
         * pay_money is text, for example "12.50" must be parsed to 12.5 before it can be summed.
         */
        private String pay_money;
        /**
         * treatment_typename and treatment_time are set separately, so one can be present without
         * the other.
         */
        private String treatment_typename;
        private String treatment_time;
        private String shipper_id;
        private String shipper_name;
        private String shipper_mobile;
        /**
         * A list of plain strings rather than objects. It is null until setBxlist is called, so
         * check it before iterating.
         */
        private List<String> bxlist;

        public String getEncode_id() {
            return encode_id;
        }

        public void setEncode_id(String encode_id) {
            this.encode_id = encode_id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getKname() {
            return kname;
        }

        public void setKname(String kname) {
            this.kname = kname;
        }

        public String getKtype() {
            return ktype;
        }

        public void setKtype(String ktype) {
            this.ktype = ktype;
        }

        public String getMobile_phone() {
            return mobile_phone;
        }

        public void setMobile_phone(String mobile_phone) {
            this.mobile_phone = mobile_phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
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

        public String getGood_time() {
            return good_time;
        }

        public void setGood_time(String good_time) {
            this.good_time = good_time;
        }

        public String getPay_money() {
            return pay_money;
        }

        public void setPay_money(String pay_money) {
            this.pay_money = pay_money;
        }

        public String getTreatment_typename() {
            return treatment_typename;
        }

        public void setTreatment_typename(String treatment_typename) {
            this.treatment_typename = treatment_typename;
        }

        public String getTreatment_time() {
            return treatment_time;
        }

        public void setTreatment_time(String treatment_time) {
            this.treatment_time = treatment_time;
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

        public List<String> getBxlist() {
            return bxlist;
        }

        public void setBxlist(List<String> bxlist) {
            this.bxlist = bxlist;
        }
    }
}
