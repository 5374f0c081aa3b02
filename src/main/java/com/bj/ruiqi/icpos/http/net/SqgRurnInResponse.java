/*
 * Response type whose resultInfo combines one SqgRurnInTotal summary under list with a list of
 * SqgRurnInData rows under data. The summary holds total, payment, zctotal and balance strings.
 * Each row holds id, shipper_id, shipper_name, money, balance, status, time and admin_user
 * strings. Nothing here computes the summary from the rows or checks one against the other, so the
 * totals are whatever was stored.
 */
package com.bj.ruiqi.icpos.http.net;

import java.io.Serializable;
import java.util.List;

public class SqgRurnInResponse extends BaseResponse {
    private SqgRurnInResultInfo resultInfo;

    public SqgRurnInResultInfo getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(SqgRurnInResultInfo resultInfo) {
        this.resultInfo = resultInfo;
    }

    public class SqgRurnInResultInfo {
        /**
         * Despite its name, list holds a single SqgRurnInTotal object rather than a collection,
         * and getList returns that object or null.
         */
        private SqgRurnInTotal list;
        private List<SqgRurnInData> data;

        public SqgRurnInTotal getList() {
            return list;
        }

        public void setList(SqgRurnInTotal list) {
            this.list = list;
        }

        public List<SqgRurnInData> getData() {
            return data;
        }

        public void setData(List<SqgRurnInData> data) {
            this.data = data;
        }
    }

    /**
     * A non-static inner class that, unlike SqgRurnInData, is not Serializable.
     */
    public class SqgRurnInTotal {
        private String total;
        private String payment;
        private String zctotal;
        /**
         * The summary and each row carry their own balance string. These are separate values, and
         * neither is derived from the other here.
         */
        private String balance;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getPayment() {
            return payment;
        }

        public void setPayment(String payment) {
            this.payment = payment;
        }

        public String getZctotal() {
            return zctotal;
        }

        public void setZctotal(String zctotal) {
            this.zctotal = zctotal;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }
    }

    /**
     * This is a Serializable non-static inner class, so each row also references its enclosing
     * SqgRurnInResponse.
     */
    public class SqgRurnInData implements Serializable {
        private String id;
        private String shipper_id;
        private String shipper_name;
        /**
         * Money and balance are strings, so adding them needs parsing first: "1.5" + "2"
         * concatenates to "1.52" rather than giving 3.5.
         */
        private String money;
        private String balance;
        private String status;
        private String time;
        private String admin_user;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getAdmin_user() {
            return admin_user;
        }

        public void setAdmin_user(String admin_user) {
            this.admin_user = admin_user;
        }
    }
}
