/*
 * Holds the parameters of a paged log query over BaseRequest: the identity fields user_id, token,
 * shop_id and kid, two pairs of time bounds, a status filter and a page number. Every field has a
 * plain getter and setter with no checks.
 */
package com.bj.ruiqi.icpos.http.net;

public class UserDealLogRequest extends BaseRequest {
    private String user_id;
    private String token;
    private String shop_id;
    private String kid;
    /**
     * start_time/end_time and time_start/time_end are separate fields, so setting one pair leaves
     * the other pair null.
     */
    private String start_time;
    private String end_time;
    private String time_start;
    private String time_end;
    /**
     * The status filter is passed as the caller's text; no set of allowed values is enforced here.
     */
    private String status;
    /**
     * An int, so it reads 0 when never set, while the String fields read null.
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

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
