/*
 * Holds one settlement row as five strings, type, num, price, money and total, with plain getters
 * and setters and the Serializable marker.
 */
package com.bj.ruiqi.icpos.bean;

import java.io.Serializable;

public class SettlementSubmitYajinDataBean implements Serializable {
    private String type;
    private String num;
    private String price;
    private String money;
    /**
     * money and total are stored, not computed, so nothing here checks that they agree with num
     * and price; a caller that needs a figure must parse and multiply itself.
     */
    private String total;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
