/*
 * Holds five String parameters, among them filling_no, each with a plain getter and setter. Unset
 * fields remain null, and no check ties the fields together.
 */
package com.bj.ruiqi.icpos.http.net;

public class DeliveryDetailsRequest extends BaseRequest {
    private String token;
    private String user_id;
    /**
     * mobile sits beside user_id as a separate value; the class does not derive one from the
     * other.
     */
    private String mobile;
    private String shop_id;
    private String filling_no;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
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

    public String getFilling_no() {
        return filling_no;
    }

    public void setFilling_no(String filling_no) {
        this.filling_no = filling_no;
    }
}
