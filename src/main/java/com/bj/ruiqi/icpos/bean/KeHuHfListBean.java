/*
 * Serializable holder of eleven text fields for one record, with plain getters and setters and no
 * parsing or checks; unset fields are null.
 */
package com.bj.ruiqi.icpos.bean;

import java.io.Serializable;

public class KeHuHfListBean implements Serializable {
    private String kehu_id;
    private String user_name;
    private String type_name;
    private String attr_name;
    private String mobile;
    private String address;
    /**
     * status and status_text are independent fields; nothing here keeps the text in step with the
     * code, so a caller that changes one must also set the other.
     */
    private String status;
    private String status_text;
    /**
     * is_own is text, not a boolean, so a caller must compare it with the value its source uses;
     * it is null when unset.
     */
    private String is_own;
    private String visiter;
    /**
     * data_time is kept as the text that was set, with no date parsing.
     */
    private String data_time;

    public String getKehu_id() {
        return kehu_id;
    }

    public void setKehu_id(String kehu_id) {
        this.kehu_id = kehu_id;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public String getIs_own() {
        return is_own;
    }

    public void setIs_own(String is_own) {
        this.is_own = is_own;
    }

    public String getVisiter() {
        return visiter;
    }

    public void setVisiter(String visiter) {
        this.visiter = visiter;
    }

    public String getData_time() {
        return data_time;
    }

    public void setData_time(String data_time) {
        this.data_time = data_time;
    }
}
