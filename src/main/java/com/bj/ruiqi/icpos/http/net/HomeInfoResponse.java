/*
 * Wraps a summary reply whose resultInfo combines one HomeInfoMoney object with three lists, kehu,
 * order and sales, all of the same HomeInfoData type. Because the three lists share one type, a
 * single routine can render any of them. Every value held is text, so totals and amounts need
 * parsing before any arithmetic.
 */
package com.bj.ruiqi.icpos.http.net;

import java.util.List;

public class HomeInfoResponse extends BaseResponse {
    private HomeInfoResultInfo resultInfo;

    public HomeInfoResultInfo getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(HomeInfoResultInfo resultInfo) {
        this.resultInfo = resultInfo;
    }

    /**
     * money is a single object, while kehu, order and sales are lists. Each stays null when never
     * set, so a caller checks every one before iterating.
     */
    public class HomeInfoResultInfo {
        private HomeInfoMoney money;
        private List<HomeInfoData> kehu;
        private List<HomeInfoData> order;
        private List<HomeInfoData> sales;

        public HomeInfoMoney getMoney() {
            return money;
        }

        public void setMoney(HomeInfoMoney money) {
            this.money = money;
        }

        public List<HomeInfoData> getKehu() {
            return kehu;
        }

        public void setKehu(List<HomeInfoData> kehu) {
            this.kehu = kehu;
        }

        public List<HomeInfoData> getOrder() {
            return order;
        }

        public void setOrder(List<HomeInfoData> order) {
            this.order = order;
        }

        public List<HomeInfoData> getSales() {
            return sales;
        }

        public void setSales(List<HomeInfoData> sales) {
            this.sales = sales;
        }
    }

    /**
     * All six fields are strings. Sorting rows by total or money as text would put "10" before
     * "9", so parse them first, guarding against null and empty values.
     */
    public class HomeInfoData {
        private String total;
        private String title;
        private String type_id;
        private String money;
        private String pay_money;
        private String weight;

        /**
         * weight is declared last but its accessors come first. Accessor order has no effect on
         * Gson-style mapping, which goes by field name.
         */
        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getPay_money() {
            return pay_money;
        }

        public void setPay_money(String pay_money) {
            this.pay_money = pay_money;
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

        public String getType_id() {
            return type_id;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }
    }

    /**
     * xstotal and yjtotal are two separate text totals. Nothing here adds or checks them, so
     * converting them for display needs the same null and number-format handling as the other
     * string amounts.
     */
    public class HomeInfoMoney {
        private String xstotal;
        private String yjtotal;

        public String getXstotal() {
            return xstotal;
        }

        public void setXstotal(String xstotal) {
            this.xstotal = xstotal;
        }

        public String getYjtotal() {
            return yjtotal;
        }

        public void setYjtotal(String yjtotal) {
            this.yjtotal = yjtotal;
        }
    }
}
