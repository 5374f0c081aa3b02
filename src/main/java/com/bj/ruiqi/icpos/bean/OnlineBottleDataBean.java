/*
 * Holds one row of five strings, id, type, type_name, money and num, with plain accessors.
 * Serializable with only String fields, so it can travel in an Intent extra.
 */
package com.bj.ruiqi.icpos.bean;

import java.io.Serializable;

public class OnlineBottleDataBean implements Serializable {
    private String id;
    private String type;
    private String type_name;
    private String money;
    /**
     * num is a string here, unlike the int num in RequestSecondData, so it must be parsed before
     * counting.
     */
    private String num;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
