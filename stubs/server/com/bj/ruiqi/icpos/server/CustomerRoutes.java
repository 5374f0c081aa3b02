/*
 * Registers handlers that list and show a shop's customers from the store's customers table, with
 * counts by kehu_type, coupons, balance payments with their sums, and totals of the customer's gas
 * orders with status "4". The visit handlers work on one visits row per customer: state() treats a
 * status "2" visit whose next_time day has come as open, saveVisitResult moves an open visit to
 * "2" with a next day or to "-1" and appends a visit_logs row, doVisitRestart reopens a "-1"
 * visit, and doTaskChage sets its shipper. The customer() and visit() helpers and getTaskDetail
 * fail with a message when the row is missing or belongs to another shop than the one taken from
 * the request or from the user's row. Lists are sorted newest first by comparing time strings and
 * handed with the sent page to Store.page.
 */
package com.bj.ruiqi.icpos.server;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Customers (/appmanager/kehulist, kehuinfo, kehupayment; /apptype/kehupromotions) and their visits
 * (/apptype/getVisitList, getVisitDetail, saveVisitResult, doVisitRestart, doTaskChage, getTaskList,
 * getTaskDetail). Tables: customers, coupons, kehu_payments, visits (one a customer: status "1"
 * open, "2" done until its next_time day, "-1" no further visit) and visit_logs (one a done visit).
 */
class CustomerRoutes {
    private static final String[] VISIT_TITLES = {"new", "新开户回访", "unused", "久未订气回访", "cancel", "销户回访"};

