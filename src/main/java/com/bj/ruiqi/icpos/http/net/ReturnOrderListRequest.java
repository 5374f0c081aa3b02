/*
 * Carries the filters for a paged return order list. These are the session (user_id, token),
 * mobile and mobile_phone, shop_id, status, type, officecode, two pairs of time bounds, and page.
 * Every field but page is a string left null until set.
 */
package com.bj.ruiqi.icpos.http.net;

public class ReturnOrderListRequest extends BaseRequest {
    private String user_id;
    private String token;
    /**
     * mobile and mobile_phone are distinct fields that can hold different values.
     */
    private String mobile;
    private String shop_id;
    private String status;
    private String type;
    /**
     * officecode is a string filter set on its own and is not derived from shop_id.
     */
    private String officecode;
    /**
     * start_time/end_time and time_start/time_end are two separate pairs. Setting one pair leaves
     * the other null, so the caller decides which pair, or both, is filled.
     */
    private String start_time;
    private String end_time;
    private String time_start;
    private String time_end;
    private String mobile_phone;
    /**
     * page reads 0 until setPage is called.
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOfficecode() {
        return officecode;
    }

    public void setOfficecode(String officecode) {
        this.officecode = officecode;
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

    public String getMobile_phone() {
        return mobile_phone;
    }

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
