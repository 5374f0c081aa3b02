/*
 * Holds one task row of six strings, sn, user_name, type_name, attr_name, mobile and end_time,
 * with plain getters and setters and the Serializable marker. Nothing is checked or converted, so
 * unset fields read as null.
 */
package com.bj.ruiqi.icpos.bean;

import java.io.Serializable;

public class getTaskListBean implements Serializable {
    private String sn;
    private String user_name;
    private String type_name;
    private String attr_name;
    private String mobile;
    /**
     * end_time is plain text; a caller testing whether a task is due must parse it first.
     */
    private String end_time;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getAttr_name() {
        return attr_name;
    }

    public void setAttr_name(String attr_name) {
        this.attr_name = attr_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
