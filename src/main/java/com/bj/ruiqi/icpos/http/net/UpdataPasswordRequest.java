/*
 * Holds the values a password request sends, as seven private String fields over BaseRequest, each
 * with a plain getter and setter. The setters store whatever they are given, null and empty
 * strings included. The class compares nothing: it checks neither password against
 * confirm_password nor either of them against old_password.
 */
package com.bj.ruiqi.icpos.http.net;

/**
 * One request class for three routes (change, find, send code); each caller fills only the
 * fields its route needs and the rest stay null.
 */
public class UpdataPasswordRequest extends BaseRequest {
    private String user_id;
    private String token;
    /**
     * Kept as text, so a leading '+' or leading zeros survive unchanged.
     */
    private String mobile;
    private String old_password;
    private String password;
    private String confirm_password;
    /**
     * A String like the rest, so a numeric code keeps any leading zeros.
     */
    private String captcha;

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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOld_password() {
        return old_password;
    }

    public void setOld_password(String old_password) {
        this.old_password = old_password;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getConfirm_password() {
        return confirm_password;
    }

    public void setConfirm_password(String confirm_password) {
        this.confirm_password = confirm_password;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
}
