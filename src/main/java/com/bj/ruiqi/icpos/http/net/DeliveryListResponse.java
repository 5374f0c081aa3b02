/*
 * Models a response whose resultInfo is a list of DeliveryListResultInfo rows, each a set of six
 * String values with getters and setters. The list is stored and returned by reference, so changes
 * made through getResultInfo() show up in the response itself.
 */
package com.bj.ruiqi.icpos.http.net;

import java.io.Serializable;
import java.util.List;

public class DeliveryListResponse extends BaseResponse {
    private List<DeliveryListResultInfo> resultInfo;

    public List<DeliveryListResultInfo> getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(List<DeliveryListResultInfo> resultInfo) {
        this.resultInfo = resultInfo;
    }

    /**
     * Implements Serializable but is a non-static inner class, so Java serialization also writes
     * its hidden reference to the enclosing DeliveryListResponse. That enclosing object must be
     * serializable too, or writing fails with NotSerializableException.
     */
    public class DeliveryListResultInfo implements Serializable {
        private String filling_no;
        private String shop_name;
        private String status;
        private String comment;
        /**
         * ps_time and time are two distinct String fields, and no format is enforced here.
         */
        private String ps_time;
        private String time;

        public String getFilling_no() {
            return filling_no;
        }

        public void setFilling_no(String filling_no) {
            this.filling_no = filling_no;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getPs_time() {
            return ps_time;
        }

        public void setPs_time(String ps_time) {
            this.ps_time = ps_time;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
