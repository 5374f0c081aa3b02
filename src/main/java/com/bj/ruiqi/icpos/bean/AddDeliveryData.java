/*
 * Serializable holder of five text fields, an int count and two flags, with getters that return
 * each value as it was set. Being Serializable, it can be passed in an Intent or Bundle; nothing
 * here validates or derives values.
 */
package com.bj.ruiqi.icpos.bean;

import java.io.Serializable;

public class AddDeliveryData implements Serializable {
    private String type_id;
    private String goods_type;
    private String type_name;
    /**
     * num is the only numeric field and starts at 0.
     */
    private int num;
    private String gas_id;
    private String title;
    /**
     * Both flags start false; no code here sets them, so their meaning rests with the callers.
     */
    private boolean changed;
    private boolean all;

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

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getGas_id() {
        return gas_id;
    }

    public void setGas_id(String gas_id) {
        this.gas_id = gas_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public boolean isAll() {
        return all;
    }

    public void setAll(boolean all) {
        this.all = all;
    }
}
