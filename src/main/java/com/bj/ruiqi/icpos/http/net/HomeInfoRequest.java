/*
 * Holds three String parameters, shop_id, user_id and token, each with a plain getter and setter
 * and no validation; fields never set remain null.
 */
package com.bj.ruiqi.icpos.http.net;

public class HomeInfoRequest extends BaseRequest {
    private String shop_id;
    private String user_id;
    private String token;

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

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
}
