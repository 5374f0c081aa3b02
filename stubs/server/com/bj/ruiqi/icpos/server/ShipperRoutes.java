package com.bj.ruiqi.icpos.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shippers (送气工): the shop's list and their work status (/appmanager/shipperlist, changejob), their
 * login log (shipperlog), deliveries per shipper from the gas orders (salesrevenue), their payments
 * and the shop's confirmation (shipperpayment, shipperpay); the gas purchase prices
 * (/apptype/purchase) and the franchise markup tiers (/apptype/ladderprice) of the user's shop.
 * Tables: shippers, shipper_status, shipper_logs, shipper_payments, shipper_expenses, purchase_prices,
 * ladder_prices.
 */
class ShipperRoutes {
    private static final String[] LOG_TYPES = {"", "登录", "退出"};

    static void register(final ShopServer server) {
        final Store store = server.store;
        server.route("/appmanager/shipperlist", params -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> row : shippers(store, store.shopOf(params))) {
                Map<String, Object> shipper = new LinkedHashMap<>();
                for (String field : new String[] {"shipper_id", "shipper_name", "mobile_phone", "status", "money", "order_no"}) {
                    shipper.put(field, row.get(field));
                }
                shipper.put("job", Store.str(status(store, Store.str(row, "status")), "title"));
                shipper.put("time", row.get("admin_time"));
                data.add(shipper);
            }
            List<Map<String, Object>> statuses = new ArrayList<>();
            for (Map<String, Object> row : store.table("shipper_status")) {
                Map<String, Object> status = new LinkedHashMap<>();
                status.put("status", Integer.valueOf(Store.str(row, "status")));
                status.put("title", row.get("title"));
                statuses.add(status);
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("shipperStatus", statuses);
            info.put("data", Store.page(data, params.get("page")));
            return info;
        });
        server.route("/appmanager/changejob", params -> {
            Map<String, Object> shipper = shipper(store, store.shopOf(params), params.get("shipper_id"));
            Map<String, Object> status = status(store, params.get("status"));
            if (status == null) {
                throw new ShopServer.Failure("没有该状态");
            }
            shipper.put("status", status.get("status"));
            return "修改成功";
        });
        server.route("/appmanager/shipperlog", params -> {
            String shop = store.shopOf(params);
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> row : newestFirst(inDays(store.where("shipper_logs", "shop_id", shop),
                    params.get("time_start"), params.get("time_end")))) {
                Map<String, Object> shipper = store.find("shippers", "shipper_id", Store.str(row, "shipper_id"));
                Map<String, Object> log = new LinkedHashMap<>();
                log.put("logusername", shipper.get("shipper_name"));
                log.put("logtime", row.get("time"));
                log.put("logstatus", row.get("logstatus"));
                log.put("time", row.get("time"));
                log.put("typelist", LOG_TYPES[Integer.parseInt(Store.str(row, "logstatus"))]);
                data.add(log);
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("data", Store.page(data, params.get("page")));
            return info;
        });
        // Completed orders (status 4) that each shipper delivered in the days asked, by goods.
        server.route("/appmanager/salesrevenue", params -> {
            String shop = store.shopOf(params);
            List<Map<String, Object>> delivered = new ArrayList<>();
            for (Map<String, Object> order : inDays(store.where("gas_orders", "shop_id", shop),
                    params.get("start_time"), params.get("end_time"))) {
                if ("4".equals(Store.str(order, "status"))) {
                    delivered.add(order);
                }
            }
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> shipper : shippers(store, shop)) {
                Map<String, double[]> goods = new LinkedHashMap<>();
                for (Map<String, Object> order : delivered) {
                    if (!Store.str(shipper, "shipper_id").equals(Store.str(order, "shipper_id"))) {
                        continue;
                    }
                    for (Object item : (List<?>) order.get("data")) {
                        @SuppressWarnings("unchecked")
                        Map<String, Object> good = (Map<String, Object>) item;
                        double[] sum = goods.get(Store.str(good, "goods_name"));
                        if (sum == null) {
                            sum = new double[3];
                            goods.put(Store.str(good, "goods_name"), sum);
                        }
                        double num = Store.number(good, "goods_num");
                        sum[0] += num;
                        sum[1] += num * Store.number(good, "goods_weight");
                        sum[2] += Store.number(good, "goods_amount");
                    }
                }
                List<Map<String, Object>> sold = new ArrayList<>();
                for (Map.Entry<String, double[]> entry : goods.entrySet()) {
                    double[] sum = entry.getValue();
                    Map<String, Object> line = new LinkedHashMap<>();
                    line.put("goods_name", entry.getKey());
                    line.put("total", String.valueOf((long) sum[0]));
                    line.put("weight", String.valueOf((long) sum[1]));
                    line.put("pay_money", Store.money(sum[2]));
                    sold.add(line);
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("shipper_name", shipper.get("shipper_name"));
                row.put("shipper_data", sold);
                data.add(row);
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("data", Store.page(data, params.get("page")));
            return info;
        });
        // What the shippers collected on completed orders, handed in (confirmed), spent, and hold now.
        server.route("/appmanager/shipperpayment", params -> {
            String shop = store.shopOf(params);
            String start = params.get("time_start");
            String end = params.get("time_end");
            double collected = 0;
            for (Map<String, Object> order : inDays(store.where("gas_orders", "shop_id", shop), start, end)) {
                String shipper = Store.str(order, "shipper_id");
                if ("4".equals(Store.str(order, "status")) && shipper != null && !shipper.isEmpty()) {
                    collected += Store.number(order, "pay_money");
                }
            }
            double spent = 0;
            for (Map<String, Object> row : inDays(store.where("shipper_expenses", "shop_id", shop), start, end)) {
                spent += Store.number(row, "money");
            }
            double confirmed = 0;
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> row : newestFirst(inDays(store.where("shipper_payments", "shop_id", shop), start, end))) {
                Map<String, Object> shipper = store.find("shippers", "shipper_id", Store.str(row, "shipper_id"));
                boolean done = "1".equals(Store.str(row, "status"));
                if (done) {
                    confirmed += Store.number(row, "money");
                }
                Map<String, Object> pay = new LinkedHashMap<>();
                pay.put("id", row.get("id"));
                pay.put("shipper_id", row.get("shipper_id"));
                pay.put("shipper_name", shipper.get("shipper_name"));
                pay.put("money", row.get("money"));
                // A confirmed payment keeps the balance it left; a waiting one shows today's.
                pay.put("balance", done ? row.get("balance") : shipper.get("money"));
                pay.put("status", row.get("status"));
                pay.put("time", row.get("time"));
                pay.put("admin_user", row.get("admin_user"));
                data.add(pay);
            }
            double balance = 0;
            for (Map<String, Object> shipper : shippers(store, shop)) {
                balance += Store.number(shipper, "money");
            }
            Map<String, Object> totals = new LinkedHashMap<>();
            totals.put("total", Store.money(collected));
            totals.put("payment", Store.money(confirmed));
            totals.put("zctotal", Store.money(spent));
            totals.put("balance", Store.money(balance));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("list", totals);
            info.put("data", Store.page(data, params.get("page")));
            return info;
        });
        // The shop confirms that it received a shipper's payment: the shipper's balance drops by it.
        server.route("/appmanager/shipperpay", params -> {
            String shop = store.shopOf(params);
            Map<String, Object> pay = store.find("shipper_payments", "id", params.get("pay_id"));
            if (pay == null || !shop.equals(Store.str(pay, "shop_id"))
                    || !Store.str(pay, "shipper_id").equals(params.get("shipper_id"))) {
                throw new ShopServer.Failure("缴款记录不存在");
            }
            if ("1".equals(Store.str(pay, "status"))) {
                throw new ShopServer.Failure("该缴款已确认");
            }
            Map<String, Object> shipper = store.find("shippers", "shipper_id", Store.str(pay, "shipper_id"));
            shipper.put("money", Store.money(Store.number(shipper, "money") - Store.number(pay, "money")));
            pay.put("status", "1");
            pay.put("balance", shipper.get("money"));
            pay.put("admin_user", params.get("user_name"));
            return "确认成功";
        });
        // The prices in force on the day asked: the latest of each station and gas kind up to it.
        server.route("/apptype/purchase", params -> {
            String day = NoticeRoutes.day(params.get("time"));
            Map<String, Map<String, Object>> latest = new LinkedHashMap<>();
            for (Map<String, Object> row : store.where("purchase_prices", "shop_id", shopOfUser(store, params))) {
                String key = Store.str(row, "officecode") + "/" + Store.str(row, "gas_type");
                Map<String, Object> seen = latest.get(key);
                if ((day == null || Store.str(row, "time").substring(0, 10).compareTo(day) <= 0)
                        && (seen == null || Store.str(row, "time").compareTo(Store.str(seen, "time")) > 0)) {
                    latest.put(key, row);
                }
            }
            List<Map<String, Object>> data = new ArrayList<>(latest.values());
            double low = 0;
            double high = 0;
            for (int i = 0; i < data.size(); i++) {
                double price = Store.number(data.get(i), "price");
                low = i == 0 ? price : Math.min(low, price);
                high = Math.max(high, price);
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("nowPrice", Store.money(low));
            info.put("sliding_price", Store.money(high));
            info.put("data", Store.page(data, params.get("page")));
            return info;
        });
        server.route("/apptype/ladderprice", params -> {
            Map<String, Object> ladder = store.find("ladder_prices", "shop_id", shopOfUser(store, params));
            if (ladder == null) {
                throw new ShopServer.Failure("暂无加价标准");
            }
            Map<String, Object> info = new LinkedHashMap<>(ladder);
            info.remove("shop_id");
            return info;
        });
    }

