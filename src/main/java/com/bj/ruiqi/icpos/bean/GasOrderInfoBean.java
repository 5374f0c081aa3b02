/*
 * Serializable snapshot of one gas order: customer, shop and shipper details, money and flag
 * fields, settlement results, and several nested lists of bottles and balance entries. Every
 * scalar is a String, including amounts and is_ flags, so the class does no arithmetic or
 * validation and callers must parse values themselves. The nested lists hold BlanceData, the inner
 * BottleBean and GasOrderInfoBottleData, and each setter stores the given list reference
 * unchanged. A whole order can be serialized as one object only if every element type found in its
 * lists is Serializable too; otherwise Java serialization throws NotSerializableException.
 */
package com.bj.ruiqi.icpos.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding, removing
 * or retyping fields changes it, and reading data serialized with the earlier layout then fails.
 */
public class GasOrderInfoBean implements Serializable {

    /**
     * No field has a default, so each stays null until its setter runs.
     */
    private String address;
    private String comment;
    private String ctime;
    private String deposit;
    private String depreciation;
    private String discountmoney;
    private String gas_money;
    private String good_time;
    /**
     * The is_ fields are strings, not booleans. Their values are not checked here, so any test on
     * them is a text comparison.
     */
    private String is_balance;
    private String is_discount;
    private String is_evaluation;
    private String is_more;
    private String is_old;
    private String is_ordinary;
    private String is_safe;
    private String is_settlement;//是否结算
    private String is_settlement_money;
    private String is_urgent;
    private String is_wx_pay;
    private String is_yh_money;
    private String is_youhui;
    private String ispayment;
    /**
     * kehuType and kehu_type are two distinct fields with their own accessors. Writing one never
     * updates the other, so code reading the customer type must choose which one it uses.
     */
    private String kehuType;
    private String kehu_balance;
    private String kehu_type;
    private String kid;
    private String mobile;
    /**
     * money and the other amount fields (pay_money, shouldmoney, wx_paymoney and so on) hold text.
     * Sums or comparisons need parsing, and null or empty text must be handled by the caller.
     */
    private String money;
    /**
     * status and orderStatus are two separate fields, so setting one leaves the other as it was.
     */
    private String orderStatus;
    private String order_sn;
    private String pay_money;
    /**
     * The shipper id, mobile, money and name are set independently, and nothing keeps them
     * consistent with one another.
     */
    private String shipper_id;
    private String shipper_mobile;
    private String shipper_money;
    private String shipper_name;
    private String shop_id;
    private String shop_name;
    private String should_time;
    private String shouldmoney;
    private String status;
    private String username;
    private String wx_paymoney;
    private String yh_money;
    private String yhq_money;
    private String youhui_data;


    /**
     * kh_point and point are separate fields with separate accessors, and this class keeps no link
     * between them.
     */
    private String kh_point;// 客户积分
    private String order_paytype;//支付类型
    /**
     * Entries of goods id, name, count and norm id. The list is null until setBalance_data is
     * called, and the getter returns the same list that was set.
     */
    private List<BlanceData> balance_data;
    /**
     * A plain string; no set of allowed values is defined in this class.
     */
    private String order_type;

    /**
     * Three lists of the inner BottleBean, each entry a number and type pair. The lists are
     * independent, and any of them may be null.
     */
    private List<BottleBean> kp_bottle;
    private List<BottleBean> zj_bottle;
    private List<BottleBean> zp_bottle;


    /**
     * The residual and raffinat values come in pairs, each with a separate weight field, and none
     * is derived from another inside this class.
     */
    private String residual_gas;
    private String residual_gas_weight;
    private String raffinat;
    private String raffinat_weight;
    private String point;//积分
    /**
     * settlement_money and settlement_deposit are stored as given; nothing here computes them from
     * money or deposit.
     */
    private String settlement_money;//结算后应付
    private String settlement_deposit;//结算后的保证金

    /**
     * Returns the stored list directly, so callers that modify it change this order's balance
     * data.
     */
    public List<BlanceData> getBalance_data() {
        return balance_data;
    }

