/*
 * Holds three String parameters, user_id, token and sn, with plain getters and setters; any field
 * left unset stays null.
 */
package com.bj.ruiqi.icpos.http.net;

public class GetTaskDetailRequest extends BaseRequest {
    private String user_id;
    private String token;
    /**
     * sn is kept as the given text, with no trimming or checks.
     */
    private String sn;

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

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