    /** The shop's shippers that are not deleted. */
    private static List<Map<String, Object>> shippers(Store store, String shop) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : store.where("shippers", "shop_id", shop)) {
            if (!"1".equals(Store.str(row, "is_del"))) {
                found.add(row);
            }
        }
        return found;
    }

    private static Map<String, Object> shipper(Store store, String shop, String id) throws ShopServer.Failure {
        for (Map<String, Object> row : shippers(store, shop)) {
            if (Store.str(row, "shipper_id").equals(id)) {
                return row;
            }
        }
        throw new ShopServer.Failure("送气工不存在");
    }

    private static Map<String, Object> status(Store store, String status) {
        return store.find("shipper_status", "status", status);
    }

    /** The shop of the signed-in user that the request names. */
    private static String shopOfUser(Store store, Map<String, String> params) throws ShopServer.Failure {
        Map<String, Object> user = store.find("users", "user_id", params.get("user_id"));
        if (user == null || params.get("user_id") == null) {
            throw new ShopServer.Failure("用户不存在");
        }
        return Store.str(user, "shop_id");
    }

    /** The rows whose time falls on the days from start to end (either may be empty: no bound). */
    private static List<Map<String, Object>> inDays(List<Map<String, Object>> rows, String start, String end)
            throws ShopServer.Failure {
        String from = NoticeRoutes.day(start);
        String to = NoticeRoutes.day(end);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            String day = Store.str(row, "time").substring(0, 10);
            if (Store.within(day, from, to)) {
                found.add(row);
            }
        }
        return found;
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        Collections.sort(rows, Store.newestFirst("time"));
        return rows;
    }
}
