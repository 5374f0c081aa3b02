/*
 * Describes a list reply whose resultInfo is a list of orders. Each order is an
 * OrderListResultInfo holding flat string fields, two string lists and two nested item lists, of
 * types OrderListBottleData and OrderListType. Every scalar value is kept as text, so codes,
 * flags, amounts, weights and times reach callers unparsed, and any conversion happens outside
 * this class. No method here validates, computes or links fields. Getters return, and setters
 * store, the very references they are given.
 */
package com.bj.ruiqi.icpos.http.net;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable here and on each nested type lets the whole tree of orders and items go through
 * Java serialization. That only works while every stored value is serializable; a setter handed a
 * non-serializable List implementation makes writeObject throw NotSerializableException.
 */
public class GasOrderListResponse extends BaseResponse implements Serializable{

    /**
     * Null until set. When Gson parses an empty array it gives an empty list instead, so callers
     * test both null and isEmpty before reading the first order.
     */
    private List<OrderListResultInfo> resultInfo;

    /**
     * Returns the stored list itself, not a copy, so adding or removing orders through the result
     * changes this response.
     */
    public List<OrderListResultInfo> getResultInfo() {

        return resultInfo;
    }

    public void setResultInfo(List<OrderListResultInfo> resultInfo) {
        this.resultInfo = resultInfo;
    }

    /**
     * List.toString calls OrderListResultInfo.toString on each order, so orders print inside
     * square brackets one after another, and a null list prints as resultInfo=null.
     */
    @Override
    public String toString() {
        return "GasOrderListResponse [resultInfo=" + resultInfo + "]";
    }

    /**
     * As a non-static inner class it can only be constructed in code through an enclosing
     * instance, as in response.new OrderListResultInfo(). Under Java serialization, that enclosing
     * response is written along with it.
     */
    public class OrderListResultInfo  implements Serializable {

        /**
         * Identifiers such as order_id, ordersn and kid are strings. Compare them with equals,
         * since == tests identity. If orders are ever sorted by these fields, string order puts
         * "10" before "9".
         */
        private String order_id;//:"3",//订单号
        private String ordersn;//:"wg2016072119811645",
        /**
         * Codes arrive as text, so a check is written as "5".equals(status), which yields false
         * instead of throwing when status is null; Integer.parseInt(status) would throw on null or
         * empty text.
         */
        private String status;//:"5",//1：预约2 待接单，3配送中。。7，关闭状态【可重新发起订单】8订单完成
        private String mobile;//手机号
        private String kid;//:"104",//客户编码
        private String username;//客户名
        /**
         * Match the whole code with equals. A test such as ktype.startsWith("1") would also accept
         * "10" and treat the last code as the first.
         */
        private String ktype;/*:"  客户身份： 1:小区，2散户有桶，3散户无桶，4:政府，5:商户，6:学校，7:出租房，8:工厂，9.公司企业，10部队》 */
        private String shop_id;
        private String shop_name;
        /**
         * isreport, selfjson and is_urgent are separate strings. Nothing in this class derives one
         * from another, so a caller that combines tag and urgency has to read each field itself.
         */
        private String isreport;        //订单是否反馈
        private String selfjson;        //标签不是空即为有标签
        private String is_urgent;       //如果标签和加急都有
        private String depreciation;
        /**
         * The is_ flags are plain strings with no default. A missing value leaves null rather than
         * an "off" value, so a caller that means null to count as off must test for it explicitly.
         */
        private String is_more;//是否显示优惠信息
        private String isevaluation;//是否显示评价
        private String is_discount;//是否显示优惠券
        /**
         * balance and is_balance are passed through as received. Nothing here ties one to the
         * other or checks that balance parses as a number.
         */
        private String is_balance;//是否使用余额1-不用余额，2-使用余额
        private String balance;//用于页面提交余额的数量
        private String ispayment;//是否是生成了订单，1-生成了未支付的订单
        private String isgoods;             //是否满足420状态商品  抵扣

