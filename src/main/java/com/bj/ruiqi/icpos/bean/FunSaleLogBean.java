/*
 * Plain holder of per-goods sale totals (count, money, weight and type name), all as strings, with
 * no conversion or checks in the accessors and no Serializable support.
 */
package com.bj.ruiqi.icpos.bean;

public class FunSaleLogBean {
    private String goods_id;
    private String total;
    private String total_money;
    private String total_weight;

    public String getTotal_weight() {
        return total_weight;
    }

    public void setTotal_weight(String total_weight) {
        this.total_weight = total_weight;
    }

    /**
     * Declared between methods but an ordinary field like the others. It stays null until
     * setType_name is called.
     */
    private String type_name;
    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }
}
