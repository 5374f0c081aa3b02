/*
 * Holds one record of eight strings: shipper_id, shipper_name, mobile_phone, job, status, money,
 * order_no and time, each with a plain getter and setter and no checks. Serializable with only
 * String fields, so it can be passed as an Intent extra.
 */
package com.bj.ruiqi.icpos.bean;

import java.io.Serializable;

public class SqgManagerData implements Serializable {
    private String shipper_id;
    private String shipper_name;
    private String mobile_phone;
    private String job;
    /**
     * status is a String here, unlike the int status in ShipperStatusBean, so comparisons need
     * equals rather than ==.
     */
    private String status;
    /**
     * money is text and may be null, so parse and check it before using it as a number.
     */
    private String money;
    private String order_no;
    private String time;

    public String getShipper_id() {
        return shipper_id;
    }

    public void setShipper_id(String shipper_id) {
        this.shipper_id = shipper_id;
    }

    public String getShipper_name() {
        return shipper_name;
    }

    public void setShipper_name(String shipper_name) {
        this.shipper_name = shipper_name;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
