/*
 * Holds seven String parameters, among them title and content, each with a plain getter and
 * setter; nothing is validated and unset fields stay null.
 */
package com.bj.ruiqi.icpos.http.net;

public class MessageSendRequest extends BaseRequest {
    private String user_id;
    private String token;
    private String shop_id;
    private String username;
    /**
     * shipper_id sits beside user_id and username as its own value; setting one does not fill the
     * others.
     */
    private String shipper_id;
    private String title;
    /**
     * content is stored exactly as set; this class applies no length limit or blank check to it.
     */
    private String content;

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

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getShipper_id() {
        return shipper_id;
    }

    public void setShipper_id(String shipper_id) {
        this.shipper_id = shipper_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
