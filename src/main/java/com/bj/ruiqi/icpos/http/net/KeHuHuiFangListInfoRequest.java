/*
 * Carries four text values, user_id, token, kehu_id and next_time, on top of what BaseRequest
 * adds. The class stores them as given and validates none of them.
 */
package com.bj.ruiqi.icpos.http.net;

public class KeHuHuiFangListInfoRequest extends BaseRequest {

    private String user_id;//登陆账号的ID
    /**
     * There is no initializer, so the token stays null until setToken runs.
     */
    private String token;
    private String kehu_id;
    private String next_time;//当前日期

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNext_time() {
        return next_time;
    }

    public void setNext_time(String next_time) {
        this.next_time = next_time;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getKehu_id() {
        return kehu_id;
    }

    public void setKehu_id(String kehu_id) {
        this.kehu_id = kehu_id;
    }
}
