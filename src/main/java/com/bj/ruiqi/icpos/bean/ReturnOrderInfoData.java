/*
 * Row type for both lists in ReturnOrderInfoBean: number, good_name, deposit, weight and price as
 * strings with plain accessors. It implements Serializable, which a parent bean needs when it is
 * serialized with its lists.
 */
package com.bj.ruiqi.icpos.bean;

import java.io.Serializable;

public class ReturnOrderInfoData implements Serializable {
    private String number;
    private String good_name;
    private String deposit;
    private String weight;
    /**
     * price is stored as given; nothing here derives it from weight or checks that it is numeric.
     */
    private String price;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getGood_name() {
        return good_name;
    }

    public void setGood_name(String good_name) {
        this.good_name = good_name;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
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
