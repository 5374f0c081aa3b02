/*
 * Request for one record named by bxsn, with the user id and token; toParams posts each field only
 * when non-null.
 */
package com.bj.ruiqi.icpos.http.net;

public class BxOrderInfoRequest extends BaseRequest {
    private String user_id;
    private String token;
    private String bxsn;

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

    public String getBxsn() {
        return bxsn;
    }

    public void setBxsn(String bxsn) {
        this.bxsn = bxsn;
    }
}
