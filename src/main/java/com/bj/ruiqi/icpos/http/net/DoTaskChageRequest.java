/*
 * Holds eight String parameters, each with a plain getter and setter and no validation; fields
 * left unset stay null.
 */
package com.bj.ruiqi.icpos.http.net;

public class DoTaskChageRequest extends BaseRequest {
    private String user_id;
    private String token;
    /**
     * kehu_id, shop_id and shipper_id are separate identifiers held as text, so an identifier with
     * leading zeros keeps them unchanged.
     */
    private String kehu_id;
    private String shop_id;
    private String shipper_id;
    /**
     * op_id, op_type and op_name form a group that also appears in KeHuHuiFangListRequest. All
     * three are set independently, so nothing keeps them consistent with each other.
     */
    private String op_id;
    private String op_type;
    private String op_name;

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

    public String getKehu_id() {
        return kehu_id;
    }

    public void setKehu_id(String kehu_id) {
        this.kehu_id = kehu_id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShipper_id() {
        return shipper_id;
    }

    public void setShipper_id(String shipper_id) {
        this.shipper_id = shipper_id;
    }

    public String getOp_id() {
        return op_id;
    }

    public void setOp_id(String op_id) {
        this.op_id = op_id;
    }

    public String getOp_type() {
        return op_type;
    }

    public void setOp_type(String op_type) {
        this.op_type = op_type;
    }

    public String getOp_name() {
        return op_name;
    }

    public void setOp_name(String op_name) {
        this.op_name = op_name;
    }
}
