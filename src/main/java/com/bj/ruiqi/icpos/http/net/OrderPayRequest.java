/*
 * Carries the parameters of an order payment request. These are the caller's session (user_id,
 * token), a username and mobile, the shop, three order numbers, shipper details and a type. All
 * twelve fields are strings left null until set, and nothing here checks that they agree with each
 * other.
 */
package com.bj.ruiqi.icpos.http.net;

public class OrderPayRequest extends BaseRequest {
    private String user_id;
    private String token;
    private String username;
    private String mobile;
    private String shop_id;
    /**
     * order_sn, tporder_sn and bxorder_sn are independent fields. Setting one leaves the others
     * null, so a request may carry any mix of them.
     */
    private String order_sn;
    private String tporder_sn;
    private String bxorder_sn;
    /**
     * shipper_id, shipper_name and shipper_mobile are set separately, so the name and mobile are
     * not looked up from the id here.
     */
    private String shipper_id;
    private String shipper_name;
    private String shipper_mobile;
    /**
     * type is free text, and this class enforces no set of allowed values.
     */
    private String type;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getTporder_sn() {
        return tporder_sn;
    }

    public void setTporder_sn(String tporder_sn) {
        this.tporder_sn = tporder_sn;
    }

    public String getBxorder_sn() {
        return bxorder_sn;
    }

    public void setBxorder_sn(String bxorder_sn) {
        this.bxorder_sn = bxorder_sn;
    }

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

    public String getShipper_mobile() {
        return shipper_mobile;
    }

    public void setShipper_mobile(String shipper_mobile) {
        this.shipper_mobile = shipper_mobile;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
