/*
 * Models a response whose resultInfo is a list of OrderNumResultInfo rows, each pairing an int
 * status with a title and a total.
 */
package com.bj.ruiqi.icpos.http.net;

import java.io.Serializable;
import java.util.List;

public class GasOrderNumResponse extends BaseResponse {
    private List<OrderNumResultInfo> resultInfo;

    public List<OrderNumResultInfo> getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(List<OrderNumResultInfo> resultInfo) {
        this.resultInfo = resultInfo;
    }

    public class OrderNumResultInfo implements Serializable {
        /**
         * status is a primitive int, so an absent value reads as 0 rather than null, while total
         * stays text and may be null.
         */
        private int status;
        private String title;
        private String total;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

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
}
