/*
 * Serializable holder of one row's goods name, count and price, all kept as text with no parsing;
 * it is the element type of BxOrderInfoBean's orderinfo list, and callers must parse goods_num and
 * goods_price before arithmetic.
 */
package com.bj.ruiqi.icpos.bean;

import java.io.Serializable;

public class BxOrderInfo_info_lvBean implements Serializable {
    private String goods_name;
    private String goods_num;
    private String goods_price;

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }
}
