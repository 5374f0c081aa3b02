/*
 * Holds one user's details as fourteen strings plus a List<String> named bottle, each with a plain
 * getter and setter and no logic. Amounts, points and times stay as text, so nothing is validated
 * or converted here, and any unset field, the list included, reads as null. Serializing an
 * instance also writes the list, so the List implementation stored must be serializable, as
 * ArrayList is.
 */
package com.bj.ruiqi.icpos.bean;

import java.io.Serializable;
import java.util.List;

public class UserInfoBean implements Serializable {
    private String card_sn;
    private String user_name;
    private String typename;
    private String mobile_phone;
    private String address;
    private String shop_name;
    private String time;
    /**
     * time, order_time and buy_time are independent text values; nothing here orders or formats
     * them.
     */
    private String order_time;
    private String buy_time;
    /**
     * buy_money, money, balance and pay_money are stored separately, and no balance is derived
     * from the others here.
     */
    private String buy_money;
    private String money;
    private String balance;
    private String pay_money;
    /**
     * point is text as well, so parse it before comparing or adding.
     */
    private String point;
    private List<String> bottle;

    public String getCard_sn() {
        return card_sn;
    }

    public void setCard_sn(String card_sn) {
        this.card_sn = card_sn;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public String getBuy_time() {
        return buy_time;
    }

    public void setBuy_time(String buy_time) {
        this.buy_time = buy_time;
    }

    public String getBuy_money() {
        return buy_money;
    }

    public void setBuy_money(String buy_money) {
        this.buy_money = buy_money;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes affect this bean.
     */
    public List<String> getBottle() {
        return bottle;
    }

    public void setBottle(List<String> bottle) {
        this.bottle = bottle;
    }
}
