/*
 * Holds the parameters of one request as eight String fields, each with a getter and setter.
 * Nothing is validated or defaulted, so any field the caller does not set stays null.
 */
package com.bj.ruiqi.icpos.http.net;

/**
 * Inherits whatever BaseRequest declares and adds only plain fields, with no behaviour of its own.
 */
public class CreateSecondReuqest extends BaseRequest {
    private String token;
    private String user_id;
    private String username;
    /**
     * shop_id and to_shop_id are separate values; setting one leaves the other untouched.
     */
    private String shop_id;
    private String to_shop_id;
    private String type;
    /**
     * jd_data is a single String, so any structured content has to be turned into text before
     * setJd_data is called.
     */
    private String jd_data;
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

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getTo_shop_id() {
        return to_shop_id;
    }

    public void setTo_shop_id(String to_shop_id) {
        this.to_shop_id = to_shop_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getJd_data() {
        return jd_data;
    }

    public void setJd_data(String jd_data) {
        this.jd_data = jd_data;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
