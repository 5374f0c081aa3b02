/*
 * Carries the parameters of a money submit request on top of BaseRequest. These are the caller's
 * user_id, token and shop_id, plus a user_name, pay_id and shipper_id, all as strings. Nothing
 * here validates them, and an unset field stays null.
 */
package com.bj.ruiqi.icpos.http.net;

public class MoneySqgSubmitRequest extends BaseRequest {
    private String user_id;
    private String token;
    private String shop_id;
    private String user_name;
    /**
     * pay_id and shipper_id are ids held as text, so leading zeros or non-digit characters pass
     * through unchanged.
     */
    private String pay_id;
    private String shipper_id;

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

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getPay_id() {
        return pay_id;
    }

    public void setPay_id(String pay_id) {
        this.pay_id = pay_id;
    }

    public String getShipper_id() {
        return shipper_id;
    }

    public void setShipper_id(String shipper_id) {
        this.shipper_id = shipper_id;
    }
}
