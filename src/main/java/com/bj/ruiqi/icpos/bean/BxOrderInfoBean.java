/*
 * Serializable holder of one record: fourteen text fields, two lists of strings and a list of
 * BxOrderInfo_info_lvBean rows, all with plain getters and setters. Nothing is parsed, checked or
 * derived. Every value, amounts and times included, is exactly the text that was set, and any
 * field left unset is null.
 */
package com.bj.ruiqi.icpos.bean;

import java.io.Serializable;
import java.util.List;

public class BxOrderInfoBean implements Serializable {
    private String bxsn;
    /**
     * status is kept as raw text; no mapping to a label is made here.
     */
    private String status;
    private String time;
    private String good_time;
    private String comment;
    private String treatment_typename;
    private String treatment_user;
    private String treatment_time;
    private String treatment;
    private String order_sn;
    /**
     * money and pay_money are text, so sums or comparisons need parsing by the caller, where null
     * or malformed text would fail.
     */
    private String money;
    private String pay_money;
    private String orderpaytype;
    private String orderpoint;
    /**
     * The lists are stored and returned by reference with no copy, so changes a caller makes show
     * in this bean; each is null until set.
     */
    private List<String> bxlist;
    private List<String> imagelist;
    /**
     * Java serialization of this bean also writes these rows. That works because
     * BxOrderInfo_info_lvBean is Serializable, and it needs the list itself to be of a
     * serializable class such as ArrayList.
     */
    private List<BxOrderInfo_info_lvBean> orderinfo;

    public String getBxsn() {
        return bxsn;
    }

    public void setBxsn(String bxsn) {
        this.bxsn = bxsn;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getGood_time() {
        return good_time;
    }

    public void setGood_time(String good_time) {
        this.good_time = good_time;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getTreatment_typename() {
        return treatment_typename;
    }

    public void setTreatment_typename(String treatment_typename) {
        this.treatment_typename = treatment_typename;
    }

    public String getTreatment_user() {
        return treatment_user;
    }

    public void setTreatment_user(String treatment_user) {
        this.treatment_user = treatment_user;
    }

    public String getTreatment_time() {
        return treatment_time;
    }

    public void setTreatment_time(String treatment_time) {
        this.treatment_time = treatment_time;
    }

    public String getTreatment() {
        return treatment;
    }

    public void setTreatment(String treatment) {
        this.treatment = treatment;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public String getOrderpaytype() {
        return orderpaytype;
    }

    public void setOrderpaytype(String orderpaytype) {
        this.orderpaytype = orderpaytype;
    }

    public String getOrderpoint() {
        return orderpoint;
    }

    public void setOrderpoint(String orderpoint) {
        this.orderpoint = orderpoint;
    }

    public List<String> getBxlist() {
        return bxlist;
    }

    public void setBxlist(List<String> bxlist) {
        this.bxlist = bxlist;
    }

    public List<String> getImagelist() {
        return imagelist;
    }

    public void setImagelist(List<String> imagelist) {
        this.imagelist = imagelist;
    }

    public List<BxOrderInfo_info_lvBean> getOrderinfo() {
        return orderinfo;
    }

    public void setOrderinfo(List<BxOrderInfo_info_lvBean> orderinfo) {
        this.orderinfo = orderinfo;
    }
}
