/*
 * Response type whose resultInfo is a list of SqgPutResultInfo records, each with confirme_no,
 * status, ftype, ftypename, shipper_id, shipper_name and time strings. The records are plain
 * holders: accessors store and return values unchanged, and nothing is parsed.
 */
package com.bj.ruiqi.icpos.http.net;

import java.io.Serializable;
import java.util.List;

public class SqgPutResponse extends BaseResponse {
    private List<SqgPutResultInfo> resultInfo;

    public List<SqgPutResultInfo> getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(List<SqgPutResultInfo> resultInfo) {
        this.resultInfo = resultInfo;
    }

    /**
     * This is a Serializable non-static inner class, so each record also keeps a reference to its
     * enclosing SqgPutResponse.
     */
    public class SqgPutResultInfo implements Serializable {
        /**
         * Uses the confirme_no spelling, while SqgPutStorageSubmitRequest takes the same value
         * through setConfirm_no.
         */
        private String confirme_no;
        private String status;
        private String ftype;
        private String ftypename;
        /**
         * shipper_id and shipper_name are stored separately and are never checked against each
         * other.
         */
        private String shipper_id;
        private String shipper_name;
        private String time;

        public String getConfirme_no() {
            return confirme_no;
        }

        public void setConfirme_no(String confirme_no) {
            this.confirme_no = confirme_no;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getFtype() {
            return ftype;
        }

        public void setFtype(String ftype) {
            this.ftype = ftype;
        }

        public String getFtypename() {
            return ftypename;
        }

        public void setFtypename(String ftypename) {
            this.ftypename = ftypename;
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

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
