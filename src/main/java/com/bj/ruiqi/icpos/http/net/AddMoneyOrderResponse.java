/*
 * Response whose resultInfo is a list of money records, each with a serial, user, two type fields,
 * amount, shipper name and time, all kept as strings; success comes from the inherited resultCode.
 */
package com.bj.ruiqi.icpos.http.net;

import java.io.Serializable;
import java.util.List;

public class AddMoneyOrderResponse extends BaseResponse {
    private List<AddMoneyResultInfo> resultInfo;

    public List<AddMoneyResultInfo> getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(List<AddMoneyResultInfo> resultInfo) {
        this.resultInfo = resultInfo;
    }

    /**
     * A non-static inner class: it needs an enclosing response to be created, and serializing it
     * also serializes that response through the hidden outer reference, which works because
     * BaseResponse is Serializable.
     */
    public class AddMoneyResultInfo implements Serializable {
        private String balance_sn;
        private String user_name;
        private String ktype;
        private String paytype;
        /**
         * Kept as the String received; nothing here parses it, so any arithmetic needs a
         * conversion that handles null.
         */
        private String money;
        private String shipper_name;
        /**
         * Stored as text in whatever form it arrives; no parsing happens here.
         */
        private String time;

        public String getBalance_sn() {
            return balance_sn;
        }

        public void setBalance_sn(String balance_sn) {
            this.balance_sn = balance_sn;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getKtype() {
            return ktype;
        }

        public void setKtype(String ktype) {
            this.ktype = ktype;
        }

        public String getPaytype() {
            return paytype;
        }

        public void setPaytype(String paytype) {
            this.paytype = paytype;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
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
