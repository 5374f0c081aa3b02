/*
 * Serializable holder of three text values, type, norm_id and yj_price, stored and returned as set
 * with no parsing or checks; the same three names appear as fields of BottleTypeBean.
 */
package com.bj.ruiqi.icpos.bean;

import java.io.Serializable;

public class BottleYajinBean implements Serializable {
    private String type;
    private String norm_id;
    private String yj_price;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNorm_id() {
        return norm_id;
    }

    public void setNorm_id(String norm_id) {
        this.norm_id = norm_id;
    }

    public String getYj_price() {
        return yj_price;
    }

    public void setYj_price(String yj_price) {
        this.yj_price = yj_price;
    }
}