    static void register(final ShopServer server) {
        final Store store = server.store;
        server.route("/appmanager/kehulist", params -> {
            String shop = store.shopOf(params);
            String start = NoticeRoutes.day(params.get("start_time"));
            String end = NoticeRoutes.day(params.get("end_time"));
            String kstatus = params.get("kstatus");
            int[] byType = new int[MainRoutes.KEHU_TITLES.length];
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> row : store.where("customers", "shop_id", shop)) {
                String day = Store.str(row, "ctime").substring(0, 10);
                // kstatus 1 is an open account, 2 a closed one (it has its close_time), 0 either.
                boolean closed = !Store.empty(Store.str(row, "close_time"));
                if (!Store.within(day, start, end)
                        || ("1".equals(kstatus) && closed) || ("2".equals(kstatus) && !closed)
                        || !matches(row, params.get("mobile"))) {
                    continue;
                }
                int type = Integer.parseInt(Store.str(row, "kehu_type"));
                byType[type]++;
                if (String.valueOf(type).equals(params.get("ktype"))) {
                    Map<String, Object> kehu = new LinkedHashMap<>();
                    kehu.put("kid", row.get("kehu_id"));
                    kehu.put("user_name", row.get("username"));
                    kehu.put("mobile_phone", row.get("mobile"));
                    kehu.put("ktype", String.valueOf(type));
                    kehu.put("ktype_title", MainRoutes.KEHU_TITLES[type]);
                    kehu.put("ctime", row.get("ctime"));
                    found.add(kehu);
                }
            }
            Collections.sort(found, newestFirst("ctime"));
            Map<String, Object> total = new LinkedHashMap<>();
            total.put("resident", String.valueOf(byType[1]));
            total.put("business", String.valueOf(byType[2]));
            total.put("industry", String.valueOf(byType[3]));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("data", page(found, params.get("page")));
            info.put("totalData", total);
            return info;
        });
        server.route("/appmanager/kehuinfo", params -> {
            Map<String, Object> kehu = customer(store, store.shopOf(params), params.get("kid"));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("card_sn", kehu.get("card_sn"));
            info.put("user_name", kehu.get("username"));
            info.put("typename", MainRoutes.KEHU_TITLES[Integer.parseInt(Store.str(kehu, "kehu_type"))]);
            info.put("mobile_phone", kehu.get("mobile"));
            info.put("address", kehu.get("address"));
            info.put("shop_name", store.find("shops", "shop_id", Store.str(kehu, "shop_id")).get("shop_name"));
            info.put("time", kehu.get("ctime"));
            info.putAll(orders(store, kehu));
            info.put("money", kehu.get("debt"));
            info.put("balance", Store.money(SettlementRoutes.balance(store, Store.str(kehu, "kehu_id"))));
            info.put("point", kehu.get("point"));
            // The bottles at the customer (table bottles, kid): their size and number.
            List<String> bottles = new ArrayList<>();
            for (Map<String, Object> bottle : store.where("bottles", "kid", Store.str(kehu, "kehu_id"))) {
                bottles.add(bottle.get("type_name") + " " + bottle.get("number"));
            }
            info.put("bottle", bottles);
            return info;
        });
        server.route("/apptype/kehupromotions", params -> {
            Map<String, Object> kehu = customer(store, userShop(store, params), params.get("kid"));
            List<Map<String, Object>> coupons = new ArrayList<>();
            for (Map<String, Object> row : store.where("coupons", "kehu_id", Store.str(kehu, "kehu_id"))) {
                Map<String, Object> coupon = new LinkedHashMap<>(row);
                coupon.remove("kehu_id");
                coupons.add(coupon);
            }
            return coupons;
        });
        // Recharges (status 1) and spendings from the balance (status 2), with their two sums.
        server.route("/appmanager/kehupayment", params -> {
            Map<String, Object> kehu = customer(store, store.shopOf(params), params.get("kid"));
            String start = NoticeRoutes.day(params.get("start_time"));
            String end = NoticeRoutes.day(params.get("end_time"));
            List<Map<String, Object>> found = new ArrayList<>();
            double[] sums = new double[2];
            for (Map<String, Object> row : store.where("kehu_payments", "kehu_id", Store.str(kehu, "kehu_id"))) {
                String day = Store.str(row, "time").substring(0, 10);
                if (!Store.within(day, start, end)) {
                    continue;
                }
                sums["1".equals(Store.str(row, "status")) ? 0 : 1] += FinanceRoutes.number(row, "money");
                Map<String, Object> log = new LinkedHashMap<>();
                log.put("balance_sn", row.get("balance_sn"));
                log.put("user_name", kehu.get("username"));
                log.put("ktype_name", MainRoutes.KEHU_TITLES[Integer.parseInt(Store.str(kehu, "kehu_type"))]);
                log.put("status", row.get("status"));
                log.put("money", row.get("money"));
                log.put("pay_typename", row.get("pay_typename"));
                log.put("time_title", row.get("time"));
                found.add(log);
            }
            Collections.sort(found, newestFirst("time_title"));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("data", page(found, params.get("page")));
            info.put("cz_balance", Store.money(sums[0]));
            info.put("xf_balance", Store.money(sums[1]));
            return info;
        });
        // type 1 lists the open visits, 2 the done ones.
        server.route("/apptype/getVisitList", params -> {
            String shop = store.shopOf(params);
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> visit : store.where("visits", "shop_id", shop)) {
                Map<String, Object> kehu = store.find("customers", "kehu_id", Store.str(visit, "kehu_id"));
                String state = state(visit);
                if (("1".equals(params.get("type")) != "1".equals(state)) || !matches(kehu, params.get("search_text"))) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("kehu_id", kehu.get("kehu_id"));
                row.put("user_name", kehu.get("username"));
                row.put("type_name", MainRoutes.KEHU_TITLES[Integer.parseInt(Store.str(kehu, "kehu_type"))]);
                row.put("attr_name", title(visit));
                row.put("mobile", kehu.get("mobile"));
                row.put("address", kehu.get("address"));
                row.put("status", state);
                row.put("status_text", "1".equals(state) ? "待回访" : "-1".equals(state) ? "不再回访" : "下次回访:" + visit.get("next_time"));
                Map<String, Object> shipper = store.find("shippers", "shipper_id", Store.str(visit, "shipper_id"));
                row.put("is_own", shipper == null ? "1" : "0");
                row.put("visiter", shipper == null ? "" : shipper.get("shipper_name"));
                row.put("data_time", "2".equals(Store.str(visit, "status")) && "1".equals(state)
                        ? visit.get("next_time") : visit.get("data_time"));
                found.add(row);
            }
            Collections.sort(found, newestFirst("data_time"));
            return page(found, params.get("page"));
        });
        server.route("/apptype/getVisitDetail", params -> {
            String shop = userShop(store, params);
            Map<String, Object> kehu = customer(store, shop, params.get("kehu_id"));
            Map<String, Object> visit = visit(store, shop, params.get("kehu_id"));
            Map<String, Object> info = person(store, kehu);
            info.put("attr_name", title(visit));
            info.put("user_type", visit.get("visit_type"));
            // The planned next visit, a month on, as the result screen sends it back (milliseconds).
            Calendar next = Calendar.getInstance();
            next.add(Calendar.MONTH, 1);
            next.set(next.get(Calendar.YEAR), next.get(Calendar.MONTH), next.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            next.set(Calendar.MILLISECOND, 0);
            info.put("next_time", String.valueOf(next.getTimeInMillis()));
            info.put("next_text", "一个月后(" + new SimpleDateFormat("yyyy-MM-dd").format(next.getTime()) + ")");
            return info;
        });
        server.route("/apptype/saveVisitResult", params -> {
            String shop = userShop(store, params);
            Map<String, Object> kehu = customer(store, shop, params.get("kehu_id"));
            Map<String, Object> visit = visit(store, shop, params.get("kehu_id"));
            if (!"1".equals(state(visit))) {
                throw new ShopServer.Failure("该客户没有待回访的任务");
            }
            List<?> result = new Gson().fromJson(params.get("result_json"), List.class);
            String remark = params.get("remark") == null ? "" : params.get("remark").trim();
            if ((result == null || result.isEmpty()) && remark.isEmpty()) {
                throw new ShopServer.Failure("请填写回访结果");
            }
            String next = params.get("next_time");
            if ("-1".equals(next)) {
                visit.put("status", "-1");
                visit.put("next_time", "");
            } else {
                long millis = Store.empty(next) ? 0 : Long.parseLong(next);
                if (millis <= 0) {
                    throw new ShopServer.Failure("请选择下次回访时间");
                }
                visit.put("status", "2");
                visit.put("next_time", new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis)));
            }
            String now = Store.now();
            StringBuilder text = new StringBuilder();
            for (Object item : result == null ? new ArrayList<>() : result) {
                text.append(text.length() == 0 ? "" : ",").append(item);
            }
            Map<String, Object> log = new LinkedHashMap<>();
            log.put("sn", "HF" + now.replaceAll("[^0-9]", "").substring(0, 8) + String.format("%04d", store.table("visit_logs").size() + 1));
            log.put("kehu_id", kehu.get("kehu_id"));
            log.put("shop_id", shop);
            log.put("attr_name", title(visit));
            log.put("op_name", params.get("op_name"));
            log.put("start_time", visit.get("data_time"));
            log.put("end_time", now);
            log.put("result_text", text.toString());
            log.put("remark_info", remark);
            store.table("visit_logs").add(log);
            visit.put("data_time", now);
            return "提交成功";
        });
        // Opens a visit that was closed for good, from the day sent (seconds).
        server.route("/apptype/doVisitRestart", params -> {
            Map<String, Object> visit = visit(store, userShop(store, params), params.get("kehu_id"));
            if (!"-1".equals(state(visit))) {
                throw new ShopServer.Failure("该回访无需开启");
            }
            long seconds = Store.empty(params.get("next_time")) ? 0 : Long.parseLong(params.get("next_time"));
            if (seconds <= 0) {
                throw new ShopServer.Failure("请选择时间");
            }
            visit.put("status", "1");
            visit.put("data_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000)));
            return "开启成功";
        });
        // Hands the visit to a shipper of the shop.
        server.route("/apptype/doTaskChage", params -> {
            String shop = userShop(store, params);
            Map<String, Object> visit = visit(store, shop, params.get("kehu_id"));
            Map<String, Object> shipper = store.find("shippers", "shipper_id", params.get("shipper_id"));
            if (shipper == null || !shop.equals(Store.str(shipper, "shop_id")) || "1".equals(Store.str(shipper, "is_del"))) {
                throw new ShopServer.Failure("请选择本门店的人员");
            }
            visit.put("shipper_id", shipper.get("shipper_id"));
            return "转交成功";
        });
        server.route("/apptype/getTaskList", params -> {
            String shop = store.shopOf(params);
            String start = NoticeRoutes.day(params.get("start_time"));
            String end = NoticeRoutes.day(params.get("end_time"));
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> log : store.where("visit_logs", "shop_id", shop)) {
                Map<String, Object> kehu = store.find("customers", "kehu_id", Store.str(log, "kehu_id"));
                String day = Store.str(log, "end_time").substring(0, 10);
                if (!Store.within(day, start, end)
                        || (!Store.empty(params.get("kehu_id")) && !params.get("kehu_id").equals(Store.str(kehu, "kehu_id")))
                        || !matches(kehu, params.get("search_text"))) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("sn", log.get("sn"));
                row.put("user_name", kehu.get("username"));
                row.put("type_name", MainRoutes.KEHU_TITLES[Integer.parseInt(Store.str(kehu, "kehu_type"))]);
                row.put("attr_name", log.get("attr_name"));
                row.put("mobile", kehu.get("mobile"));
                row.put("end_time", log.get("end_time"));
                found.add(row);
            }
            Collections.sort(found, newestFirst("end_time"));
            return page(found, params.get("page"));
        });
        server.route("/apptype/getTaskDetail", params -> {
            String shop = userShop(store, params);
            Map<String, Object> log = store.find("visit_logs", "sn", params.get("sn"));
            if (log == null || !shop.equals(Store.str(log, "shop_id"))) {
                throw new ShopServer.Failure("回访单不存在");
            }
            Map<String, Object> info = person(store, customer(store, shop, Store.str(log, "kehu_id")));
            for (String field : new String[] {"attr_name", "op_name", "start_time", "end_time", "result_text", "remark_info"}) {
                info.put(field, log.get(field));
            }
            return info;
        });
    }

    /** The customer's fields that the visit screens show. */
    private static Map<String, Object> person(Store store, Map<String, Object> kehu) {
        Map<String, Object> shop = store.find("shops", "shop_id", Store.str(kehu, "shop_id"));
        Map<String, Object> orders = orders(store, kehu);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("user_name", kehu.get("username"));
        info.put("type_name", MainRoutes.KEHU_TITLES[Integer.parseInt(Store.str(kehu, "kehu_type"))]);
        info.put("mobile", kehu.get("mobile"));
        info.put("address", kehu.get("address"));
        info.put("shop_name", shop.get("shop_name"));
        info.put("shop_type", "2".equals(Store.str(shop, "shop_type")) ? "加盟" : "直营");
        info.put("salesman_name", kehu.get("salesman"));
        info.put("buy_time", orders.get("buy_time"));
        info.put("create_time", kehu.get("ctime"));
        info.put("last_time", orders.get("order_time"));
        info.put("deposit_money", orders.get("pay_money"));
        info.put("spare_money", Store.money(SettlementRoutes.balance(store, Store.str(kehu, "kehu_id"))));
        info.put("arrears_money", kehu.get("debt"));
        return info;
    }

    /** The customer's completed gas orders: count, amount and deposits; and the newest order's time. */
    private static Map<String, Object> orders(Store store, Map<String, Object> kehu) {
        int count = 0;
        double amount = 0;
        double deposits = 0;
        String last = "";
        for (Map<String, Object> order : store.where("gas_orders", "kehu_id", Store.str(kehu, "kehu_id"))) {
            String ctime = Store.str(order, "ctime");
            if (ctime != null && ctime.compareTo(last) > 0) {
                last = ctime;
            }
            if ("4".equals(Store.str(order, "status"))) {
                count++;
                amount += FinanceRoutes.number(order, "money");
                deposits += FinanceRoutes.number(order, "deposit");
            }
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("order_time", last);
        info.put("buy_time", String.valueOf(count));
        info.put("buy_money", Store.money(amount));
        info.put("pay_money", Store.money(deposits));
        return info;
    }

    /** The signed-in user's shop, for the routes that send only the user. */
    private static String userShop(Store store, Map<String, String> params) throws ShopServer.Failure {
        Map<String, Object> user = store.find("users", "user_id", params.get("user_id"));
        if (user == null) {
            throw new ShopServer.Failure("请重新登录");
        }
        return Store.str(user, "shop_id");
    }

    private static Map<String, Object> customer(Store store, String shop, String kid) throws ShopServer.Failure {
        Map<String, Object> kehu = store.find("customers", "kehu_id", kid);
        if (kehu == null || !shop.equals(Store.str(kehu, "shop_id"))) {
            throw new ShopServer.Failure("客户不存在");
        }
        return kehu;
    }

    private static Map<String, Object> visit(Store store, String shop, String kid) throws ShopServer.Failure {
        Map<String, Object> visit = store.find("visits", "kehu_id", kid);
        if (visit == null || !shop.equals(Store.str(visit, "shop_id"))) {
            throw new ShopServer.Failure("该客户没有回访任务");
        }
        return visit;
    }

    /** A done visit is open again once the day of its next visit has come. */
    private static String state(Map<String, Object> visit) {
        String status = Store.str(visit, "status");
        String next = Store.str(visit, "next_time");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        return "2".equals(status) && !Store.empty(next) && next.compareTo(today) <= 0 ? "1" : status;
    }

    private static String title(Map<String, Object> visit) {
        for (int i = 0; i < VISIT_TITLES.length; i += 2) {
            if (VISIT_TITLES[i].equals(Store.str(visit, "visit_type"))) {
                return VISIT_TITLES[i + 1];
            }
        }
        return "客户回访";
    }

    /** Search text is found in the customer's name or phone; empty finds every customer. */
    private static boolean matches(Map<String, Object> kehu, String text) {
        return Store.empty(text) || Store.str(kehu, "username").contains(text.trim()) || Store.str(kehu, "mobile").contains(text.trim());
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, String sent) {
        return Store.page(rows, Store.empty(sent) ? null : sent);
    }

    private static Comparator<Map<String, Object>> newestFirst(final String field) {
        return new Comparator<Map<String, Object>>() {
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return String.valueOf(b.get(field)).compareTo(String.valueOf(a.get(field)));
            }
        };
    }
}
