/*
 * Holds the parameters of a paged, filtered user list request over BaseRequest. Besides the
 * identity fields it carries a time range, a page number, the filters type, kstatus and ktype, and
 * two phone fields. Every field has a plain getter and setter with no checks.
 */
package com.bj.ruiqi.icpos.http.net;

public class UserListRequest extends BaseRequest {
    private String user_id;
    private String token;
    private String shop_id;
    private String start_time;
    private String end_time;
    /**
     * An int, so it defaults to 0; the other fields are Strings and default to null.
     */
    private int page;
    private String type;
    /**
     * kstatus and ktype are free Strings; no allowed values are enforced here.
     */
    private String kstatus;
    private String ktype;
    /**
     * mobile and mobile_phone are distinct fields, so setting one leaves the other untouched, and
     * the caller sets the one the request needs.
     */
    private String mobile;
    private String mobile_phone;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getKstatus() {
        return kstatus;
    }

    public void setKstatus(String kstatus) {
        this.kstatus = kstatus;
    }

    public String getKtype() {
        return ktype;
    }

    public void setKtype(String ktype) {
        this.ktype = ktype;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }
}
