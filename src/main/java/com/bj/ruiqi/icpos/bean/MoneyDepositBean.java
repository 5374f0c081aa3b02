/*
 * Holds one money record of six strings: order_sn, user_name, amount, type, typename and time,
 * with plain getters and setters. Unlike most beans in this package it does not implement
 * Serializable, so it cannot be passed as a Serializable Intent extra.
 */
package com.bj.ruiqi.icpos.bean;

public class MoneyDepositBean {
    private String order_sn;
    private String user_name;
    /**
     * The amount stays text; parse and null-check it before arithmetic.
     */
    private String money;
    /**
     * type and typename are independent fields with no link enforced here.
     */
    private String type;
    private String typename;
    private String time;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
