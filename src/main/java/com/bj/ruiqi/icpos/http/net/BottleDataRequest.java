/*
 * Request whose fields AsyncHttpManager.toParams posts as form parameters named after the fields,
 * so renaming a field renames what the server receives.
 */
package com.bj.ruiqi.icpos.http.net;

public class BottleDataRequest extends BaseRequest {
    /**
     * Each String field is left out of the post while it is null, so an unset filter is simply not
     * sent.
     */
    private String user_id;
    private String token;
    private String shop_id;
    private String sn;
    private String goods_type;
    private String type_id;
    private String type;
    /**
     * A primitive int is never null, so page is always posted: unset it goes as "0", and
     * setPage(2) posts page=2.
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

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
