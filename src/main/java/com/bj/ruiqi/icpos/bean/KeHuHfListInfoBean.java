/*
 * Holds one list entry about a user as seventeen plain string properties, each with its own getter
 * and setter and no logic between them. Money, dates and codes all stay as text, so nothing is
 * validated or converted here, and any property never set reads back as null. Every field is a
 * String, so the class's Serializable marker lets a whole entry travel as one Intent or Bundle
 * extra.
 */
package com.bj.ruiqi.icpos.bean;

import java.io.Serializable;

public class KeHuHfListInfoBean implements Serializable {
    private String user_name;
    private String type_name;
    private String attr_name;
    private String mobile;
    private String address;
    private String shop_name;
    private String shop_type;
    private String salesman_name;
    /**
     * The three time values are stored exactly as given; no format is checked, so a caller that
     * compares or sorts them must parse them first.
     */
    private String buy_time;
    private String create_time;
    private String last_time;
    /**
     * The three money amounts are text, and new BigDecimal or Double.parseDouble throws on null or
     * non-numeric input, so check each value before doing arithmetic with it.
     */
    private String deposit_money;
    private String spare_money;
    private String arrears_money;
    /**
     * user_type and type_name are set independently, and nothing here keeps them consistent with
     * each other.
     */
    private String user_type;
    /**
     * next_time and next_text are separate values, so an entry can carry one without the other.
     */
    private String next_time;
    private String next_text;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getAttr_name() {
        return attr_name;
    }

    public void setAttr_name(String attr_name) {
        this.attr_name = attr_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public String getShop_type() {
        return shop_type;
    }

    public void setShop_type(String shop_type) {
        this.shop_type = shop_type;
    }

    public String getSalesman_name() {
        return salesman_name;
    }

    public void setSalesman_name(String salesman_name) {
        this.salesman_name = salesman_name;
    }

    public String getBuy_time() {
        return buy_time;
    }

    public void setBuy_time(String buy_time) {
        this.buy_time = buy_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getLast_time() {
        return last_time;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    public String getDeposit_money() {
        return deposit_money;
    }

    public void setDeposit_money(String deposit_money) {
        this.deposit_money = deposit_money;
    }

    public String getSpare_money() {
        return spare_money;
    }

    public void setSpare_money(String spare_money) {
        this.spare_money = spare_money;
    }

    public String getArrears_money() {
        return arrears_money;
    }

    public void setArrears_money(String arrears_money) {
        this.arrears_money = arrears_money;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getNext_time() {
        return next_time;
    }

    public void setNext_time(String next_time) {
        this.next_time = next_time;
    }

    public String getNext_text() {
        return next_text;
    }

    public void setNext_text(String next_text) {
        this.next_text = next_text;
    }
}
