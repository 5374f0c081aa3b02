/*
 * Carries the filters for a paged log query. These are the session (token, user_id), shop_id, a
 * mobile_phone to match, type and gtype selectors, and a time range. page is the only numeric
 * field.
 */
package com.bj.ruiqi.icpos.http.net;

public class PutAndOutLogResquest extends BaseRequest {
    private String token;
    private String user_id;
    private String shop_id;
    private String mobile_phone;
    /**
     * type and gtype are separate string selectors, so leaving one null does not change the other.
     */
    private String type;
    private String gtype;
    /**
     * The range bounds are plain strings, so their format and order are not checked here.
     */
    private String time_start;
    private String time_end;
    /**
     * page reads 0 until setPage is called.
     */
    private int page;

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

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGtype() {
        return gtype;
    }

    public void setGtype(String gtype) {
        this.gtype = gtype;
    }

    public String getTime_start() {
        return time_start;
    }

    public void setTime_start(String time_start) {
        this.time_start = time_start;
    }

    public String getTime_end() {
        return time_end;
    }

    public void setTime_end(String time_end) {
        this.time_end = time_end;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
