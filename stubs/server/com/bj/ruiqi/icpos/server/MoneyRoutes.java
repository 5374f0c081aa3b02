package com.bj.ruiqi.icpos.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The shop's other expenses (/appmanager/oprocurement: what it paid out for old bottles, the done
 * depreciation orders), other income (/appmanager/wholesalelist: the door fees of done return and
 * change orders and the fees of done repairs), its advance account at the depot
 * (/appmanager/shoppayment; table "shop_payments": type 1 a recharge the depot credits once
 * handled, type 2 what a delivery took from it) and its balance's records
 * (/appmanager/balancelist: type 3 the shippers' confirmed hand-ins, type 2 its recharges of the
 * advance). Days are sent as start_time/end_time or time_start/time_end.
 */
class MoneyRoutes {
    private static final String[] RETURN_KINDS = {"", "退瓶", "置换"};

    static void register(final ShopServer server) {
        final Store store = server.store;
        server.route("/appmanager/oprocurement", params -> {
            double weight = 0;
            double total = 0;
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> row : inDays(store, "depreciation_orders", params, "time")) {
                if ("1".equals(Store.str(row, "status"))) {
                    weight += Store.number(row, "weight");
                    total += Store.number(row, "money");
                    Map<String, Object> paid = new LinkedHashMap<>();
                    paid.put("order_sn", row.get("order_sn"));
                    paid.put("user_name", row.get("user_name"));
                    paid.put("money", row.get("money"));
                    paid.put("weight", row.get("weight"));
                    paid.put("ctime", row.get("time"));
                    list.add(paid);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("money", money(weight));
            data.put("total", money(total));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("data", data);
            info.put("list", Store.page(list, params.get("page")));
            return info;
        });
        server.route("/appmanager/wholesalelist", params -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> row : inDays(store, "return_orders", params, "good_time")) {
                if ("2".equals(Store.str(row, "status")) && Store.number(row, "doormoney") > 0) {
                    data.add(income(store, row, row.get("depositsn"), row.get("username"), row.get("mobile"), row.get("doormoney"),
                            "1".equals(Store.str(row, "order_type")) ? "退户" : RETURN_KINDS[Integer.parseInt(Store.str(row, "type"))],
                            done(row, "good_time")));
                }
            }
            for (Map<String, Object> row : inDays(store, "repair_orders", params, "treatment_time")) {
                if ("2".equals(Store.str(row, "status")) && Store.number(row, "pay_money") > 0) {
                    data.add(income(store, row, row.get("encode_id"), row.get("kname"), row.get("mobile_phone"), row.get("pay_money"),
                            "报修", done(row, "treatment_time")));
                }
            }
            double total = 0;
            for (Map<String, Object> fee : data) {
                total += Store.number(fee, "doormoney");
            }
            Collections.sort(data, newestFirst("ctime"));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("dataTotal", money(total));
            info.put("data", Store.page(data, params.get("page")));
            return info;
        });
        server.route("/appmanager/shoppayment", params -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> row : inDays(store, "shop_payments", params, "time")) {
                Map<String, Object> pay = new LinkedHashMap<>();
                for (String field : new String[] {"delivery_no", "money", "type", "type_name", "time"}) {
                    pay.put(field, row.get(field));
                }
                list.add(pay);
            }
            return Store.page(list, params.get("page"));
        });
        server.route("/appmanager/balancelist", params -> {
            List<Map<String, Object>> list = new ArrayList<>();
            if ("3".equals(params.get("type"))) {
                for (Map<String, Object> row : inDays(store, "shipper_payments", params, "time")) {
                    if ("1".equals(Store.str(row, "status"))) {
                        Map<String, Object> pay = new LinkedHashMap<>();
                        pay.put("delivery_no", "JK" + Store.str(row, "time").substring(0, 10).replace("-", "")
                                + String.format("%04d", Integer.parseInt(Store.str(row, "id"))));
                        pay.put("status", row.get("status"));
                        pay.put("money", row.get("money"));
                        pay.put("paytype", "0");
                        pay.put("time", row.get("time"));
                        list.add(pay);
                    }
                }
            } else if ("2".equals(params.get("type"))) {
                for (Map<String, Object> row : inDays(store, "shop_payments", params, "time")) {
                    if ("1".equals(Store.str(row, "type"))) {
                        Map<String, Object> pay = new LinkedHashMap<>();
                        for (String field : new String[] {"delivery_no", "status", "money", "paytype", "time"}) {
                            pay.put(field, row.get(field));
                        }
                        list.add(pay);
                    }
                }
            } else {
                throw new ShopServer.Failure("类型错误");
            }
            return Store.page(list, params.get("page"));
        });
    }

    /** What is left of the shop's advance: its handled recharges less what deliveries took. */
    static String advance(Store store, String shop) {
        double left = 0;
        for (Map<String, Object> row : store.where("shop_payments", "shop_id", shop)) {
            if ("2".equals(Store.str(row, "type"))) {
                left -= Store.number(row, "money");
            } else if ("1".equals(Store.str(row, "status"))) {
                left += Store.number(row, "money");
            }
        }
        return money(left);
    }

    /** The shop's rows of the table on the sent days by the time field, newest first. */
    private static List<Map<String, Object>> inDays(Store store, String table, Map<String, String> params, String field)
            throws ShopServer.Failure {
        String start = NoticeRoutes.day(params.containsKey("start_time") ? params.get("start_time") : params.get("time_start"));
        String end = NoticeRoutes.day(params.containsKey("end_time") ? params.get("end_time") : params.get("time_end"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : store.where(table, "shop_id", store.shopOf(params))) {
            String day = done(row, field).substring(0, 10);
            if (Store.within(day, start, end)) {
                found.add(row);
            }
        }
        Collections.sort(found, newestFirst(field));
        return found;
    }

    /** A fee the shop took: the order's number, customer, amount, kind and the day it was done. */
    private static Map<String, Object> income(Store store, Map<String, Object> row, Object sn, Object name, Object mobile,
                                              Object fee, String kind, String time) {
        Map<String, Object> income = new LinkedHashMap<>();
        income.put("depositsn", sn);
        income.put("username", name);
        income.put("mobile", mobile);
        Map<String, Object> kehu = store.find("customers", "mobile", String.valueOf(mobile));
        income.put("kid", kehu == null ? "" : kehu.get("kehu_id"));
        income.put("shop_id", row.get("shop_id"));
        income.put("doormoney", fee);
        income.put("typename", kind);
        income.put("ctime", time);
        income.put("time_created", row.get("ctime") == null ? row.get("time") : row.get("ctime"));
        return income;
    }

    private static Comparator<Map<String, Object>> newestFirst(final String field) {
        return new Comparator<Map<String, Object>>() {
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return done(b, field).compareTo(done(a, field));
            }
        };
    }

    /** The row's time field, or its time where that is unset. */
    private static String done(Map<String, Object> row, String field) {
        String time = Store.str(row, field);
        return time == null || time.isEmpty() ? Store.str(row, "time") : time;
    }

    private static String money(double value) {
        return String.format("%.2f", value);
    }
}
