/*
 * Serializable holder of eight text fields and an int count, with plain getters and setters;
 * values are stored as set, and nothing is parsed or checked.
 */
package com.bj.ruiqi.icpos.bean;

import java.io.Serializable;

public class BottleTypeBean implements Serializable {
    private String id;
    /**
     * type, norm_id and yj_price share their names with the fields of BottleYajinBean.
     */
    private String type;
    private String norm_id;
    private String name;
    private String typename;
    private String image;
    /**
     * price and yj_price stay text, so a caller must parse them before any arithmetic; a null or
     * malformed value only fails there.
     */
    private String price;
    private String yj_price;
    /**
     * num is the one numeric field and is 0 until set.
     */
    private int num;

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

    public String getNorm_id() {
        return norm_id;
    }

    public void setNorm_id(String norm_id) {
        this.norm_id = norm_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getYj_price() {
        return yj_price;
    }

    public void setYj_price(String yj_price) {
        this.yj_price = yj_price;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
