/*
 * Holds five String parameters and an int page with plain getters and setters; the strings start
 * null and page starts at 0.
 */
package com.bj.ruiqi.icpos.http.net;

public class MessageRequest extends BaseRequest {
    private String user_id;
    private String token;
    private String shop_id;
    /**
     * start_time and end_time are free text, and no format or order is checked.
     */
    private String start_time;
    private String end_time;
    /**
     * page is primitive, so it cannot be left empty: a request built without setPage carries 0.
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

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