    public void setBalance_data(List<BlanceData> balance_data) {
        this.balance_data = balance_data;
    }

    public String getKh_point() {
        return kh_point;
    }

    public void setKh_point(String kh_point) {
        this.kh_point = kh_point;
    }

    public String getOrder_paytype() {
        return order_paytype;
    }

    public void setOrder_paytype(String order_paytype) {
        this.order_paytype = order_paytype;
    }

    public String getKehu_balance() {
        return kehu_balance;
    }

    public void setKehu_balance(String kehu_balance) {
        this.kehu_balance = kehu_balance;
    }

    public String getIspayment() {
        return ispayment;
    }

    public void setIspayment(String ispayment) {
        this.ispayment = ispayment;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getSettlement_deposit() {
        return settlement_deposit;
    }

    public void setSettlement_deposit(String settlement_deposit) {
        this.settlement_deposit = settlement_deposit;
    }

    public String getSettlement_money() {
        return settlement_money;
    }

    public void setSettlement_money(String settlement_money) {
        this.settlement_money = settlement_money;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getRaffinat() {
        return raffinat;
    }

    public void setRaffinat(String raffinat) {
        this.raffinat = raffinat;
    }

    public String getRaffinat_weight() {
        return raffinat_weight;
    }

    public void setRaffinat_weight(String raffinat_weight) {
        this.raffinat_weight = raffinat_weight;
    }

    public String getResidual_gas() {
        return residual_gas;
    }

    public void setResidual_gas(String residual_gas) {
        this.residual_gas = residual_gas;
    }

    public String getResidual_gas_weight() {
        return residual_gas_weight;
    }

    public void setResidual_gas_weight(String residual_gas_weight) {
        this.residual_gas_weight = residual_gas_weight;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

 
    /**
     * deposit and settlement_deposit are kept apart, and this setter does not touch the settlement
     * value.
     */
    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getDepreciation() {
        return depreciation;
    }

    public void setDepreciation(String depreciation) {
        this.depreciation = depreciation;
    }

    public String getDiscountmoney() {
        return discountmoney;
    }

    public void setDiscountmoney(String discountmoney) {
        this.discountmoney = discountmoney;
    }

    public String getGas_money() {
        return gas_money;
    }

    public void setGas_money(String gas_money) {
        this.gas_money = gas_money;
    }

    public String getGood_time() {
        return good_time;
    }

    public void setGood_time(String good_time) {
        this.good_time = good_time;
    }

    public String getIs_balance() {
        return is_balance;
    }

    public void setIs_balance(String is_balance) {
        this.is_balance = is_balance;
    }

    public String getIs_discount() {
        return is_discount;
    }

    public void setIs_discount(String is_discount) {
        this.is_discount = is_discount;
    }

    public String getIs_evaluation() {
        return is_evaluation;
    }

    public void setIs_evaluation(String is_evaluation) {
        this.is_evaluation = is_evaluation;
    }

    public String getIs_more() {
        return is_more;
    }

    public void setIs_more(String is_more) {
        this.is_more = is_more;
    }

    public String getIs_old() {
        return is_old;
    }

    public void setIs_old(String is_old) {
        this.is_old = is_old;
    }

    public String getIs_ordinary() {
        return is_ordinary;
    }

    public void setIs_ordinary(String is_ordinary) {
        this.is_ordinary = is_ordinary;
    }

    public String getIs_safe() {
        return is_safe;
    }

    public void setIs_safe(String is_safe) {
        this.is_safe = is_safe;
    }

    public String getIs_settlement() {
        return is_settlement;
    }

    public void setIs_settlement(String is_settlement) {
        this.is_settlement = is_settlement;
    }

    public String getIs_settlement_money() {
        return is_settlement_money;
    }

    public void setIs_settlement_money(String is_settlement_money) {
        this.is_settlement_money = is_settlement_money;
    }

    public String getIs_urgent() {
        return is_urgent;
    }

    public void setIs_urgent(String is_urgent) {
        this.is_urgent = is_urgent;
    }

    public String getIs_wx_pay() {
        return is_wx_pay;
    }

    public void setIs_wx_pay(String is_wx_pay) {
        this.is_wx_pay = is_wx_pay;
    }

    public String getIs_yh_money() {
        return is_yh_money;
    }

    public void setIs_yh_money(String is_yh_money) {
        this.is_yh_money = is_yh_money;
    }

    public String getIs_youhui() {
        return is_youhui;
    }

    public void setIs_youhui(String is_youhui) {
        this.is_youhui = is_youhui;
    }

    public String getKehuType() {
        return kehuType;
    }

    public void setKehuType(String kehuType) {
        this.kehuType = kehuType;
    }

    public String getKehu_type() {
        return kehu_type;
    }

    public void setKehu_type(String kehu_type) {
        this.kehu_type = kehu_type;
    }

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public String getShipper_id() {
        return shipper_id;
    }

    public void setShipper_id(String shipper_id) {
        this.shipper_id = shipper_id;
    }

    public String getShipper_mobile() {
        return shipper_mobile;
    }

    public void setShipper_mobile(String shipper_mobile) {
        this.shipper_mobile = shipper_mobile;
    }

    public String getShipper_money() {
        return shipper_money;
    }

    public void setShipper_money(String shipper_money) {
        this.shipper_money = shipper_money;
    }

    public String getShipper_name() {
        return shipper_name;
    }

    public void setShipper_name(String shipper_name) {
        this.shipper_name = shipper_name;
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

    public String getShould_time() {
        return should_time;
    }

    public void setShould_time(String should_time) {
        this.should_time = should_time;
    }

    public String getShouldmoney() {
        return shouldmoney;
    }

    public void setShouldmoney(String shouldmoney) {
        this.shouldmoney = shouldmoney;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getWx_paymoney() {
        return wx_paymoney;
    }

    public void setWx_paymoney(String wx_paymoney) {
        this.wx_paymoney = wx_paymoney;
    }

    public String getYh_money() {
        return yh_money;
    }

    public void setYh_money(String yh_money) {
        this.yh_money = yh_money;
    }

    public String getYhq_money() {
        return yhq_money;
    }

    public void setYhq_money(String yhq_money) {
        this.yhq_money = yhq_money;
    }

    public String getYouhui_data() {
        return youhui_data;
    }

    public void setYouhui_data(String youhui_data) {
        this.youhui_data = youhui_data;
    }

    /**
     * Returns the stored reference itself, so changes made through it alter this order's list.
     */
    public List<BottleBean> getKp_bottle() {
        return kp_bottle;
    }

    public void setKp_bottle(List<BottleBean> kp_bottle) {
        this.kp_bottle = kp_bottle;
    }

    public List<BottleBean> getZj_bottle() {
        return zj_bottle;
    }

    public void setZj_bottle(List<BottleBean> zj_bottle) {
        this.zj_bottle = zj_bottle;
    }

    public List<BottleBean> getZp_bottle() {
        return zp_bottle;
    }

    /**
     * Replaces the reference wholesale; passing null clears the list without error.
     */
    public void setZp_bottle(List<BottleBean> zp_bottle) {
        this.zp_bottle = zp_bottle;
    }

    /**
     * Declared near the end but a normal field. Its element type must be Serializable for an order
     * holding a non-null data list to serialize.
     */
    private List<GasOrderInfoBottleData> data;

    /**
     * Returns the stored list itself, which is null if setData was never called.
     */
    public List<GasOrderInfoBottleData> getData() {
        return data;
    }

    public void setData(List<GasOrderInfoBottleData> data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each instance holds a hidden reference to an enclosing
     * GasOrderInfoBean and can only be created through one. Serializing a BottleBean therefore
     * also serializes that enclosing order.
     */
    public class BottleBean implements Serializable {
        /**
         * Both values are strings and stay null until set.
         */
        private String number;
        private String type;

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

}
