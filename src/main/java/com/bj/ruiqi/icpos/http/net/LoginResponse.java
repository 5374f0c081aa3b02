/*
 * Models the login response: resultInfo holds one LoginResultInfo with nine String fields, among
 * them user_id, shop_id, role_id and money, each with a plain getter and setter. When resultInfo
 * does parse as an object, any key absent from the reply leaves its field null.
 */
package com.bj.ruiqi.icpos.http.net;

/**
 * On failure the server sends resultInfo as a message string, which does not parse into the
 * object below; the caller then reads the message from the raw JSON.
 */
public class LoginResponse extends BaseResponse {
    private LoginResultInfo resultInfo;

    public LoginResultInfo getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(LoginResultInfo resultInfo) {
        this.resultInfo = resultInfo;
    }

    /**
     * Non-static inner class, so each instance keeps a hidden reference to its LoginResponse and
     * must be created through one, as in loginResponse.new LoginResultInfo().
     */
    public class LoginResultInfo {
        private String user_id;
        /**
         * shop_id, shop_name and shop_type are set independently, so nothing here keeps them
         * consistent.
         */
        private String shop_id;
        private String username;
        private String mobile;
        private String real_name;
        /**
         * role_id and money are text, so comparing roles or doing arithmetic on money needs
         * parsing first; "10.50" stays exactly that string here.
         */
        private String role_id;
        private String money;
        private String shop_name;
        private String shop_type;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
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

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getRole_id() {
            return role_id;
        }

        public void setRole_id(String role_id) {
            this.role_id = role_id;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getShop_type() {
            return shop_type;
        }

        public void setShop_type(String shop_type) {
            this.shop_type = shop_type;
        }
    }
}
