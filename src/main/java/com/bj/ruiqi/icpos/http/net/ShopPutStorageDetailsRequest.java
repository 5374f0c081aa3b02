/*
 * Request payload of six strings: user_id, token, mobile, shop_id, confirme_no and status.
 * Accessors store and return the values unchanged, so an unset field stays null.
 */
package com.bj.ruiqi.icpos.http.net;

public class ShopPutStorageDetailsRequest extends BaseRequest {
    private String user_id;
    private String token;
    private String mobile;
    private String shop_id;
    /**
     * Spelled confirme_no here, while ShopPutSubmitRequest uses confirm_no. The two classes expose
     * differently named properties for their confirmation numbers.
     */
    private String confirme_no;
    private String status;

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

    public String getConfirme_no() {
        return confirme_no;
    }

    public void setConfirme_no(String confirme_no) {
        this.confirme_no = confirme_no;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
