/*
 * Carries the parameters of a parts-out request on top of BaseRequest, all as strings. These are
 * the session (token, user_id), user_name, shop id and name, shipper id and name, and the bottle
 * and product payloads.
 */
package com.bj.ruiqi.icpos.http.net;

public class PartsOutRequest extends BaseRequest {
    private String token;
    private String user_id;
    private String user_name;
    /**
     * Ids and names are held side by side, shop_id with shop_name and shipper_id with
     * shipper_name. Each is set separately, so the caller must keep each pair consistent.
     */
    private String shop_id;
    private String shop_name;
    private String shipper_id;
    private String shipper_name;
    /**
     * bottle and product are single strings, so any item lists must be encoded into text before
     * they are set.
     */
    private String bottle;
    private String product;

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

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShipper_id() {
        return shipper_id;
    }

    public void setShipper_id(String shipper_id) {
        this.shipper_id = shipper_id;
    }

    public String getShipper_name() {
        return shipper_name;
    }

    public void setShipper_name(String shipper_name) {
        this.shipper_name = shipper_name;
    }

    public String getBottle() {
        return bottle;
    }

    public void setBottle(String bottle) {
        this.bottle = bottle;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }
}