        /**
         * Payment codes are compared as whole strings like the other codes. A switch on
         * order_paytype works on Strings but throws NullPointerException when the value is null.
         */
        private String order_paytype;//1-货到支付现金，2-货到刷卡，3-货到微信，4-货到支付宝，5：其他,6-线上支付,7,通联宝支付,8 快钱宝
        private String shipment;//:"气钢瓶押金",//自定义押金名称
        /**
         * Amount and weight strings keep their decimal text. new BigDecimal("1.0") keeps scale 1,
         * while Double.parseDouble can turn a value like "0.1" into a binary approximation. Both
         * throw NumberFormatException on empty text.
         */
        private String raffinat;//:"0.00",//精炼气
        private String raffinat_weight;//:"1.0",//精练气订单重量
        private String residual_gas;//:"2.00",//残液
        private String residual_gas_weight;//:"2.2",//残液订单重量
        private String deposit;//:"0",//押金
        private String product_pice;//:"0",//商品总金额
        private String order_tc_type;/*:"  商品类型-" 是否为套餐商品1-普通商品，2-套餐商品 */
        /**
         * time, ctime, should_time and good_time are all raw text. This class never parses them
         * into dates, so any conversion must cope with null, empty text and NumberFormatException.
         */
        private String time;//:"0",//用气时间
        private String delivery;//:"0",//配送费用
        private String ctime;//:"0"//购买时间 new Date(ctime)
        /**
         * Each place level comes as an id string plus a separate _name string. Nothing here checks
         * that an id and its name agree; mismatched pairs pass through unchanged.
         */
        private String sheng;//:"19",//省
        private String sheng_name;//:"北京",省名
        private String shi;//:"254",//市
        private String shi_name;//:"北京市",市名
        private String qu;//:"0",//区
        private String qu_name;//:"",//区名
        private String cun;//:"0",//村
        private String cun_name;//:"",//村名
        private String address;//地址
        /**
         * total, pay_money, yh_money, yhq_money and shipper_money are stored independently. No
         * method here computes one from the others, so any sum shown to a user must be worked out
         * by the caller or taken as sent.
         */
        private String total;//:"0",//订单总金额
        private String pay_money;//:"0",//应缴金额
        private String yh_money;//:"0",//优惠金额
        private String yhq_money;//:"0",//优惠券金额
        private String shipper_money;
        /**
         * workersid, workersname and workersmobile are three independent fields; setting one does
         * not touch the others, so they stay consistent only if callers update them together.
         */
        private String workersid;//:"1",//配送工
        private String workersname;
        private String workersmobile;
        private String comment;//:"",评价
        /**
         * settlement_money and settlement_deposit are distinct fields even though both hold
         * amounts, and is_settlement_money is text as well; none of the three is checked against
         * the others.
         */
        private String settlement_money;//:"356.00",押金金额
        private String settlement_deposit;//:"356.00",押金金额
        private String is_settlement_money;//:0
        private String wx_paymoney;
        private String should_time;
        private String good_time;
        private String point;
        private String kh_balance;//    客户当前余额

        /**
         * zpbottle and kpbottle hold one string per entry. Calling size() on either while it is
         * null throws, so test for null first.
         */
        private List<String> zpbottle;
        private List<String> kpbottle;

        /**
         * Both lists hold inner-class instances of GasOrderListResponse. Each list is null, not
         * empty, until something sets it.
         */
        private List<OrderListBottleData> bottle_data;
        private List<OrderListType> type;

        public String getKh_balance() {
            return kh_balance;
        }

        public void setKh_balance(String kh_balance) {
            this.kh_balance = kh_balance;
        }

