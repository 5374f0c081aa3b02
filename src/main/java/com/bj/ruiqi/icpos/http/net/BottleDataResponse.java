/*
 * Response whose resultInfo is a list of name and number pairs; success comes from the inherited
 * resultCode.
 */
package com.bj.ruiqi.icpos.http.net;

import java.util.List;

public class BottleDataResponse extends BaseResponse {
    private List<BottleDataResultInfo> resultInfo;

    public List<BottleDataResultInfo> getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(List<BottleDataResultInfo> resultInfo) {
        this.resultInfo = resultInfo;
    }

    /**
     * Non-static inner class, so it is created through an enclosing response; number stays a
     * String and is not parsed here.
     */
    public class BottleDataResultInfo {
        private String fname;
        private String number;

        public String getFname() {
            return fname;
        }

        public void setFname(String fname) {
            this.fname = fname;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }
}
