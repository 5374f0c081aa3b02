/*
 * Holds one order's details as fourteen strings plus two lists of ReturnOrderInfoData rows, data
 * and change_data, each with a plain getter and setter. No values are computed or checked here:
 * the amounts and times are stored as text exactly as set, and any of them may be null.
 * Serializing an instance, for example as an Intent extra, also writes both lists, so the List
 * implementations stored must themselves be serializable, as ArrayList is; a list that is not
 * throws NotSerializableException at write time.
 */
package com.bj.ruiqi.icpos.bean;

import java.io.Serializable;
import java.util.List;

public class ReturnOrderInfoBean implements Serializable {
    private String depositsn;
    private String username;
    private String mobile;
    private String address;
    /**
     * money, deposit, doormoney, balance and qk_money are independent strings; no total is derived
     * from them here, so any sum must be parsed and computed by the caller.
     */
    private String money;
    private String deposit;
    private String doormoney;
    private String balance;
    private String qk_money;
    private String comment;
    /**
     * ctime, should_time and good_time are kept as text, and nothing checks their format or their
     * order relative to each other.
     */
    private String ctime;
    private String should_time;
    private String good_time;
    private String shipper_name;
    /**
     * Both lists may be null when never set, so callers iterate only after a null check.
     */
    private List<ReturnOrderInfoData> data;
    private List<ReturnOrderInfoData> change_data;

    public String getDepositsn() {
        return depositsn;
    }

    public void setDepositsn(String depositsn) {
        this.depositsn = depositsn;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getDoormoney() {
        return doormoney;
    }

    public void setDoormoney(String doormoney) {
        this.doormoney = doormoney;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getQk_money() {
        return qk_money;
    }

    public void setQk_money(String qk_money) {
        this.qk_money = qk_money;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getShould_time() {
        return should_time;
    }

    public void setShould_time(String should_time) {
        this.should_time = should_time;
    }

    public String getGood_time() {
        return good_time;
    }

    public void setGood_time(String good_time) {
        this.good_time = good_time;
    }

    public String getShipper_name() {
        return shipper_name;
    }

    public void setShipper_name(String shipper_name) {
        this.shipper_name = shipper_name;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * bean.
     */
    public List<ReturnOrderInfoData> getData() {
        return data;
    }

    public void setData(List<ReturnOrderInfoData> data) {
        this.data = data;
    }

    /**
     * Same reference behaviour as getData: the caller shares the stored list.
     */
    public List<ReturnOrderInfoData> getChange_data() {
        return change_data;
    }

    public void setChange_data(List<ReturnOrderInfoData> change_data) {
        this.change_data = change_data;
    }
}
