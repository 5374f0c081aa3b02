/*
 * Pairs a goods_type string with an int num, with plain accessors and the Serializable marker.
 */
package com.bj.ruiqi.icpos.bean;

import java.io.Serializable;

public class RequestSecondData implements Serializable {
    private String goods_type;
    /**
     * A primitive, so it starts at 0 until set and can never be null.
     */
    private int num;

    public String getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
