/*
 * Record of a single bottle, mapped by the xUtils database annotations to a table named
 * BottleInfoBean so it can be stored and queried locally, and also passed between components
 * through Serializable. Each annotated field becomes a column, and the accessors only read and
 * write fields with no checks or conversion. Every value except flag is a string, so any numeric
 * or status meaning must be parsed by callers.
 */
package com.bj.ruiqi.icpos.bean;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name="BottleInfoBean")
public class BottleInfoBean implements Serializable {
    /**
     * Primary key column. Because it is a String, xUtils does not generate it, so each row must be
     * given a distinct id before saving.
     */
    @Column(name = "id",isId = true)
    private String id;
    @Column(name = "is_use")
    private String is_use;
    @Column(name = "onedimcode")
    private String onedimcode;
    private String price;
    private String bottleyajin;
    @Column(name = "ftype")
    private String ftype;
    @Column(name = "deposit ")
    private String deposit;
    @Column(name = "order_number")
    private String order_number;
    @Column(name = "is_open")
    private String is_open;
    /**
     * This is the only int field. New instances start at 0 until setFlag changes it, and the
     * stored value round-trips through the flag column.
     */
    @Column(name = "flag")
    private int flag=0;
    @Column(name = "chang_id")
    private String chang_id;
    @Column(name = "chang_name")
    private String chang_name;
    @Column(name = "ctime")
    private String ctime;
    @Column(name = "number")
    private String number;
    @Column(name = "status")
    private String status;
    @Column(name = "type")
    private String type;

    @Column(name = "type_name")
    private String type_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIs_use() {
        return is_use;
    }

    public void setIs_use(String is_use) {
        this.is_use = is_use;
    }

    public String getOnedimcode() {
        return onedimcode;
    }

    public void setOnedimcode(String onedimcode) {
        this.onedimcode = onedimcode;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBottleyajin() {
        return bottleyajin;
    }

    public void setBottleyajin(String bottleyajin) {
        this.bottleyajin = bottleyajin;
    }

    public String getFtype() {
        return ftype;
    }

    public void setFtype(String ftype) {
        this.ftype = ftype;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public String getIs_open() {
        return is_open;
    }

    public void setIs_open(String is_open) {
        this.is_open = is_open;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getChang_id() {
        return chang_id;
    }

    public void setChang_id(String chang_id) {
        this.chang_id = chang_id;
    }

    public String getChang_name() {
        return chang_name;
    }

    public void setChang_name(String chang_name) {
        this.chang_name = chang_name;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    /**
     * Although it is declared after the accessors, it is still annotated, so it maps to the
     * xinpian column like the fields above.
     */
    @Column(name = "xinpian")
    private String xinpian;

    public String getXinpian() {
        return xinpian;
    }

    public void setXinpian(String xinpian) {
        this.xinpian = xinpian;
    }
}
