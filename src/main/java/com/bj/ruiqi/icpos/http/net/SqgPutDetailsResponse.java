/*
 * Response type whose resultInfo holds two lists. data holds SqgPutDetailsData rows with ftype,
 * typename and a total, and bottle holds SqgPutDetailsBottle rows with a number and typename.
 * Totals and numbers stay as strings, so summing or comparing them needs parsing by the caller.
 */
package com.bj.ruiqi.icpos.http.net;

import java.util.List;

public class SqgPutDetailsResponse extends BaseResponse {
    private SqgPutDetailsResultInfo resultInfo;

    public SqgPutDetailsResultInfo getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(SqgPutDetailsResultInfo resultInfo) {
        this.resultInfo = resultInfo;
    }

    /**
     * The two lists are independent, and nothing ties a data row to the bottle rows that share its
     * typename.
     */
    public class SqgPutDetailsResultInfo {
        private List<SqgPutDetailsData> data;
        private List<SqgPutDetailsBottle> bottle;

        public List<SqgPutDetailsData> getData() {
            return data;
        }

        public void setData(List<SqgPutDetailsData> data) {
            this.data = data;
        }

        public List<SqgPutDetailsBottle> getBottle() {
            return bottle;
        }

        public void setBottle(List<SqgPutDetailsBottle> bottle) {
            this.bottle = bottle;
        }
    }

    /**
     * A non-static inner class that, unlike several row types in this package, is not
     * Serializable.
     */
    public class SqgPutDetailsData {
        private String ftype;
        private String typename;
        /**
         * The total is a string, so compare it numerically only after parsing, since "10" sorts
         * before "9" as text.
         */
        private String total;

        public String getFtype() {
            return ftype;
        }

        public void setFtype(String ftype) {
            this.ftype = ftype;
        }

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }

    /**
     * Each bottle row pairs a number string with a typename, and the number is not parsed.
     */
    public class SqgPutDetailsBottle {
        private String number;
        private String typename;

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }
    }
}
