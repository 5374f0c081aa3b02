/*
 * Serializable holder of nineteen text fields describing one record, each with a plain getter and
 * setter. Nothing is parsed, formatted or checked, so callers get back exactly the text that was
 * set, and null for any unset field.
 */
package com.bj.ruiqi.icpos.bean;

import java.io.Serializable;

public class GetTaskDetailBean implements Serializable {
    private String user_name;
    private String type_name;
    private String attr_name;
    /**
     * mobile is plain text with no format check, so any string, an empty one included, is kept.
     */
    private String mobile;
    private String address;
    private String shop_name;
    private String shop_type;
    private String salesman_name;
    /**
     * The five time fields hold text in whatever format was set; ordering them, e.g. start_time
     * before end_time, needs parsing by the caller, since string order matches time order only for
     * fixed-width formats.
     */
    private String buy_time;
    private String create_time;
    private String last_time;
    /**
     * deposit_money, spare_money and arrears_money are text; any sum or balance must be computed
     * by the caller after parsing, where null or malformed text fails.
     */
    private String deposit_money;
    private String spare_money;
    private String arrears_money;
    private String op_name;
    private String start_time;
    private String end_time;
    /**
     * result_text and remark_info hold free text as given, with no length limit here.
     */
    private String result_text;
    private String remark_info;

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

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_type() {
        return shop_type;
    }

    public void setShop_type(String shop_type) {
        this.shop_type = shop_type;
    }

    public String getSalesman_name() {
        return salesman_name;
    }

    public void setSalesman_name(String salesman_name) {
        this.salesman_name = salesman_name;
    }

    public String getBuy_time() {
        return buy_time;
    }

    public void setBuy_time(String buy_time) {
        this.buy_time = buy_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getLast_time() {
        return last_time;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    public String getDeposit_money() {
        return deposit_money;
    }

    public void setDeposit_money(String deposit_money) {
        this.deposit_money = deposit_money;
    }

    public String getSpare_money() {
        return spare_money;
    }

    public void setSpare_money(String spare_money) {
        this.spare_money = spare_money;
    }

    public String getArrears_money() {
        return arrears_money;
    }

    public void setArrears_money(String arrears_money) {
        this.arrears_money = arrears_money;
    }

    public String getOp_name() {
        return op_name;
    }

    public void setOp_name(String op_name) {
        this.op_name = op_name;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getResult_text() {
        return result_text;
    }

    public void setResult_text(String result_text) {
        this.result_text = result_text;
    }

    public String getRemark_info() {
        return remark_info;
    }

    public void setRemark_info(String remark_info) {
        this.remark_info = remark_info;
    }
}
