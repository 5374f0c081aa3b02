/*
 * Holds one log row as seven strings: balance_sn, user_name, ktype_name, status, money,
 * pay_typename and time_title, each with a plain getter and setter. Serializable with only String
 * fields, so a row can be passed as an Intent extra, and unset fields read as null.
 */
package com.bj.ruiqi.icpos.bean;

import java.io.Serializable;

public class UserDealLogBean implements Serializable {
    private String balance_sn;
    private String user_name;
    private String ktype_name;
    /**
     * status is a string, so compare it with equals; no set of allowed values is held here.
     */
    private String status;
    /**
     * money is text, so parse it before summing rows.
     */
    private String money;
    private String pay_typename;
    /**
     * time_title is stored as given, with no date parsing.
     */
    private String time_title;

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

    public String getKtype_name() {
        return ktype_name;
    }

    public void setKtype_name(String ktype_name) {
        this.ktype_name = ktype_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPay_typename() {
        return pay_typename;
    }

    public void setPay_typename(String pay_typename) {
        this.pay_typename = pay_typename;
    }

    public String getTime_title() {
        return time_title;
    }

    public void setTime_title(String time_title) {
        this.time_title = time_title;
    }
}
