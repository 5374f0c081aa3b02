/*
 * Response type whose resultInfo is a list of ShopMoneyResultInfo records, each with delivery_no,
 * status, money, paytype and time strings. The list is stored and returned by reference without
 * copying, so changes made through getResultInfo affect the response itself.
 */
package com.bj.ruiqi.icpos.http.net;

import java.io.Serializable;
import java.util.List;

public class ShopMoneyRespose extends BaseResponse {
    /**
     * This is null until set. An empty list and a null list are distinct states here, and callers
     * need to handle both.
     */
    private List<ShopMoneyResultInfo> resultInfo;

    public List<ShopMoneyResultInfo> getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(List<ShopMoneyResultInfo> resultInfo) {
        this.resultInfo = resultInfo;
    }

    /**
     * The class is Serializable, but as a non-static inner class each record also holds a
     * reference to its enclosing ShopMoneyRespose, which serialization writes along with it.
     */
    public class ShopMoneyResultInfo implements Serializable {
        private String delivery_no;
        private String status;
        private String money;
        private String paytype;
        private String time;

        public String getDelivery_no() {
            return delivery_no;
        }

        public void setDelivery_no(String delivery_no) {
            this.delivery_no = delivery_no;
        }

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

        public String getPaytype() {
            return paytype;
        }

        public void setPaytype(String paytype) {
            this.paytype = paytype;
        }

        /**
         * Time is an unparsed string, in whatever format was stored.
         */
        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
