/*
 * Holds six String parameters, among them number and type, each with a plain getter and setter;
 * unset fields stay null.
 */
package com.bj.ruiqi.icpos.http.net;

public class GetBottleInfoForNumberRequest extends BaseRequest {
    private String user_id;
    private String token;
    private String shop_id;
    /**
     * shop_type sits beside shop_id, and no link between them is enforced.
     */
    private String shop_type;
    /**
     * number is a String, so a value with leading zeros such as "0012" keeps them, which an int
     * field would drop.
     */
    private String number;
    private String type;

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

    public String getShop_type() {
        return shop_type;
    }

    public void setShop_type(String shop_type) {
        this.shop_type = shop_type;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
