/*
 * Request payload of six strings: user_id, user_name, token, shop_id, confirm_no and shipper_id,
 * all stored and returned unchanged. A confirme_no read from SqgPutResultInfo goes in through
 * setConfirm_no, because the two property names differ by one letter.
 */
package com.bj.ruiqi.icpos.http.net;

public class SqgPutStorageSubmitRequest extends BaseRequest {
    private String user_id;
    private String user_name;
    private String token;
    private String shop_id;
    private String confirm_no;
    private String shipper_id;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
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

    public String getConfirm_no() {
        return confirm_no;
    }

    public void setConfirm_no(String confirm_no) {
        this.confirm_no = confirm_no;
    }

    public String getShipper_id() {
        return shipper_id;
    }

    public void setShipper_id(String shipper_id) {
        this.shipper_id = shipper_id;
    }
}
