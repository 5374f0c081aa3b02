/*
 * Holds one money record as five strings with plain accessors: delivery_no, an amount, a type code
 * with its name, and a time. Serializable with only String fields, so a record can be passed as an
 * Intent extra.
 */
package com.bj.ruiqi.icpos.bean;

import java.io.Serializable;

public class MoneyAdvanceBean implements Serializable {
    private String delivery_no;
    /**
     * The amount is text; parse it before any sum.
     */
    private String money;
    /**
     * type and type_name are set separately, and nothing here keeps them matching.
     */
    private String type;
    private String type_name;
    private String time;

    public String getDelivery_no() {
        return delivery_no;
    }

    public void setDelivery_no(String delivery_no) {
        this.delivery_no = delivery_no;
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

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
