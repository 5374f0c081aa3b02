/*
 * Request with three String fields, each posted by AsyncHttpManager.toParams only when non-null;
 * it carries no token or user_id field.
 */
package com.bj.ruiqi.icpos.http.net;

public class BottleTypeRequest extends BaseRequest {
    private String kid;
    private String shop_id;
    private String user_type;

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }
}
