/*
 * Holds one row of four strings: number, xinpian, type and type_name, with plain getters and
 * setters. Serializable with only String fields.
 */
package com.bj.ruiqi.icpos.bean;

import java.io.Serializable;

public class UserBottleBean implements Serializable {
    private String number;
    private String xinpian;
    /**
     * type and type_name are set separately, with no mapping enforced between them.
     */
    private String type;
    private String type_name;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getXinpian() {
        return xinpian;
    }

    public void setXinpian(String xinpian) {
        this.xinpian = xinpian;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }
}
