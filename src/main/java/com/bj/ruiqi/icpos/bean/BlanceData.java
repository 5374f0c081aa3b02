/*
 * Serializable holder for one goods entry (id, name, count and norm id), all kept as strings with
 * plain getters and setters and no validation.
 */
package com.bj.ruiqi.icpos.bean;

import java.io.Serializable;

public class BlanceData implements Serializable {
    private String good_id;
    private String good_name;
    /**
     * The count is a string, so callers must parse it; nothing here rejects null or non-numeric
     * text.
     */
    private String good_num;
    private String norm_id;

    public String getGood_id() {
        return good_id;
    }

    public void setGood_id(String good_id) {
        this.good_id = good_id;
    }

    public String getGood_num() {
        return good_num;
    }

    public void setGood_num(String good_num) {
        this.good_num = good_num;
    }

    public String getNorm_id() {
        return norm_id;
    }

    public void setNorm_id(String norm_id) {
        this.norm_id = norm_id;
    }

    public String getGood_name() {
        return good_name;
    }

    public void setGood_name(String good_name) {
        this.good_name = good_name;
    }
}
