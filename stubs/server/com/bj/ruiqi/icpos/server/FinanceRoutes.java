package com.bj.ruiqi.icpos.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Finance: sales from the completed gas orders (/appmanager/salesshop), what customers owe
 * (financereportkehu, custumpaymentlist; table "arrears": status "1" a debt, "2" a repayment,
 * arrears_type "1" goods, "2" deposit; a settlement's debts enter it), what the shop owes them: balances from kehu_payments
 * (SettlementRoutes.balance) and deposits of the bottles they hold (payablelist, shopdeposit,
 * custumbalance), the recharge/spending log (consumptionlist) and the deposit log (depositlist:
 * deposits taken on completed orders, refunds on completed return orders).
 */
class FinanceRoutes {
    private static final String[] ARREARS_TITLES = {"", "商品", "押金"};
    private static final String[] PAY_TYPES = {"", "账户余额", "支付宝", "微信", "现金"};

    static void register(final ShopServer server) {
        final Store store = server.store;
        // Completed orders (status 4) by the day they were completed: gas by spec, parts by name.
        server.route("/appmanager/salesshop", params -> {
            List<Map<String, Object>> sold = new ArrayList<>();
            for (Map<String, Object> order : store.where("gas_orders", "shop_id", store.shopOf(params))) {
                if ("4".equals(Store.str(order, "status")) && inDays(order, "time", params)) {
                    sold.add(order);
                }
            }
            Collections.sort(sold, Store.newestFirst("time"));
            Map<String, Map<String, Object>> gas = new LinkedHashMap<>();
            Map<String, Map<String, Object>> parts = new LinkedHashMap<>();
            double[] totals = new double[2];
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> order : sold) {
                for (Object o : (List<?>) order.get("data")) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> line = (Map<String, Object>) o;
                    boolean isGas = "1".equals(Store.str(line, "goods_type"));
                    Map<String, Map<String, Object>> group = isGas ? gas : parts;
                    String name = Store.str(line, "goods_name");
                    Map<String, Object> sum = group.get(name);
                    if (sum == null) {
                        sum = new LinkedHashMap<>();
                        sum.put("goods_id", line.get("goods_kind"));
                        sum.put("type_name", name);
                        sum.put("total", 0.0);
                        sum.put("total_weight", 0.0);
                        sum.put("total_money", 0.0);
                        group.put(name, sum);
                    }
                    double num = number(line, "goods_num");
                    add(sum, "total", num);
                    add(sum, "total_weight", num * number(line, "goods_weight"));
                    add(sum, "total_money", number(line, "goods_amount"));
                    totals[isGas ? 0 : 1] += number(line, "goods_amount");
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("order_sn", order.get("order_sn"));
                row.put("username", order.get("username"));
                row.put("money", order.get("money"));
                row.put("deposit_moeny", order.get("deposit"));
                row.put("time", order.get("time"));
                list.add(row);
            }
            Map<String, Object> total = new LinkedHashMap<>();
            total.put("total", Store.money(totals[0] + totals[1]));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("gp_total", Store.money(totals[0]));
            info.put("pj_total", Store.money(totals[1]));
            info.put("gp_data", lines(gas));
            info.put("pj_data", lines(parts));
            info.put("data", total);
            info.put("list", Store.page(list, params.get("page")));
            return info;
        });
        // Customers who still owe for goods or deposits, with the shop's two sums.
        server.route("/appmanager/financereportkehu", params -> {
            double[] totals = new double[3];
            List<Map<String, Object>> owing = new ArrayList<>();
            for (Map<String, Object> kehu : customers(store, store.shopOf(params), params)) {
                String kid = Store.str(kehu, "kehu_id");
                double goods = owed(store, kid, "1");
                double deposit = owed(store, kid, "2");
                if (goods <= 0 && deposit <= 0) {
                    continue;
                }
                totals[1] += goods;
                totals[2] += deposit;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("kid", kid);
                row.put("user_name", kehu.get("username"));
                row.put("mobile_phone", kehu.get("mobile"));
                row.put("kehu_type", MainRoutes.KEHU_TITLES[Integer.parseInt(Store.str(kehu, "kehu_type"))]);
                row.put("spqk_total", Store.money(goods));
                row.put("yjqk_total", Store.money(deposit));
                owing.add(row);
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("spqk_total", Store.money(totals[1]));
            info.put("yjqk_total", Store.money(totals[2]));
            info.put("user_data", Store.page(owing, params.get("page")));
            return info;
        });
        // One customer's debts (type 1: what is owed now) or repayments (type 2) in the days asked.
        server.route("/appmanager/custumpaymentlist", params -> {
            Map<String, Object> kehu = store.find("customers", "kehu_id", params.get("kid"));
            if (kehu == null || !store.shopOf(params).equals(Store.str(kehu, "shop_id"))) {
                throw new ShopServer.Failure("客户不存在");
            }
            String kid = Store.str(kehu, "kehu_id");
            boolean repaid = "2".equals(params.get("type"));
            double[] sums = new double[3];
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> arrear : store.where("arrears", "kehu_id", kid)) {
                if (!Store.str(arrear, "status").equals(repaid ? "2" : "1") || !inDays(arrear, "time", params)) {
                    continue;
                }
                sums[Integer.parseInt(Store.str(arrear, "arrears_type"))] += number(arrear, "money");
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("order_sn", arrear.get("order_sn"));
                row.put("user_name", kehu.get("username"));
                row.put("mobile_phone", kehu.get("mobile"));
                row.put("ktype", kehu.get("kehu_type"));
                row.put("money", arrear.get("money"));
                row.put("paytype", arrear.get("paytype"));
                row.put("paytype_name", PAY_TYPES[Integer.parseInt(Store.str(arrear, "paytype"))]);
                row.put("arrears_type", arrear.get("arrears_type"));
                row.put("shipper_name", arrear.get("shipper_name"));
                row.put("time", arrear.get("time"));
                rows.add(row);
            }
            Collections.sort(rows, Store.newestFirst("time"));
            List<Map<String, Object>> titles = new ArrayList<>();
            for (int type = 1; type <= 2; type++) {
                Map<String, Object> title = new LinkedHashMap<>();
                title.put("title", ARREARS_TITLES[type] + (repaid ? "还款" : "欠款"));
                title.put("total", Store.money(repaid ? sums[type] : owed(store, kid, String.valueOf(type))));
                titles.add(title);
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("data", titles);
            info.put("list", Store.page(rows, params.get("page")));
            return info;
        });
        // What the shop owes its customers: their balances and the deposits of the bottles they hold.
        server.route("/appmanager/payablelist", params -> {
            double[] totals = new double[2];
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> kehu : customers(store, store.shopOf(params), params)) {
                double balance = SettlementRoutes.balance(store, Store.str(kehu, "kehu_id"));
                double deposit = deposit(store, Store.str(kehu, "kehu_id"));
                if (balance == 0 && deposit == 0) {
                    continue;
                }
                totals[0] += balance;
                totals[1] += deposit;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("user_name", kehu.get("username"));
                row.put("mobile_phone", kehu.get("mobile"));
                row.put("ktype", kehu.get("kehu_type"));
                row.put("balance", Store.money(balance));
                row.put("pay_money", Store.money(deposit));
                rows.add(row);
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("dataTotal", Store.money(totals[0]));
            info.put("depositTotal", Store.money(totals[1]));
            info.put("data", Store.page(rows, params.get("page")));
            return info;
        });
        server.route("/appmanager/shopdeposit", params -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> kehu : customers(store, store.shopOf(params), params)) {
                double deposit = deposit(store, Store.str(kehu, "kehu_id"));
                if (deposit != 0) {
                    rows.add(person(kehu, deposit));
                }
            }
            return Store.page(rows, params.get("page"));
        });
        // type 1: balances summed by customer type; type 2: each customer's balance.
        server.route("/appmanager/custumbalance", params -> {
            String shop = store.shopOf(params);
            List<Map<String, Object>> rows = new ArrayList<>();
            if ("1".equals(params.get("type"))) {
                for (int type = 1; type < MainRoutes.KEHU_TITLES.length; type++) {
                    int num = 0;
                    double total = 0;
                    for (Map<String, Object> kehu : store.where("customers", "shop_id", shop)) {
                        if (String.valueOf(type).equals(Store.str(kehu, "kehu_type"))) {
                            num++;
                            total += SettlementRoutes.balance(store, Store.str(kehu, "kehu_id"));
                        }
                    }
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("type_name", MainRoutes.KEHU_TITLES[type]);
                    row.put("num", String.valueOf(num));
                    row.put("total", Store.money(total));
                    rows.add(row);
                }
                return rows;
            }
            for (Map<String, Object> kehu : customers(store, shop, params)) {
                double balance = SettlementRoutes.balance(store, Store.str(kehu, "kehu_id"));
                if (balance != 0) {
                    rows.add(person(kehu, balance));
                }
            }
            return Store.page(rows, params.get("page"));
        });
        // The customers' recharges (status 0, stored status 1) or spendings (status 1, stored 2).
        server.route("/appmanager/consumptionlist", params -> {
            String status = params.get("status");
            double[] sums = new double[3];
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> pay : store.where("kehu_payments", "shop_id", store.shopOf(params))) {
                if (!inDays(pay, "time", params)) {
                    continue;
                }
                String type = Store.str(pay, "status");
                sums[Integer.parseInt(type)] += number(pay, "money");
                if (status != null && !status.isEmpty() && Integer.parseInt(status) + 1 != Integer.parseInt(type)) {
                    continue;
                }
                Map<String, Object> kehu = store.find("customers", "kehu_id", Store.str(pay, "kehu_id"));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("balance_sn", pay.get("balance_sn"));
                row.put("user_name", kehu.get("username"));
                row.put("type", type);
                row.put("type_name", MainRoutes.KEHU_TITLES[Integer.parseInt(Store.str(kehu, "kehu_type"))]);
                row.put("pay_typename", pay.get("pay_typename"));
                row.put("money", pay.get("money"));
                row.put("time", pay.get("time"));
                rows.add(row);
            }
            Collections.sort(rows, Store.newestFirst("time"));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("cz_balance", Store.money(sums[1]));
            info.put("xf_balance", Store.money(sums[2]));
            info.put("data", Store.page(rows, params.get("page")));
            return info;
        });
        // Deposits taken on completed orders (type 1) and refunded on completed return orders (type 2).
        server.route("/appmanager/depositlist", params -> {
            String shop = store.shopOf(params);
            double[] sums = new double[3];
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> order : store.where("gas_orders", "shop_id", shop)) {
                if ("4".equals(Store.str(order, "status")) && number(order, "deposit") > 0 && inDays(order, "time", params)) {
                    sums[1] += number(order, "deposit");
                    rows.add(depositRow(order.get("order_sn"), order.get("username"), order.get("deposit"), "1", order.get("time")));
                }
            }
            for (Map<String, Object> back : store.where("return_orders", "shop_id", shop)) {
                if ("2".equals(Store.str(back, "status")) && number(back, "deposit") > 0 && inDays(back, "time", params)) {
                    sums[2] += number(back, "deposit");
                    rows.add(depositRow(back.get("depositsn"), back.get("username"), back.get("deposit"), "2", back.get("time")));
                }
            }
            Collections.sort(rows, Store.newestFirst("time"));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("dataTotal", Store.money(sums[1]));
            info.put("depositTotal", Store.money(sums[2]));
            info.put("data", Store.page(rows, params.get("page")));
            return info;
        });
    }

    /** The debts that a settlement leaves on the order's customer: bottle_money goods, deposit_money deposit. */
    static void arrears(Store store, Map<String, Object> order, Map<String, String> params) {
        String[] owed = {"", params.get("bottle_money"), params.get("deposit_money")};
        for (int type = 1; type <= 2; type++) {
            if (!Store.empty(owed[type]) && Double.parseDouble(owed[type]) > 0) {
                Map<String, Object> arrear = new LinkedHashMap<>();
                arrear.put("sn", store.nextId("arrears", "sn"));
                arrear.put("order_sn", order.get("order_sn"));
                arrear.put("kehu_id", order.get("kehu_id"));
                arrear.put("shop_id", order.get("shop_id"));
                arrear.put("status", "1");
                arrear.put("arrears_type", String.valueOf(type));
                arrear.put("money", Store.money(Double.parseDouble(owed[type])));
                arrear.put("paytype", "0");
                arrear.put("shipper_name", order.get("shipper_name"));
                arrear.put("time", Store.now());
                store.table("arrears").add(arrear);
            }
        }
    }

    /** What the customer still owes of the kind (1 goods, 2 deposit): debts less repayments. */
    static double owed(Store store, String kid, String type) {
        double owed = 0;
        for (Map<String, Object> arrear : store.where("arrears", "kehu_id", kid)) {
            if (type.equals(Store.str(arrear, "arrears_type"))) {
                owed += ("1".equals(Store.str(arrear, "status")) ? 1 : -1) * number(arrear, "money");
            }
        }
        return owed;
    }

    /** The deposits of the bottles that the customer holds. */
    static double deposit(Store store, String kid) {
        double deposit = 0;
        for (Map<String, Object> bottle : store.where("bottles", "kid", kid)) {
            deposit += number(bottle, "deposit");
        }
        return deposit;
    }

    /** The shop's customers whose phone or name holds the searched text (mobile or mobile_phone). */
    private static List<Map<String, Object>> customers(Store store, String shop, Map<String, String> params) {
        String text = params.get("mobile") != null ? params.get("mobile") : params.get("mobile_phone");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> kehu : store.where("customers", "shop_id", shop)) {
            if (text == null || Store.str(kehu, "mobile").contains(text.trim()) || Store.str(kehu, "username").contains(text.trim())) {
                found.add(kehu);
            }
        }
        return found;
    }

    private static Map<String, Object> person(Map<String, Object> kehu, double amount) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("user_name", kehu.get("username"));
        row.put("mobile_phone", kehu.get("mobile"));
        row.put("money", Store.money(amount));
        return row;
    }

    private static Map<String, Object> depositRow(Object sn, Object name, Object amount, String type, Object time) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("order_sn", sn);
        row.put("user_name", name);
        row.put("money", amount);
        row.put("type", type);
        row.put("typename", "1".equals(type) ? "押金收入" : "押金支出");
        row.put("time", time);
        return row;
    }

    /** Whether the row's day falls within the days sent (start_time/end_time or time_start/time_end). */
    private static boolean inDays(Map<String, Object> row, String field, Map<String, String> params) throws ShopServer.Failure {
        String start = NoticeRoutes.day(Store.empty(params.get("start_time")) ? params.get("time_start") : params.get("start_time"));
        String end = NoticeRoutes.day(Store.empty(params.get("end_time")) ? params.get("time_end") : params.get("end_time"));
        String day = Store.str(row, field).substring(0, 10);
        return Store.within(day, start, end);
    }

    private static List<Map<String, Object>> lines(Map<String, Map<String, Object>> group) {
        List<Map<String, Object>> lines = new ArrayList<>();
        for (Map<String, Object> sum : group.values()) {
            Map<String, Object> line = new LinkedHashMap<>(sum);
            line.put("total", String.valueOf(((Double) sum.get("total")).longValue()));
            line.put("total_weight", String.valueOf(((Double) sum.get("total_weight")).longValue()));
            line.put("total_money", Store.money((Double) sum.get("total_money")));
            lines.add(line);
        }
        return lines;
    }

    private static void add(Map<String, Object> sum, String field, double value) {
        sum.put(field, (Double) sum.get(field) + value);
    }

    /** Like Store.number, and a blank field is 0 too. */
    static double number(Map<String, Object> row, String field) {
        return Store.empty(Store.str(row, field)) ? 0 : Double.parseDouble(Store.str(row, field));
    }
}
