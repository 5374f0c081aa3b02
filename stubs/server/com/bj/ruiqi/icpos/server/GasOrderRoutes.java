package com.bj.ruiqi.icpos.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Gas orders (table "gas_orders"): the lists and their counts (/appmanager/orderlist, ordertotal),
 * remind, dispatch and close (reminder, distribution, editorder) and one order's details
 * (orderinfo). Stored status: 1 未派发, 2 配送中, 3 已关闭, 4 已完成, 5 问题订单. The order
 * manager's other tabs list return, old-for-new, repair and balance orders with their counts.
 */
class GasOrderRoutes {
    /** FuncGasOrderActivity's tabs, left to right (its "status" 0-4), as stored statuses. */
    private static final String[] TAB_STATUS = {"1", "2", "4", "5", "3"};
    /** The order manager's "type" 1-4 (sending, end, bug, unsent), as stored statuses. */
    private static final String[] TYPE_STATUS = {"", "2", "4", "5", "1"};
    private static final String[] TITLES = {"", "未派发", "配送中", "已关闭", "已完成", "问题订单"};
    private static final String[] MONEY_FIELDS = {"money", "deposit", "pay_money", "yh_money", "yhq_money",
            "wx_paymoney", "shipper_money", "depreciation", "settlement_money", "settlement_deposit", "raffinat", "residual_gas"};

    static void register(final ShopServer server) {
        final Store store = server.store;
        kind(server, "/appmanager/deposit", "return_orders", "未派发", "配送中", "已完成");
        kind(server, "/appmanager/depreciation", "depreciation_orders", "配送中", "已完成");
        kind(server, "/appmanager/bxorder", "repair_orders", "未派发", "已派发", "已处理");
        server.route("/appmanager/balanceorder", params -> Store.page(rows(store, "balance_orders", params, null), params.get("page")));
        server.route("/appmanager/orderlist", params -> {
            String status = null;
            if (params.get("status") != null) {
                status = TAB_STATUS[index(params.get("status"), TAB_STATUS.length)];
            } else if (params.get("type") != null) {
                status = TYPE_STATUS[Math.max(1, index(params.get("type"), TYPE_STATUS.length))];
            }
            List<Map<String, Object>> rows = rows(store, "gas_orders", params, status);
            List<Map<String, Object>> page = new ArrayList<>();
            for (Map<String, Object> row : Store.page(rows, params.get("page"))) {
                page.add(wire(store, row));
            }
            return page;
        });
        server.route("/appmanager/ordertotal", params -> {
            List<Map<String, Object>> totals = new ArrayList<>();
            for (int status : new int[] {1, 2, 4, 5}) {
                Map<String, Object> total = new LinkedHashMap<>();
                total.put("status", status);
                total.put("title", TITLES[status]);
                total.put("total", String.valueOf(rows(store, "gas_orders", params, String.valueOf(status)).size()));
                totals.add(total);
            }
            return totals;
        });
        server.route("/appmanager/reminder", params -> {
            if ("2".equals(params.get("type"))) {
                return ReturnOrderRoutes.remind(store, params);
            }
            Map<String, Object> order = order(store, params.get("order_sn"), store.shopOf(params));
            if (!"2".equals(Store.str(order, "status"))) {
                throw new ShopServer.Failure("只有配送中的订单可以催单");
            }
            Object count = order.get("reminders");
            order.put("reminders", String.valueOf(count == null ? 1 : Integer.parseInt(String.valueOf(count)) + 1));
            return "已提醒送气工" + Store.str(order, "shipper_name");
        });
        server.route("/appmanager/distribution", params -> {
            String shopId = store.shopOf(params);
            Map<String, Object> order = order(store, params.get("order_sn"), shopId);
            String status = Store.str(order, "status");
            if (!"1".equals(status) && !"5".equals(status)) {
                throw new ShopServer.Failure("该订单不能派发");
            }
            Map<String, Object> shipper = store.find("shippers", "shipper_id", params.get("shipper_id"));
            if (shipper == null || !shopId.equals(Store.str(shipper, "shop_id")) || "1".equals(Store.str(shipper, "is_del"))) {
                throw new ShopServer.Failure("请选择本店的送气工");
            }
            order.put("status", "2");
            order.put("shipper_id", Store.str(shipper, "shipper_id"));
            order.put("shipper_name", Store.str(shipper, "shipper_name"));
            order.put("shipper_mobile", Store.str(shipper, "mobile_phone"));
            order.put("time", Store.now());
            order.put("good_time", order.get("time"));
            return "派发成功";
        });
        server.route("/appmanager/editorder", params -> {
            Map<String, Object> order = order(store, params.get("order_sn"), store.shopOf(params));
            String status = Store.str(order, "status");
            if ("3".equals(status) || "4".equals(status)) {
                throw new ShopServer.Failure("订单已" + TITLES[Integer.parseInt(status)].substring(1) + "，不能关闭");
            }
            order.put("status", "3");
            order.put("time", Store.now());
            return "订单已关闭";
        });
        server.route("/appmanager/orderinfo", params -> {
            Map<String, Object> user = store.find("users", "user_id", params.get("user_id"));
            if (user == null) {
                throw new ShopServer.Failure("用户不存在");
            }
            Map<String, Object> info = wire(store, order(store, params.get("order_sn"), Store.str(user, "shop_id")));
            if ("3".equals(info.get("status"))) {
                // The details screens name a closed order -1.
                info.put("status", "-1");
            }
            return info;
        });
    }

