/*
 * Holds a parsed reply for a money listing. It is a BaseResponse with one resultInfo, which pairs
 * a summary object with a list of row objects. The three nested types are inner classes, not
 * static ones. Each instance is therefore tied to an enclosing MoneyOtherResponse, and code
 * outside must create one through an existing outer instance.
 */
package com.bj.ruiqi.icpos.http.net;

import java.util.List;

/**
 * resultInfo carries the page rows in list and the totals in data; the totals are text.
 */
public class MoneyOtherResponse extends BaseResponse {
    /**
     * Null until setResultInfo is called, so check it before reaching data or list.
     */
    private MoneyOtherResultInfo resultInfo;

    public MoneyOtherResultInfo getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(MoneyOtherResultInfo resultInfo) {
        this.resultInfo = resultInfo;
    }

    /**
     * getData and getList return the stored references themselves, not copies, so edits made
     * through the returned list change this object.
     */
    public class MoneyOtherResultInfo {
        private MoneyOtherData data;
        private List<MoneyOtherList> list;

        public MoneyOtherData getData() {
            return data;
        }

        public void setData(MoneyOtherData data) {
            this.data = data;
        }

        public List<MoneyOtherList> getList() {
            return list;
        }

        public void setList(List<MoneyOtherList> list) {
            this.list = list;
        }
    }

    /**
     * money and total are both strings, so any sum or comparison must parse them first. A null or
     * non-numeric value fails that parse.
     */
    public class MoneyOtherData {
        private String money;
        private String total;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }

    /**
     * One row of the list. Every field, ctime included, is text and is returned exactly as stored.
     */
    public class MoneyOtherList {
        private String order_sn;
        private String user_name;
        private String money;
        private String weight;
        private String ctime;

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }
    }
}
