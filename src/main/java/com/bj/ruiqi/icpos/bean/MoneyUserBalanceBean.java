/*
 * Holds one balance record of seven strings: balance_sn, user_name, type, type_name, pay_typename,
 * amount and time, each with a plain getter and setter. It does not implement Serializable, so
 * instances cannot be put into an Intent as Serializable extras, and every unset field reads as
 * null.
 */
package com.bj.ruiqi.icpos.bean;

public class MoneyUserBalanceBean {
    private String balance_sn;
    private String user_name;
    /**
     * type, type_name and pay_typename are each set on their own; no mapping between a code and
     * its name is held or checked here.
     */
    private String type;
    private String type_name;
    private String pay_typename;
    /**
     * The amount is a string, so parse it before adding records together.
     */
    private String money;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getPay_typename() {
        return pay_typename;
    }

    public void setPay_typename(String pay_typename) {
        this.pay_typename = pay_typename;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
