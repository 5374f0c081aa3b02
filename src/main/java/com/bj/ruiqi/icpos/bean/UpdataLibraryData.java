/*
 * Holds one row of five strings: type_id, goods_type, type_name, num and type, with plain
 * accessors and the Serializable marker.
 */
package com.bj.ruiqi.icpos.bean;

import java.io.Serializable;

public class UpdataLibraryData implements Serializable {
    private String type_id;
    /**
     * type_id, goods_type and type are separate string fields, and nothing here relates them to
     * each other.
     */
    private String goods_type;
    private String type_name;
    /**
     * num is text; parse it before any count arithmetic.
     */
    private String num;
    private String type;

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
