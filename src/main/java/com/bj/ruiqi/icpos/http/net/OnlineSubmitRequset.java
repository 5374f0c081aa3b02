/*
 * Carries the parameters of an online submit on top of BaseRequest. They cover who submits
 * (user_id, user_name, token), the shop (shop_id, shop_type) and a shipper_id. They also cover the
 * payment part (deposit, money, pay_type) and bottle_data. Every field is a string and starts as
 * null.
 */
package com.bj.ruiqi.icpos.http.net;

public class OnlineSubmitRequset extends BaseRequest {
    private String user_id;
    private String user_name;
    private String shop_id;
    private String shop_type;
    private String shipper_id;
    private String token;
    /**
     * deposit and money are separate text amounts. Nothing here adds them or checks that either is
     * numeric.
     */
    private String deposit;
    private String money;
    /**
     * bottle_data is a single string, so any list of bottles must be packed into text by the
     * caller before setBottle_data.
     */
    private String bottle_data;
    private String pay_type;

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

    public String getShop_type() {
        return shop_type;
    }

    public void setShop_type(String shop_type) {
        this.shop_type = shop_type;
    }

    public String getShipper_id() {
        return shipper_id;
    }

    public void setShipper_id(String shipper_id) {
        this.shipper_id = shipper_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getBottle_data() {
        return bottle_data;
    }

    public void setBottle_data(String bottle_data) {
        this.bottle_data = bottle_data;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }
}
