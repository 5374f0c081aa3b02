/*
 * Holds three String parameters, user_id, token and order_sn, each with a plain getter and setter;
 * unset fields stay null.
 */
package com.bj.ruiqi.icpos.http.net;

public class GasOrderInfoRequest extends BaseRequest {
    private String user_id;
    private String token;
    /**
     * order_sn is text, so its exact characters are kept as given.
     */
    private String order_sn;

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

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }
}
