/*
 * Holds one settlement row as five strings, number, type, unit_price, weight and price, with plain
 * accessors and the Serializable marker.
 */
package com.bj.ruiqi.icpos.bean;

import java.io.Serializable;

public class SettlementSubmitYuqiDateBean implements Serializable {
    private String number;
    private String type;
    private String unit_price;
    private String weight;
    /**
     * price is set independently; nothing here computes it from unit_price and weight or checks
     * that the three agree.
     */
    private String price;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
