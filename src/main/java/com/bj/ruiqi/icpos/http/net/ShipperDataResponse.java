/*
 * Holds a reply whose resultInfo is a list of ShipperDataResultInfo rows. Each row holds a shipper
 * record as strings plus a boolean isChanged mark that starts false and changes only through
 * setChanged. Both classes override toString. The response version prints the list, whose own
 * toString calls each row's toString in turn.
 */
package com.bj.ruiqi.icpos.http.net;

import java.io.Serializable;
import java.util.List;

public class ShipperDataResponse extends BaseResponse {
    private List<ShipperDataResultInfo> resultInfo;

    public List<ShipperDataResultInfo> getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(List<ShipperDataResultInfo> resultInfo) {
        this.resultInfo = resultInfo;
    }

    /**
     * This is a Serializable non-static inner class, so each row also holds a hidden reference to
     * its enclosing ShipperDataResponse.
     */
    public class ShipperDataResultInfo implements Serializable  {

        private String  shipper_id;
        private String  shipper_name;

        private String  mobile_phone;
        private String  password;
        private String  shop_id;
        /**
         * admin_time and ctime are both unparsed strings.
         */
        private String  admin_time;
        private String  add_admin_id;

        private String  role;
        /**
         * This flag is kept as text; the class does not interpret it or filter rows on it.
         */
        private String  is_del;
        private String  order_no;
        private String  commen;
        private String  photo;
        /**
         * The amount is text, with no numeric conversion here.
         */
        private String  money;
        /**
         * shipper_type and status are free text; nothing here limits them to a set of values.
         */
        private String  shipper_type;
        private String  status;
        private String  ctime;
        /**
         * This is the only non-string field and the only one with an initializer; false means a
         * new row counts as unchanged until setChanged(true) runs.
         */
        private boolean isChanged = false;

        /**
         * The getter is isChanged() and the setter is setChanged(boolean), the JavaBeans pattern
         * for a boolean property named changed.
         */
        public boolean isChanged() {
            return isChanged;
        }

        public void setChanged(boolean changed) {
            isChanged = changed;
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

        public String getMobile_phone() {
            return mobile_phone;
        }

        public void setMobile_phone(String mobile_phone) {
            this.mobile_phone = mobile_phone;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getShop_id() {
            return shop_id;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public String getAdmin_time() {
            return admin_time;
        }

        public void setAdmin_time(String admin_time) {
            this.admin_time = admin_time;
        }

        public String getAdd_admin_id() {
            return add_admin_id;
        }

        public void setAdd_admin_id(String add_admin_id) {
            this.add_admin_id = add_admin_id;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public String getIs_del() {
            return is_del;
        }

        public void setIs_del(String is_del) {
            this.is_del = is_del;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getCommen() {
            return commen;
        }

        public void setCommen(String commen) {
            this.commen = commen;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getShipper_type() {
            return shipper_type;
        }

        public void setShipper_type(String shipper_type) {
            this.shipper_type = shipper_type;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        /**
         * Prints every String field in declaration order, password included, but leaves out
         * isChanged, so two rows that differ only in that mark print alike.
         */
        @Override
        public String toString() {
            return "ShipperDataResultInfo [shipper_id=" + shipper_id + ", shipper_name=" + shipper_name
                    + ", mobile_phone=" + mobile_phone + ", password=" + password + ", shop_id=" + shop_id
                    + ", admin_time=" + admin_time + ", add_admin_id=" + add_admin_id + ", role=" + role + ", is_del="
                    + is_del + ", order_no=" + order_no + ", commen=" + commen + ", photo=" + photo + ", money=" + money
                    + ", shipper_type=" + shipper_type + ", status=" + status + ", ctime=" + ctime + "]";
        }
    }

    /**
     * Relies on the list's toString, which for standard lists calls each row's toString; a null
     * list prints as resultInfo=null.
     */
    @Override
    public String toString() {
        return "ShipperDataResponse [resultInfo=" + resultInfo + "]";
    }
}
