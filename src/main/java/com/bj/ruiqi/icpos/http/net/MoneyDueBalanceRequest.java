/*
 * Holds five String parameters and an int page with plain getters and setters; the strings start
 * null and page starts at 0.
 */
package com.bj.ruiqi.icpos.http.net;

public class MoneyDueBalanceRequest extends BaseRequest {
    private String user_id;
    private String token;
    private String shop_id;
    private String mobile;
    /**
     * type is free text, and this class does not restrict it to any set of values.
     */
    private String type;
    /**
     * page is a primitive int, so an unset page reads as 0 rather than null.
     */
    private int page;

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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
