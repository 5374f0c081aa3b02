/*
 * Holds one sale or order result as a flat set of independent String properties, each reached
 * through its own get/set pair, and can be sent through Java serialization. No method computes,
 * validates, converts or cross-checks anything: every getter returns the field as it was last set,
 * and every setter overwrites one field only. Callers fill an instance through the setters, or
 * through any tool that sets fields or calls accessors by name. Readers then parse whatever text
 * they need.
 */
package com.bj.ruiqi.icpos.bean;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the runtime derives one from the
 * class's shape. Adding, removing or renaming a field or accessor changes it, and bytes written
 * from the older shape then fail to deserialize. The implicit no-arg constructor leaves every
 * field null.
 */
public class MoneySaleResultInfo implements Serializable {
    /**
     * address and address_id are separate strings; setting one never touches the other.
     */
    private String address;
    private String address_id;
    /**
     * balance is kept as text, so "12.50" and "12.5" are different values here; any numeric
     * comparison needs parsing first.
     */
    private String balance;
    /**
     * bottle_data is one String whatever its content holds; nothing in this class splits or parses
     * it.
     */
    private String bottle_data;

    /**
     * This accessor sits above its field's declaration, which Java allows inside method bodies, so
     * reordering these lines changes nothing. The bean property name follows the accessor spelling
     * exactly, so rename the field and both accessors together.
     */
    public String getDeposit_moeny() {
        return deposit_moeny;
    }

    /**
     * Stores the given reference as is, including null or blank text, with no trimming.
     */
    public void setDeposit_moeny(String deposit_moeny) {
        this.deposit_moeny = deposit_moeny;
    }

    /**
     * deposit_moeny, bottle_deposit, deposit and settlement_deposit are four unrelated fields;
     * none is derived from or updated by another.
     */
    private String deposit_moeny;
    private String bottle_deposit;
    private String comment;
    /**
     * ctime and the other time-named fields (good_time, otime, should_time, time, utime) are plain
     * strings with no format or ordering enforced between them.
     */
    private String ctime;
    private String cun;
    /**
     * cuser_id/cuser_name, and further down uuser_id/uuser_name, are stored separately, with no
     * check that a name matches its id.
     */
    private String cuser_id;
    private String cuser_name;
    private String deposit;
    private String depreciation;
    /**
     * No amount is computed from another. For example, with money set to "100" and discountmoney
     * to "10", pay_money and shouldmoney keep whatever was set on them, or null.
     */
    private String discountmoney;
    private String good_time;
    /**
     * The is_* flags and isgoods/ispayment are Strings, not booleans, so any text is accepted.
     * Test them as constant.equals(getIs_balance()), which gives false when unset, rather than
     * getIs_balance().equals(constant), which throws NullPointerException.
     */
    private String is_balance;
    private String is_discount;
    private String is_evaluation;
    private String is_more;
    private String is_old;
    private String is_safe;
    private String is_settlement;
    /**
     * is_settlement_money is a separate field from settlement_money and from is_settlement.
     */
    private String is_settlement_money;
    private String is_urgent;
    private String is_yh_money;
    private String is_youhui;
    private String isgoods;
    private String ispayment;
    private String kehu_type;
    private String kid;
    private String mobile;
    private String money;
    private String order_id;
    private String order_paytype;
    private String order_sn;
    private String order_tc_type;
    /**
     * order_type and ordertype are two distinct fields. A value written through setOrder_type is
     * not visible through getOrdertype, and the reverse also holds.
     */
    private String order_type;
    private String ordertype;
    private String otime;
    private String pay_money;
    private String point;
    private String product_pice;
    private String qu;
    /**
     * Each weight field (raffinat_weight, residual_gas_weight) is held apart from its companion
     * field, with no unit conversion.
     */
    private String raffinat;
    private String raffinat_weight;
    private String residual_gas;
    private String residual_gas_weight;
    private String settlement_deposit;
    private String settlement_money;
    /**
     * sheng, shi, qu and cun are stored independently of address; nothing here joins them into it.
     */
    private String sheng;
    private String shi;
    /**
     * The shipper_* fields form no unit; any of them may be set while others stay null.
     */
    private String shipper_id;
    private String shipper_mobile;
    private String shipper_money;
    private String shipper_name;
    private String shop_id;
    private String shop_name;
    private String shop_type;
    private String should_time;
    private String shouldmoney;
    private String status;
    private String time;
    private String username;
    private String utime;
    private String uuser_id;
    private String uuser_name;
    private String youhui_data;
    private String zbottle;

