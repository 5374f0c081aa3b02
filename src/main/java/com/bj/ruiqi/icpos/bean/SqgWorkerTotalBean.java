/*
 * Holds one total row of four strings, goods_name, total, weight and pay_money, with plain
 * accessors and the Serializable marker.
 */
package com.bj.ruiqi.icpos.bean;

import java.io.Serializable;

public class SqgWorkerTotalBean implements Serializable {
    private String goods_name;
    /**
     * total, weight and pay_money are stored as given; none is derived from another here.
     */
    private String total;
    private String weight;
    private String pay_money;

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }
}
