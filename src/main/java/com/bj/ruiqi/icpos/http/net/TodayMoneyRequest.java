/*
 * Request payload of user_id, token and time strings, plus an int page number.
 */
package com.bj.ruiqi.icpos.http.net;

public class TodayMoneyRequest extends BaseRequest {
    private String user_id;
    private String token;
    private String time;
    /**
     * Because page is a primitive int, an unset page is 0 rather than null, so any other starting
     * page must be set explicitly.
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
