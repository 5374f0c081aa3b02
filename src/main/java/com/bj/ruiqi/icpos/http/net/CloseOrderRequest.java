/*
 * Request naming one order by order_sn together with user, token, mobile and shop; toParams posts
 * each of these String fields only when non-null.
 */
package com.bj.ruiqi.icpos.http.net;

public class CloseOrderRequest extends BaseRequest {
    private String user_id;
    private String token;
    private String mobile;
    private String shop_id;
    /**
     * Posted under the key order_sn because toParams uses field names as keys; left null, the
     * order number is absent from the form.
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
}
