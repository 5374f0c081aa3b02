/*
 * Serializable holder of ten text fields for one goods line, with plain getters and setters. Every
 * value, numbers included, stays the text that was set, and unset fields are null.
 */
package com.bj.ruiqi.icpos.bean;

import java.io.Serializable;

public class GasOrderInfoBottleData implements Serializable {
    private String goods_name;
    private String goods_type;
    /**
     * goods_kind, goods_type and type_name are separate raw values; nothing here maps one to
     * another.
     */
    private String goods_kind;
    private String type_name;
    /**
     * goods_num, goods_price, goods_premium, goods_amount, goods_weight and pay_money are all
     * text. No relation among them, such as an amount equal to count times price, is computed or
     * checked here, so callers must not assume it holds and must parse each value before
     * arithmetic.
     */
    private String goods_num;
    private String goods_price;
    private String goods_premium;
    private String goods_amount;
    private String goods_weight;
    private String pay_money;

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public String getGoods_kind() {
        return goods_kind;
    }

    public void setGoods_kind(String goods_kind) {
        this.goods_kind = goods_kind;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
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

    public String getGoods_premium() {
        return goods_premium;
    }

    public void setGoods_premium(String goods_premium) {
        this.goods_premium = goods_premium;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public void setGoods_amount(String goods_amount) {
        this.goods_amount = goods_amount;
    }

    public String getGoods_weight() {
        return goods_weight;
    }

    public void setGoods_weight(String goods_weight) {
        this.goods_weight = goods_weight;
    }

    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }
}
