/*
 * Request payload of three strings, user_id, token and kid, each stored and returned unchanged,
 * with unset fields left null.
 */
package com.bj.ruiqi.icpos.http.net;

public class TiHuoRequest extends BaseRequest {
    private String user_id;
    private String token;
    private String kid;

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

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }
}