        public String getPoint() {
            return point;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public String getWx_paymoney() {
            return wx_paymoney;
        }

        public void setWx_paymoney(String wx_paymoney) {
            this.wx_paymoney = wx_paymoney;
        }

        public String getShould_time() {
            return should_time;
        }

        public void setShould_time(String should_time) {
            this.should_time = should_time;
        }

        public String getGood_time() {
            return good_time;
        }

        public void setGood_time(String good_time) {
            this.good_time = good_time;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getOrdersn() {
            return ordersn;
        }

        public void setOrdersn(String ordersn) {
            this.ordersn = ordersn;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getKid() {
            return kid;
        }

        public void setKid(String kid) {
            this.kid = kid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getKtype() {
            return ktype;
        }

        public void setKtype(String ktype) {
            this.ktype = ktype;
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

        public String getIsreport() {
            return isreport;
        }

        public void setIsreport(String isreport) {
            this.isreport = isreport;
        }
        public String getSelfjson() {
            return selfjson;
        }

        public void setSelfjson(String selfjson) {
            this.selfjson = selfjson;
        }

        public String getIs_urgent() {
            return is_urgent;
        }

        public void setIs_urgent(String is_urgent) {
            this.is_urgent = is_urgent;
        }

        public String getDepreciation() {
            return depreciation;
        }

        public void setDepreciation(String depreciation) {
            this.depreciation = depreciation;
        }

        public String getIs_more() {
            return is_more;
        }

        public void setIs_more(String is_more) {
            this.is_more = is_more;
        }

        public String getIsevaluation() {
            return isevaluation;
        }

        public void setIsevaluation(String isevaluation) {
            this.isevaluation = isevaluation;
        }

        public String getIs_discount() {
            return is_discount;
        }

        public void setIs_discount(String is_discount) {
            this.is_discount = is_discount;
        }

        public String getIs_balance() {
            return is_balance;
        }

        public void setIs_balance(String is_balance) {
            this.is_balance = is_balance;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getIspayment() {
            return ispayment;
        }

        public void setIspayment(String ispayment) {
            this.ispayment = ispayment;
        }

        public String getIsgoods() {
            return isgoods;
        }

        public void setIsgoods(String isgoods) {
            this.isgoods = isgoods;
        }

        public String getOrder_paytype() {
            return order_paytype;
        }

        public void setOrder_paytype(String order_paytype) {
            this.order_paytype = order_paytype;
        }

        public String getShipment() {
            return shipment;
        }

        public void setShipment(String shipment) {
            this.shipment = shipment;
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

        public String getDeposit() {
            return deposit;
        }

        public void setDeposit(String deposit) {
            this.deposit = deposit;
        }

        public String getProduct_pice() {
            return product_pice;
        }

        public void setProduct_pice(String product_pice) {
            this.product_pice = product_pice;
        }

        public String getOrder_tc_type() {
            return order_tc_type;
        }

        public void setOrder_tc_type(String order_tc_type) {
            this.order_tc_type = order_tc_type;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getDelivery() {
            return delivery;
        }

        public void setDelivery(String delivery) {
            this.delivery = delivery;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getSheng() {
            return sheng;
        }

        public void setSheng(String sheng) {
            this.sheng = sheng;
        }

        public String getSheng_name() {
            return sheng_name;
        }

        public void setSheng_name(String sheng_name) {
            this.sheng_name = sheng_name;
        }

        public String getShi() {
            return shi;
        }

        public void setShi(String shi) {
            this.shi = shi;
        }

        public String getShi_name() {
            return shi_name;
        }

        public void setShi_name(String shi_name) {
            this.shi_name = shi_name;
        }

        public String getQu() {
            return qu;
        }

        public void setQu(String qu) {
            this.qu = qu;
        }

        public String getQu_name() {
            return qu_name;
        }

        public void setQu_name(String qu_name) {
            this.qu_name = qu_name;
        }

        public String getCun() {
            return cun;
        }

        public void setCun(String cun) {
            this.cun = cun;
        }

        public String getCun_name() {
            return cun_name;
        }

        public void setCun_name(String cun_name) {
            this.cun_name = cun_name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getPay_money() {
            return pay_money;
        }

        public void setPay_money(String pay_money) {
            this.pay_money = pay_money;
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

        public String getShipper_money() {
            return shipper_money;
        }

        public void setShipper_money(String shipper_money) {
            this.shipper_money = shipper_money;
        }

        public String getWorkersid() {
            return workersid;
        }

        public void setWorkersid(String workersid) {
            this.workersid = workersid;
        }

        public String getWorkersname() {
            return workersname;
        }

        public void setWorkersname(String workersname) {
            this.workersname = workersname;
        }

        public String getWorkersmobile() {
            return workersmobile;
        }

        public void setWorkersmobile(String workersmobile) {
            this.workersmobile = workersmobile;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getSettlement_money() {
            return settlement_money;
        }

        public void setSettlement_money(String settlement_money) {
            this.settlement_money = settlement_money;
        }

        public String getSettlement_deposit() {
            return settlement_deposit;
        }

        public void setSettlement_deposit(String settlement_deposit) {
            this.settlement_deposit = settlement_deposit;
        }

        public String getIs_settlement_money() {
            return is_settlement_money;
        }

        public void setIs_settlement_money(String is_settlement_money) {
            this.is_settlement_money = is_settlement_money;
        }

        /**
         * Getters for list fields return the stored list itself, so edits made through the result
         * change this order. Setters keep the caller's list, so later edits by the caller show up
         * here too.
         */
        public List<String> getZpbottle() {
            return zpbottle;
        }

        public void setZpbottle(List<String> zpbottle) {
            this.zpbottle = zpbottle;
        }

        public List<String> getKpbottle() {
            return kpbottle;
        }

        public void setKpbottle(List<String> kpbottle) {
            this.kpbottle = kpbottle;
        }

        public List<OrderListBottleData> getBottle_data() {
            return bottle_data;
        }

        public void setBottle_data(List<OrderListBottleData> bottle_data) {
            this.bottle_data = bottle_data;
        }

        public List<OrderListType> getType() {
            return type;
        }

        public void setType(List<OrderListType> type) {
            this.type = type;
        }

        /**
         * A field appears in this text only if it is named in the concatenation below;
         * wx_paymoney, should_time, good_time, point and kh_balance are not. Null fields print as
         * the word null.
         */
        @Override
        public String toString() {
            return "OrderListResultInfo [order_id=" + order_id + ", ordersn="
                    + ordersn + ", status=" + status + ", mobile=" + mobile
                    + ", kid=" + kid + ", username=" + username + ", ktype="
                    + ktype + ", shop_id=" + shop_id + ", shop_name="
                    + shop_name + ", isreport=" + isreport + ", selfjson=" + selfjson
                    + ", is_urgent=" + is_urgent + ", depreciation=" + depreciation
                    + ", is_more=" + is_more + ", isevaluation=" + isevaluation
                    + ", is_discount=" + is_discount + ", is_balance="
                    + is_balance + ", balance=" + balance + ", ispayment="
                    + ispayment + ", isgoods=" + isgoods + ", order_paytype=" + order_paytype
                    + ", shipment=" + shipment + ", raffinat=" + raffinat
                    + ", raffinat_weight=" + raffinat_weight
                    + ", residual_gas=" + residual_gas
                    + ", residual_gas_weight=" + residual_gas_weight
                    + ", deposit=" + deposit + ", product_pice=" + product_pice
                    + ", order_tc_type=" + order_tc_type + ", time=" + time
                    + ", delivery=" + delivery + ", ctime=" + ctime + ", sheng="
                    + sheng + ", sheng_name=" + sheng_name + ", shi=" + shi
                    + ", shi_name=" + shi_name + ", qu=" + qu + ", qu_name="
                    + qu_name + ", cun=" + cun + ", cun_name=" + cun_name
                    + ", address=" + address + ", total=" + total
                    + ", pay_money=" + pay_money + ", yh_money=" + yh_money
                    + ", yhq_money=" + yhq_money + ", shipper_money=" + shipper_money
                    + ", workersid=" + workersid + ", workersname="
                    + workersname + ", workersmobile=" + workersmobile
                    + ", comment=" + comment + ", settlement_money="
                    + settlement_money + ", settlement_deposit="
                    + settlement_deposit + ", is_settlement_money="
                    + is_settlement_money
                    + ", zpbottle=" + zpbottle + ", kpbottle=" + kpbottle
                    + ", bottle_data=" + bottle_data + ", type=" + type + "]";
        }

    }

    /**
     * Unlike OrderListType, this class does not override toString. Inside
     * OrderListResultInfo.toString, each bottle therefore prints as its class name,
     * GasOrderListResponse$OrderListBottleData, followed by @ and a hex hash code.
     */
    public class OrderListBottleData implements Serializable {


        /**
         * Key spellings vary between fields: good_name and good_num sit beside goods_id and
         * goods_price. Each field name must match its key exactly, so the names cannot be made
         * uniform without an annotation.
         */
        private String goods_id;/*:"21",//  商品id*/
        private String good_name;/*:"15kg-钢二瓶",//  商品名称*/
        /**
         * goods_kind and good_type are two separate code strings; nothing here checks that they
         * agree with each other.
         */
        private String goods_kind;/*:"0",//是否是二维码钢瓶，  2,一票否决*/
        /**
         * good_num and goods_price come as text and the class does no arithmetic. A caller
         * computing a line amount parses both: "2" and "35.00" give 2 × 35.00 = 70.00 with
         * BigDecimal, once null has been ruled out.
         */
        private String good_num;/*:"1",// 商品数量*/
        private String goods_price;/*:"35.00",// 商品价格*/
        private String good_type;/*:"1",//1-钢二瓶，2-二维码钢瓶*/
        private String good_deposit;/*:"35"*/

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGood_name() {
            return good_name;
        }

        public void setGood_name(String good_name) {
            this.good_name = good_name;
        }

        public String getGoods_kind() {
            return goods_kind;
        }

        public void setGoods_kind(String goods_kind) {
            this.goods_kind = goods_kind;
        }

        public String getGood_num() {
            return good_num;
        }

        public void setGood_num(String good_num) {
            this.good_num = good_num;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getGood_type() {
            return good_type;
        }

        public void setGood_type(String good_type) {
            this.good_type = good_type;
        }

        public String getGood_deposit() {
            return good_deposit;
        }

        public void setGood_deposit(String good_deposit) {
            this.good_deposit = good_deposit;
        }
    }

    /**
     * This class overrides toString and lists every one of its fields. Nested in
     * OrderListResultInfo.toString, its entries are therefore readable, while bottle_data entries
     * are not.
     */
    public class OrderListType implements Serializable {

        /**
         * Here the type key is goods_type, while OrderListBottleData uses good_type. Code shared
         * between the two item kinds cannot rely on a single field name.
         */
        private String goods_id;/*:"11",//    商品id*/
        private String title;/*:"[气钢瓶抵气]15kg",//    商品名称*/
        private String goods_kind;/*:"0",//    是否是二维码钢瓶数*/
        private String norm_id;/*:"0",//    最小规格id*/
        private String goods_price;/*:"110.00",//    商品价格*/
        /**
         * good_zhekou, goods_price and pay_money are stored as sent. The class does no discount
         * arithmetic, so any relation between them holds only as far as the data source keeps it.
         */
        private String good_zhekou;/*:"10",//    商品  折扣*/
        /**
         * This pay_money belongs to one item and is separate from the order-level
         * OrderListResultInfo.pay_money.
         */
        private String pay_money;/*:"11.00",//    商品现价,推广金额*/
        private String goods_type;/*":"22",//    商品类型*/
        private String num;/*":"1"//    商品数量*/

        /**
         * goods_premium is included in toString below; like every other field it is text, and it
         * is null when never set.
         */
        private String goods_premium;//  首赠赠气量

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getGoods_kind() {
            return goods_kind;
        }

        public void setGoods_kind(String goods_kind) {
            this.goods_kind = goods_kind;
        }

        public String getNorm_id() {
            return norm_id;
        }

        public void setNorm_id(String norm_id) {
            this.norm_id = norm_id;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getGood_zhekou() {
            return good_zhekou;
        }

        public void setGood_zhekou(String good_zhekou) {
            this.good_zhekou = good_zhekou;
        }

        public String getPay_money() {
            return pay_money;
        }

        public void setPay_money(String pay_money) {
            this.pay_money = pay_money;
        }

        public String getGoods_type() {
            return goods_type;
        }

        public void setGoods_type(String goods_type) {
            this.goods_type = goods_type;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
        public String getGoods_premium() {
            return goods_premium;
        }

        public void setGoods_premium(String goods_premium) {
            this.goods_premium = goods_premium;
        }

        /**
         * Null fields print as the word null, so goods_premium=null in a log line marks a missing
         * value rather than an empty string.
         */
        @Override
        public String toString() {
            return "OrderListType [goods_id=" + goods_id + ", title=" + title
                    + ", goods_kind=" + goods_kind + ", norm_id=" + norm_id
                    + ", goods_price=" + goods_price + ", good_zhekou="
                    + good_zhekou + ", pay_money=" + pay_money
                    + ", goods_type=" + goods_type + ", num=" + num
                    + ", goods_premium=" + goods_premium
                    + "]";
        }
    }

}
