/*
 * Models a response whose resultInfo is a list of BalanceUserTypeResultInfo rows, each holding
 * type_name, num and total as Strings.
 */
package com.bj.ruiqi.icpos.http.net;

import java.util.List;

public class MoneyDueBalanceUserTypeResponse extends BaseResponse {
    private List<BalanceUserTypeResultInfo> resultInfo;

    public List<BalanceUserTypeResultInfo> getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(List<BalanceUserTypeResultInfo> resultInfo) {
        this.resultInfo = resultInfo;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing response.
     */
    public class BalanceUserTypeResultInfo {
        private String type_name;
        /**
         * num and total are text, so summing them across rows, for example "3" and "4" into 7,
         * needs each one parsed to a number first.
         */
        private String num;
        private String total;

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }
}
