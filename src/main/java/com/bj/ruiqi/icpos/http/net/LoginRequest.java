/*
 * Holds mobile, password and device_id as plain Strings with getters and setters; it carries no
 * token or user_id field.
 */
package com.bj.ruiqi.icpos.http.net;

public class LoginRequest extends BaseRequest {
    private String mobile;
    private String password;
    private String device_id;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }
}
