/*
 * Holds five strings about one user: user_name, mobile_phone, ktype, pay_money and balance, with
 * plain accessors and no checks. It does not implement Serializable, so it cannot go into an
 * Intent as a Serializable extra.
 */
package com.bj.ruiqi.icpos.bean;

public class MoneyDueTwoBean {
    private String user_name;
    private String mobile_phone;
    private String ktype;
    /**
     * pay_money and balance are text; nothing here relates the two or checks that either is
     * numeric.
     */
    private String pay_money;
    private String balance;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }

    public String getKtype() {
        return ktype;
    }

    public void setKtype(String ktype) {
        this.ktype = ktype;
    }

    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
