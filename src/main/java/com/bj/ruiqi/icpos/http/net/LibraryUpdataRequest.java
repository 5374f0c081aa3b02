/*
 * Holds seven String parameters with plain getters and setters; fields left unset stay null, and
 * none is checked against another.
 */
package com.bj.ruiqi.icpos.http.net;

public class LibraryUpdataRequest extends BaseRequest {
    private String token;
    private String user_id;
    private String user_name;
    private String shop_id;
    /**
     * shop_name and shop_type are held next to shop_id as separate values. Changing shop_id alone
     * leaves the other two holding whatever they were set to before.
     */
    private String shop_name;
    private String shop_type;
    /**
     * data is one String, so any list or structure has to be turned into text before setData is
     * called.
     */
    private String data;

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

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_type() {
        return shop_type;
    }

    public void setShop_type(String shop_type) {
        this.shop_type = shop_type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