    /** A kind's list (status and type as sent) and its counts by status (0, 1, ...: titles). */
    private static void kind(ShopServer server, String path, final String table, final String... titles) {
        final Store store = server.store;
        server.route(path, params -> Store.page(rows(store, table, params, params.get("status")), params.get("page")));
        server.route(path + "total", params -> {
            List<Map<String, Object>> totals = new ArrayList<>();
            for (int status = 0; status < titles.length; status++) {
                Map<String, Object> total = new LinkedHashMap<>();
                total.put("status", status);
                total.put("title", titles[status]);
                total.put("total", String.valueOf(rows(store, table, params, String.valueOf(status)).size()));
                totals.add(total);
            }
            return totals;
        });
    }

    private static int index(String sent, int size) throws ShopServer.Failure {
        try {
            int i = Integer.parseInt(sent.trim());
            if (i >= 0 && i < size) {
                return i;
            }
        } catch (NumberFormatException e) {
            // answered below
        }
        throw new ShopServer.Failure("订单状态错误");
    }

    /** The shop's order with the number. */
    static Map<String, Object> order(Store store, String orderSn, String shopId) throws ShopServer.Failure {
        Map<String, Object> order = store.find("gas_orders", "order_sn", orderSn);
        if (order == null || !Store.str(order, "shop_id").equals(shopId)) {
            throw new ShopServer.Failure("订单不存在");
        }
        return order;
    }

    /**
     * The shop's rows of the table in the status (null: all) and the sent type, created within the
     * sent days (start_time/end_time or time_start/time_end) and matching the searched phone, newest
     * first.
     */
    static List<Map<String, Object>> rows(Store store, String table, Map<String, String> params, String status)
            throws ShopServer.Failure {
        String start = NoticeRoutes.day(params.containsKey("start_time") ? params.get("start_time") : params.get("time_start"));
        String end = NoticeRoutes.day(params.containsKey("end_time") ? params.get("end_time") : params.get("time_end"));
        String phone = params.get("mobile_phone");
        List<Map<String, Object>> found = new ArrayList<>();
        String type = "gas_orders".equals(table) ? null : params.get("type");
        for (Map<String, Object> row : store.where(table, "shop_id", store.shopOf(params))) {
            String day = Store.str(row, "ctime").substring(0, 10);
            String mobile = String.valueOf(row.containsKey("mobile") ? row.get("mobile") : row.get("mobile_phone"));
            if ((status == null || status.equals(Store.str(row, "status"))) && (type == null || type.equals(Store.str(row, "type")))
                    && Store.within(day, start, end)
                    && (phone == null || mobile.contains(phone))) {
                found.add(row);
            }
        }
        Collections.sort(found, Store.newestFirst("ctime"));
        return found;
    }

    /**
     * An order as both list screens and the details read it: the stored fields, the order
     * manager's names for them, its goods ("data" and "type") and bottles, amounts 0 where unset.
     */
    private static Map<String, Object> wire(Store store, Map<String, Object> row) {
        Map<String, Object> order = new LinkedHashMap<>(row);
        for (String field : MONEY_FIELDS) {
            if (order.get(field) == null || "".equals(order.get(field))) {
                order.put(field, "0.00");
            }
        }
        if (order.get("point") == null) {
            order.put("point", "0");
        }
        for (String field : new String[] {"good_time", "should_time"}) {
            if (order.get(field) == null) {
                order.put(field, "");
            }
        }
        Map<String, Object> kehu = store.find("customers", "kehu_id", Store.str(row, "kehu_id"));
        order.put("kh_point", kehu == null ? "0" : kehu.get("point"));
        order.put("kehu_balance", String.format("%.2f", SettlementRoutes.balance(store, Store.str(row, "kehu_id"))));
        Map<String, Object> shop = store.find("shops", "shop_id", Store.str(row, "shop_id"));
        order.put("shop_name", shop == null ? "" : shop.get("shop_name"));
        order.put("ordersn", row.get("order_sn"));
        order.put("kid", row.get("kehu_id"));
        order.put("ktype", row.get("kehu_type"));
        order.put("total", order.get("money"));
        order.put("workersid", row.get("shipper_id"));
        order.put("workersname", row.get("shipper_name"));
        order.put("workersmobile", row.get("shipper_mobile"));
        order.put("delivery", order.get("good_time"));
        if (order.get("order_paytype") == null) {
            order.put("order_paytype", "0");
            order.put("ispayment", "4".equals(Store.str(row, "status")) ? "1" : "0");
        }
        List<Map<String, Object>> goods = new ArrayList<>();
        List<?> data = (List<?>) row.get("data");
        for (Object o : data == null ? new ArrayList<>() : data) {
            Map<?, ?> line = (Map<?, ?>) o;
            Map<String, Object> good = new LinkedHashMap<>();
            good.put("title", line.get("goods_name"));
            good.put("goods_kind", line.get("goods_kind"));
            good.put("goods_type", line.get("goods_type"));
            good.put("num", line.get("goods_num"));
            good.put("goods_price", line.get("goods_price"));
            good.put("goods_premium", line.get("goods_price"));
            good.put("pay_money", line.get("pay_money"));
            goods.add(good);
        }
        order.put("type", goods);
        order.put("zpbottle", numbers(row.get("zp_bottle")));
        order.put("kpbottle", numbers(row.get("kp_bottle")));
        return order;
    }

    private static List<Object> numbers(Object bottles) {
        List<Object> numbers = new ArrayList<>();
        for (Object o : bottles == null ? new ArrayList<>() : (List<?>) bottles) {
            numbers.add(((Map<?, ?>) o).get("number"));
        }
        return numbers;
    }
}
