/*
 * Serializable holder for one gas price entry. It has eight string fields such as type, number,
 * price and bottle_filling, each with a plain getter and setter and no parsing or checks.
 */
package com.bj.ruiqi.icpos.bean;

import java.io.Serializable;

public class GasPriceBean implements Serializable{
    private String bottle_filling;
    private String chang_id;
    private String gas_yuqi;
    /**
     * is_typesof is a string rather than a boolean, so any check on it is a string comparison.
     */
    private String is_typesof;
    private String number;
    private String pz;
    private String type;
    /**
     * price is text, so callers that total or compare prices must parse it and handle null, which
     * is its value until setPrice runs.
     */
    private String price;

    public String getGas_yuqi() {
        return gas_yuqi;
    }

    public void setGas_yuqi(String gas_yuqi) {
        this.gas_yuqi = gas_yuqi;
    }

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

    public String getPz() {
        return pz;
    }

    public void setPz(String pz) {
        this.pz = pz;
    }

    public String getIs_typesof() {
        return is_typesof;
    }

    public void setIs_typesof(String is_typesof) {
        this.is_typesof = is_typesof;
    }

    public String getChang_id() {
        return chang_id;
    }

    public void setChang_id(String chang_id) {
        this.chang_id = chang_id;
    }

    public String getBottle_filling() {
        return bottle_filling;
    }

    public void setBottle_filling(String bottle_filling) {
        this.bottle_filling = bottle_filling;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