    /**
     * Returns the current reference, or null if setAddress was never called.
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getBottle_data() {
        return bottle_data;
    }

    public void setBottle_data(String bottle_data) {
        this.bottle_data = bottle_data;
    }

    public String getBottle_deposit() {
        return bottle_deposit;
    }

    public void setBottle_deposit(String bottle_deposit) {
        this.bottle_deposit = bottle_deposit;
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

    public String getCun() {
        return cun;
    }

    public void setCun(String cun) {
        this.cun = cun;
    }

    public String getCuser_id() {
        return cuser_id;
    }

    public void setCuser_id(String cuser_id) {
        this.cuser_id = cuser_id;
    }

    public String getCuser_name() {
        return cuser_name;
    }

    public void setCuser_name(String cuser_name) {
        this.cuser_name = cuser_name;
    }

    /**
     * deposit is independent of deposit_moeny, even though both hold deposit-named text.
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

    public String getGood_time() {
        return good_time;
    }

    public void setGood_time(String good_time) {
        this.good_time = good_time;
    }

    /**
     * Returns the raw flag text; see the note on the is_* fields for comparing it.
     */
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

    public String getIsgoods() {
        return isgoods;
    }

    public void setIsgoods(String isgoods) {
        this.isgoods = isgoods;
    }

    public String getIspayment() {
        return ispayment;
    }

    public void setIspayment(String ispayment) {
        this.ispayment = ispayment;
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

    /**
     * Parsing is left to callers. For example, new BigDecimal(getMoney()) throws
     * NullPointerException when unset and NumberFormatException for non-numeric text.
     */
    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_paytype() {
        return order_paytype;
    }

    public void setOrder_paytype(String order_paytype) {
        this.order_paytype = order_paytype;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getOrder_tc_type() {
        return order_tc_type;
    }

    public void setOrder_tc_type(String order_tc_type) {
        this.order_tc_type = order_tc_type;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    /**
     * Reads ordertype only, never order_type.
     */
    public String getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public String getOtime() {
        return otime;
    }

    public void setOtime(String otime) {
        this.otime = otime;
    }

    /**
     * pay_money is returned exactly as stored; it is not recomputed from money or discountmoney.
     */
    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getProduct_pice() {
        return product_pice;
    }

    public void setProduct_pice(String product_pice) {
        this.product_pice = product_pice;
    }

    public String getQu() {
        return qu;
    }

    public void setQu(String qu) {
        this.qu = qu;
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

    public String getSheng() {
        return sheng;
    }

    public void setSheng(String sheng) {
        this.sheng = sheng;
    }

    public String getShi() {
        return shi;
    }

    public void setShi(String shi) {
        this.shi = shi;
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

    public String getShop_type() {
        return shop_type;
    }

    public void setShop_type(String shop_type) {
        this.shop_type = shop_type;
    }

    public String getShould_time() {
        return should_time;
    }

    public void setShould_time(String should_time) {
        this.should_time = should_time;
    }

    /**
     * shouldmoney is independent of settlement_money and pay_money.
     */
    public String getShouldmoney() {
        return shouldmoney;
    }

    public void setShouldmoney(String shouldmoney) {
        this.shouldmoney = shouldmoney;
    }

    /**
     * status accepts any text, and the class enforces no transition between values.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUtime() {
        return utime;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }

    public String getUuser_id() {
        return uuser_id;
    }

    public void setUuser_id(String uuser_id) {
        this.uuser_id = uuser_id;
    }

    public String getUuser_name() {
        return uuser_name;
    }

    public void setUuser_name(String uuser_name) {
        this.uuser_name = uuser_name;
    }

    /**
     * Returns youhui_data as one raw String; any inner structure must be parsed by the caller.
     */
    public String getYouhui_data() {
        return youhui_data;
    }

    public void setYouhui_data(String youhui_data) {
        this.youhui_data = youhui_data;
    }

    public String getZbottle() {
        return zbottle;
    }

    /**
     * zbottle, like every field here, is overwritten on each call, with no history kept.
     */
    public void setZbottle(String zbottle) {
        this.zbottle = zbottle;
    }
}
