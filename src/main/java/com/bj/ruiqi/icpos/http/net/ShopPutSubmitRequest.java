/*
 * Request payload of twelve plain string fields, which its accessors store and return unchanged,
 * with unset fields left null. It keeps user_name and username as separate properties, and
 * likewise data and data_json. The caller filling the request decides which of each pair to set,
 * since nothing here copies one into the other.
 */
package com.bj.ruiqi.icpos.http.net;

public class ShopPutSubmitRequest extends BaseRequest {
    private String user_id;
    /**
     * This is distinct from username below, and setting one does not affect the other.
     */
    private String user_name;
    private String username;
    private String token;
    private String shop_id;
    /**
     * Spelled confirm_no, unlike the confirme_no property of ShopPutStorageDetailsRequest and
     * ShopPutStorageResponse.
     */
    private String confirm_no;
    private String type;
    private String type_id;
    private String officecode;
    private String gas_type;
    /**
     * data and data_json are independent strings. Any structured payload must already be encoded
     * by the caller, because no conversion happens here.
     */
    private String data;
    private String data_json;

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

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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

    public String getConfirm_no() {
        return confirm_no;
    }

    public void setConfirm_no(String confirm_no) {
        this.confirm_no = confirm_no;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getOfficecode() {
        return officecode;
    }

    public void setOfficecode(String officecode) {
        this.officecode = officecode;
    }

    public String getGas_type() {
        return gas_type;
    }

    public void setGas_type(String gas_type) {
        this.gas_type = gas_type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getData_json() {
        return data_json;
    }

    public void setData_json(String data_json) {
        this.data_json = data_json;
    }
}
