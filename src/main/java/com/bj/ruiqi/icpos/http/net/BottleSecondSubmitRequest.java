/*
 * Submit request made only of String fields; AsyncHttpManager.toParams posts each one that is
 * non-null under its field name, so a field never set is missing from the form rather than sent
 * empty.
 */
package com.bj.ruiqi.icpos.http.net;

public class BottleSecondSubmitRequest extends BaseRequest {
    private String token;
    private String user_id;
    private String username;
    private String mobile;
    /**
     * shop_id and to_shop_id are posted as two separate parameters; setting one leaves the other
     * absent.
     */
    private String shop_id;
    private String to_shop_id;
    private String confirm_no;
    /**
     * bottle and kbottle go out exactly as given, since String.valueOf returns a String unchanged;
     * whatever format the caller builds is what the server receives.
     */
    private String bottle;
    private String kbottle;
    /**
     * Kept as text, so the amount is sent without any numeric check or formatting.
     */
    private String deposit;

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

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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

    public String getTo_shop_id() {
        return to_shop_id;
    }

    public void setTo_shop_id(String to_shop_id) {
        this.to_shop_id = to_shop_id;
    }

    public String getConfirm_no() {
        return confirm_no;
    }

    public void setConfirm_no(String confirm_no) {
        this.confirm_no = confirm_no;
    }

    public String getBottle() {
        return bottle;
    }

    public void setBottle(String bottle) {
        this.bottle = bottle;
    }

    public String getKbottle() {
        return kbottle;
    }

    public void setKbottle(String kbottle) {
        this.kbottle = kbottle;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }
}
