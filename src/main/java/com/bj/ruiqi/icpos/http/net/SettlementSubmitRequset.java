/*
 * Carries one settlement submission as flat strings. It holds operator and order identity,
 * customer kid and kname, and amounts. It also holds deposit and contract details, several flags,
 * and goods and non-goods data as JSON text. The rest are a location point, gas weight and price,
 * coupon data and receipt info. Every value, numbers and flags included, is a String, so the class
 * does no parsing, range checks or defaults; each field stays null until its setter is called.
 * toString prints a one-line summary built by string concatenation.
 */
package com.bj.ruiqi.icpos.http.net;

public class SettlementSubmitRequset extends BaseRequest {
        private String user_id;//操作人ID
        private String user_name;//操作人用户名
        private String order_sn;//订单编号

        private String shop_id;//订单所属门店
        /**
         * kid and kname have no inline note; like the rest they are plain strings and are not
         * checked against each other.
         */
        private String kid;
        private String kname;
        /**
         * The amount is kept as text, so this class applies no rounding, sign or numeric check.
         */
        private String pay_money;//结算金额

        private String deposit;//抵控押金

        //yjdata 易拉平数组（对象）
        private String yjdata; //："[{"result_key":"211_56","result_value":"1"},{"result_key":"211_59","result_value":"1"}]",从收银台回复页面带回的数据

        /**
         * Free text with no length check.
         */
        private String comment;


        /**
         * Although described as an int flag, it is held as a String, so "1" and "0" pass through
         * unchanged and any other text is accepted too.
         */
        private String is_pay;//订单是否付款	int1=付款0=不付款	是
        private String deposit_contractno;//押金合同编号	stringvarchar 50，字母和数字	否
        /**
         * Described as a double but held as a String, so a value such as "200.50" is stored
         * exactly as given with no rounding.
         */
        private String deposit_money;//押金金额	double	否

        /**
         * setBottle_contractno and setDeposit_contractno store any string as given; the
         * letters-and-digits, 50-character format noted beside these fields is left to whoever
         * sets them.
         */
        private String bottle_contractno;//正常合同编号	stringvarchar 50，字母和数字	否
        private  String bottle_money;//充值金额	double	否

        /**
         * A single string holds the location; latitude and longitude are not split into separate
         * fields.
         */
        private String point; //点位的经纬度

        private String token;
        private String arrears_status;//是否挂账添加挂账标记

        /**
         * This flag is independent of is_cash_money: setting it to "0" leaves the amount
         * untouched, so whoever fills the request must keep the two consistent.
         */
        private String is_cash;//是否付现是为1   否为0
        /**
         * There is no initializer, so the field is null until setIs_cash_money is called.
         */
        private String is_cash_money;//付现金额 默认为0
        /**
         * Unlike is_pay and is_cash, this flag uses "yes"/"no" text rather than "1"/"0", so
         * comparisons must use the matching form.
         */
        private String is_discount;//是否折扣  yes  折扣  no  不折扣

        /**
         * Goods details arrive already serialized as text; nodata and nodatajson are two distinct
         * fields, both stored as given.
         */
        private  String data;//商品数据
        private  String nodata;//非商品

        /**
         * Uses the "1"/"0" form, like is_cash.
         */
        private  String is_more;//客户是否为多品项折扣客户 是为1  否为0
        private String nodatajson;//list<非商品>数据


        /**
         * gas_weight and gas_money are kept as text with no link between them; nothing here
         * multiplies or cross-checks them.
         */
        private String gas_weight;//	计量
        private String gas_money;//	价格
        /**
         * Serialized coupon data, stored verbatim.
         */
        private String yh_balance_data;//选中的优惠券按用户属性分类数据
        /**
         * Stored verbatim; the class imposes no structure on it.
         */
        private String amount_info;//收款信息

        public String getAmount_info() {
                return amount_info;
        }

        public void setAmount_info(String amount_info) {
                this.amount_info = amount_info;
        }

        public String getYh_balance_data() {
                return yh_balance_data;
        }

        public void setYh_balance_data(String yh_balance_data) {
                this.yh_balance_data = yh_balance_data;
        }

        public String getGas_weight() {
                return gas_weight;
        }

        public void setGas_weight(String gas_weight) {
                this.gas_weight = gas_weight;
        }

        public String getGas_money() {
                return gas_money;
        }

        public void setGas_money(String gas_money) {
                this.gas_money = gas_money;
        }

        public String getToken() {
                return token;
        }

