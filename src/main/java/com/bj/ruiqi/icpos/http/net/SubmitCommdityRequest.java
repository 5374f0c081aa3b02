/*
 * Request payload of eleven strings. Four of them, ps_bottle_list, ps_product_list, hk_bottle_list
 * and hk_product_list, hold their lists as already-encoded text. Accessors store and return values
 * unchanged, so the caller must build each list string itself, and any unset field stays null.
 */
package com.bj.ruiqi.icpos.http.net;

public class SubmitCommdityRequest extends BaseRequest {
    private String token;
    private String user_id;
    private String shop_id;
    private String filling_no;
    private String type;
    /**
     * ps_time is a plain string, and no date format is enforced here.
     */
    private String ps_time;
    /**
     * Each list field is a single String, not a collection, so whether a list is empty or absent
     * depends entirely on the text the caller sets.
     */
    private String ps_bottle_list;
    private String ps_product_list;
    private String hk_bottle_list;
    private String hk_product_list;
    /**
     * A free-text comment, passed through unchanged.
     */
    private String comment;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPs_time() {
        return ps_time;
    }

    public void setPs_time(String ps_time) {
        this.ps_time = ps_time;
    }

    public String getPs_bottle_list() {
        return ps_bottle_list;
    }

    public void setPs_bottle_list(String ps_bottle_list) {
        this.ps_bottle_list = ps_bottle_list;
    }

    public String getPs_product_list() {
        return ps_product_list;
    }

    public void setPs_product_list(String ps_product_list) {
        this.ps_product_list = ps_product_list;
    }

    public String getHk_bottle_list() {
        return hk_bottle_list;
    }

    public void setHk_bottle_list(String hk_bottle_list) {
        this.hk_bottle_list = hk_bottle_list;
    }

    public String getHk_product_list() {
        return hk_product_list;
    }

    public void setHk_product_list(String hk_product_list) {
        this.hk_product_list = hk_product_list;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
