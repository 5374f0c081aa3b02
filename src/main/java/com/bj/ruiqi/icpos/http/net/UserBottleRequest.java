/*
 * Holds the parameters of a bottle request over BaseRequest: user_id, token, shop_id, kid,
 * user_type and bottle. All six are Strings with plain getters and setters; none is checked or
 * given a default, so an unset one stays null.
 */
package com.bj.ruiqi.icpos.http.net;

public class UserBottleRequest extends BaseRequest {
    private String user_id;
    private String token;
    private String shop_id;
    private String kid;
    private String user_type;
    /**
     * A String, not a number, so whatever text the caller sets is passed on unparsed.
     */
    private String bottle;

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

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getBottle() {
        return bottle;
    }

    public void setBottle(String bottle) {
        this.bottle = bottle;
    }
}
