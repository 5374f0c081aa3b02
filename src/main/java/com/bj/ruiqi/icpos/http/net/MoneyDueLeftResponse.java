/*
 * Models a response whose resultInfo is a list of LeftResultInfo rows, each holding user_name,
 * mobile_phone and money as Strings with plain getters and setters.
 */
package com.bj.ruiqi.icpos.http.net;

import java.util.List;

public class MoneyDueLeftResponse extends BaseResponse {
    private List<LeftResultInfo> resultInfo;

    public List<LeftResultInfo> getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(List<LeftResultInfo> resultInfo) {
        this.resultInfo = resultInfo;
    }

    /**
     * Non-static inner class, so instances need an enclosing MoneyDueLeftResponse.
     */
    public class LeftResultInfo {
        private String user_name;
        private String mobile_phone;
        /**
         * money is text, so "12.30" keeps its trailing zero; any arithmetic needs it parsed first.
         */
        private String money;

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getMobile_phone() {
            return mobile_phone;
        }

        public void setMobile_phone(String mobile_phone) {
            this.mobile_phone = mobile_phone;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