        public void setToken(String token) {
                this.token = token;
        }

        public String getPoint() {
                return point;
        }

        public void setPoint(String point) {
                this.point = point;
        }

        public String getArrears_status() {
                return arrears_status;
        }

        public void setArrears_status(String arrears_status) {
                this.arrears_status = arrears_status;
        }

        public String getKname() {
                return kname;
        }

        public void setKname(String kname) {
                this.kname = kname;
        }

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

        public String getOrder_sn() {
                return order_sn;
        }

        public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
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

        public String getPay_money() {
                return pay_money;
        }

        public void setPay_money(String pay_money) {
                this.pay_money = pay_money;
        }

        public String getDeposit() {
                return deposit;
        }

        public void setDeposit(String deposit) {
                this.deposit = deposit;
        }

        public String getYjdata() {
                return yjdata;
        }

        public void setYjdata(String yjdata) {
                this.yjdata = yjdata;
        }

        public String getComment() {
                return comment;
        }

        public void setComment(String comment) {
                this.comment = comment;
        }

        public String getIs_pay() {
                return is_pay;
        }

        public void setIs_pay(String is_pay) {
                this.is_pay = is_pay;
        }

        public String getDeposit_contractno() {
                return deposit_contractno;
        }

        public void setDeposit_contractno(String deposit_contractno) {
                this.deposit_contractno = deposit_contractno;
        }

        public String getDeposit_money() {
                return deposit_money;
        }

        public void setDeposit_money(String deposit_money) {
                this.deposit_money = deposit_money;
        }

        public String getBottle_contractno() {
                return bottle_contractno;
        }

        public void setBottle_contractno(String bottle_contractno) {
                this.bottle_contractno = bottle_contractno;
        }

        public String getBottle_money() {
                return bottle_money;
        }

        public void setBottle_money(String bottle_money) {
                this.bottle_money = bottle_money;
        }

        public String getIs_cash() {
                return is_cash;
        }

        public void setIs_cash(String is_cash) {
                this.is_cash = is_cash;
        }

        public String getIs_cash_money() {
                return is_cash_money;
        }

        public void setIs_cash_money(String is_cash_money) {
                this.is_cash_money = is_cash_money;
        }

        public String getIs_discount() {
                return is_discount;
        }

        public void setIs_discount(String is_discount) {
                this.is_discount = is_discount;
        }

        public String getData() {
                return data;
        }

        public void setData(String data) {
                this.data = data;
        }

        public String getNodata() {
                return nodata;
        }

        public void setNodata(String nodata) {
                this.nodata = nodata;
        }

        public String getIs_more() {
                return is_more;
        }

        public void setIs_more(String is_more) {
                this.is_more = is_more;
        }

        public String getNodatajson() {
                return nodatajson;
        }

        public void setNodatajson(String nodatajson) {
                this.nodatajson = nodatajson;
        }

        /**
         * Lists twenty-two fields, from user_id through nodatajson, each wrapped in single quotes,
         * so null prints as 'null' and JSON fields such as yjdata appear in full. The fields
         * point, token, arrears_status, gas_weight, gas_money, yh_balance_data and amount_info do
         * not appear in the output.
         */
        @Override
        public String toString() {
                return "SettlementSubmitRequset{" +
                        "user_id='" + user_id + '\'' +
                        ", user_name='" + user_name + '\'' +
                        ", order_sn='" + order_sn + '\'' +
                        ", shop_id='" + shop_id + '\'' +
                        ", kid='" + kid + '\'' +
                        ", kname='" + kname + '\'' +
                        ", pay_money='" + pay_money + '\'' +
                        ", deposit='" + deposit + '\'' +
                        ", yjdata='" + yjdata + '\'' +
                        ", comment='" + comment + '\'' +
                        ", is_pay='" + is_pay + '\'' +
                        ", deposit_contractno='" + deposit_contractno + '\'' +
                        ", deposit_money='" + deposit_money + '\'' +
                        ", bottle_contractno='" + bottle_contractno + '\'' +
                        ", bottle_money='" + bottle_money + '\'' +
                        ", is_cash='" + is_cash + '\'' +
                        ", is_cash_money='" + is_cash_money + '\'' +
                        ", is_discount='" + is_discount + '\'' +
                        ", data='" + data + '\'' +
                        ", nodata='" + nodata + '\'' +
                        ", is_more='" + is_more + '\'' +
                        ", nodatajson='" + nodatajson + '\'' +
                        '}';
        }
}
