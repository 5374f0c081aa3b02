/*
 * Response type whose resultInfo holds one ShopInfoResultInfo with status, money and payment
 * strings. The amounts stay as strings, so any numeric use needs parsing by the caller.
 */
package com.bj.ruiqi.icpos.http.net;

public class ShopInfoRespose extends BaseResponse {
    private ShopInfoResultInfo resultInfo;

    public ShopInfoResultInfo getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(ShopInfoResultInfo resultInfo) {
        this.resultInfo = resultInfo;
    }

    /**
     * This is a non-static inner class, so each instance is tied to an enclosing ShopInfoRespose,
     * and creating one from outside needs an outer instance.
     */
    public class ShopInfoResultInfo {
        private String status;
        private String money;
        private String payment;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getPayment() {
            return payment;
        }

        public void setPayment(String payment) {
            this.payment = payment;
        }
    }
}
