package com.bj.ruiqi.icpos.server;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Deliveries from the depot (table "shop_put_orders": /appmanager/confirmshop, confirmdetial,
 * inshop) and returns to it ("shop_out_orders": confirmbackshop, confirmbackinfo, outshop,
 * /apptype/scancode), the depot's stations (/apptype/officecodelist), the bottles by number or chip
 * (table "bottles": /apptype/bottleinfo, isbottle) and the bottles an order moved (/apptype/bottlelist).
 * An order holds its lines in "bottle" and "product" (type, typename, ftype, fname, weight, num) and
 * the numbers of the bottles it moved in "bottles"; what moves changes the shop's stock (table
 * "goods", DeliveryRoutes) and shows in its log (StockRoutes). A bottle's shop_id is the shop
 * holding it, empty while at the depot.
 */
class InboundRoutes {
    static void register(final ShopServer server) {
        final Store store = server.store;
        // Delivery statuses: 0 on the way, 1 to be stocked in, 2 stocked in; the list asks for 1, 2, 3.
        server.route("/appmanager/confirmshop", params -> list(store, "shop_put_orders", params,
                params.get("time_start"), params.get("time_end")));
        server.route("/appmanager/confirmdetial", params -> details(store, "shop_put_orders", params));
        server.route("/appmanager/inshop", params -> {
            Map<String, Object> order = order(store, "shop_put_orders", params.get("confirm_no"), params);
            if (!"1".equals(Store.str(order, "status"))) {
                throw new ShopServer.Failure("该订单不是待入库状态");
            }
            String shop = Store.str(order, "shop_id");
            if ("2".equals(params.get("type_id"))) {
                if (!"0".equals(Store.str(order, "products_status"))) {
                    throw new ShopServer.Failure("配件已入库");
                }
                parts(store, order, 1);
                order.put("products_status", "1");
            } else {
                if (!"0".equals(Store.str(order, "bottles_status"))) {
                    throw new ShopServer.Failure("钢瓶已入库");
                }
                List<Map<String, Object>> bottles = scanned(store, params.get("data"));
                for (Map<String, Object> bottle : bottles) {
                    if (shop.equals(Store.str(bottle, "shop_id"))) {
                        throw new ShopServer.Failure("钢瓶" + bottle.get("number") + "已在本店");
                    }
                }
                matches(order, bottles, false);
                move(store, order, bottles, shop);
                order.put("bottles_status", "1");
            }
            if (("1".equals(Store.str(order, "bottles_status")) || lines(order, "bottle").isEmpty())
                    && ("1".equals(Store.str(order, "products_status")) || lines(order, "product").isEmpty())) {
                order.put("status", "2");
            }
            return "入库成功";
        });

        // Return statuses: 0 not handled, 1 handled; the list asks for 1, 2.
        server.route("/appmanager/confirmbackshop", params -> list(store, "shop_out_orders", params,
                params.get("start_time"), params.get("end_time")));
        server.route("/appmanager/confirmbackinfo", params -> details(store, "shop_out_orders", params));
        // By the order's lines (type_id 1: bottles in data; 2: its parts).
        server.route("/appmanager/outshop", params -> {
            Map<String, Object> order = back(store, params);
            String shop = Store.str(order, "shop_id");
            if ("2".equals(params.get("type_id"))) {
                parts(store, order, -1);
                order.put("products_status", "1");
            } else {
                List<Map<String, Object>> bottles = scanned(store, params.get("data"));
                inShop(bottles, shop);
                matches(order, bottles, true);
                move(store, order, bottles, "");
                order.put("bottles_status", "1");
            }
            order.put("status", "1");
            return "回库成功";
        });
        // The scanned bottles make the order's lines (扫瓶生单).
        server.route("/apptype/scancode", params -> {
            String number = params.get("confirm_no");
            Map<String, Object> order = number == null || store.find("shop_out_orders", "confirme_no", number) == null
                    ? PickupRoutes.newReturn(store, params) : back(store, params);
            List<Map<String, Object>> bottles = scanned(store, params.get("data"));
            if (bottles.isEmpty()) {
                throw new ShopServer.Failure("还未添加钢瓶");
            }
            inShop(bottles, Store.str(order, "shop_id"));
            Map<String, Map<String, Object>> made = new LinkedHashMap<>();
            for (Map<String, Object> bottle : bottles) {
                String ftype = ftype(Store.str(bottle, "is_open"));
                Map<String, Object> line = made.get(bottle.get("type") + "/" + ftype);
                if (line == null) {
                    line = new LinkedHashMap<>();
                    line.put("type", bottle.get("type"));
                    line.put("typename", "2".equals(ftype) ? "重瓶" : "空瓶");
                    line.put("ftype", ftype);
                    line.put("fname", bottle.get("type_name"));
                    line.put("weight", bottle.get("weight"));
                    line.put("num", "0");
                    made.put(bottle.get("type") + "/" + ftype, line);
                }
                line.put("num", String.valueOf(Integer.parseInt(Store.str(line, "num")) + 1));
            }
            order.put("bottle", new ArrayList<>(made.values()));
            move(store, order, bottles, "");
            order.put("bottles_status", "1");
            order.put("status", "1");
            return "1".equals(params.get("type")) ? order.get("confirme_no") : "出库成功";
        });

        server.route("/apptype/officecodelist", params -> store.table("stations"));
        // A bottle coming into the shop: any known bottle not already there.
        server.route("/apptype/bottleinfo", params -> {
            Map<String, Object> bottle = bottle(store, params.get("number"));
            if (store.shopOf(params).equals(Store.str(bottle, "shop_id"))) {
                throw new ShopServer.Failure("该钢瓶已在本店");
            }
            return bottle;
        });
        // A bottle leaving the shop: it must be there.
        server.route("/apptype/isbottle", params -> {
            Map<String, Object> bottle = bottle(store, params.get("number"));
            if (!StockRoutes.onHand(bottle, store.shopOf(params))) {
                throw new ShopServer.Failure("该钢瓶不在本店");
            }
            return bottle;
        });
        // The bottles an order moved: type 1 a delivery, 2 a return; 3 and 4 a lending's (LendingRoutes).
        server.route("/apptype/bottlelist", params -> {
            if ("3".equals(params.get("type")) || "4".equals(params.get("type"))) {
                return LendingRoutes.bottleList(store, params);
            }
            String table = "2".equals(params.get("type")) ? "shop_out_orders" : "shop_put_orders";
            Map<String, Object> order = order(store, table, params.get("sn"), params);
            List<Map<String, Object>> found = new ArrayList<>();
            for (Object number : order.get("bottles") == null ? new ArrayList<>() : (List<?>) order.get("bottles")) {
                Map<String, Object> bottle = store.find("bottles", "number", String.valueOf(number));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("fname", bottle.get("type_name"));
                row.put("number", number);
                found.add(row);
            }
            return Store.page(found, params.get("page"));
        });
    }

    /** The shop's orders of the table by status (as the list asks), station and days, newest first. */
    private static List<Map<String, Object>> list(Store store, String table, Map<String, String> params,
                                                  String from, String to) throws ShopServer.Failure {
        String start = NoticeRoutes.day(from);
        String end = NoticeRoutes.day(to);
        String status = params.get("status");
        String office = params.get("officecode");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : store.where(table, "shop_id", store.shopOf(params))) {
            String day = Store.str(row, "time").substring(0, 10);
            if ((status == null || String.valueOf(Integer.parseInt(status) - 1).equals(Store.str(row, "status")))
                    && (office == null || office.equals(Store.str(row, "officecode")))
                    && Store.within(day, start, end)) {
                Map<String, Object> shown = new LinkedHashMap<>(row);
                shown.remove("bottle");
                shown.remove("product");
                shown.remove("bottles");
                found.add(shown);
            }
        }
        Collections.sort(found, Store.newestFirst("time"));
        return Store.page(found, params.get("page"));
    }

    private static Map<String, Object> details(Store store, String table, Map<String, String> params) throws ShopServer.Failure {
        Map<String, Object> order = order(store, table, params.get("confirme_no"), params);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("bottle", lines(order, "bottle"));
        info.put("product", lines(order, "product"));
        return info;
    }

    /** The shop's order of the table with the number. */
    private static Map<String, Object> order(Store store, String table, String number, Map<String, String> params)
            throws ShopServer.Failure {
        Map<String, Object> order = store.find(table, "confirme_no", number);
        if (order == null || !store.shopOf(params).equals(Store.str(order, "shop_id"))) {
            throw new ShopServer.Failure("订单不存在");
        }
        return order;
    }

    /** The shop's return not yet handled. */
    private static Map<String, Object> back(Store store, Map<String, String> params) throws ShopServer.Failure {
        Map<String, Object> order = order(store, "shop_out_orders", params.get("confirm_no"), params);
        if (!"0".equals(Store.str(order, "status"))) {
            throw new ShopServer.Failure("该订单已回库");
        }
        return order;
    }

    /** The order's lines of the kind ("bottle", "product", "data"); none where it has none. */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> lines(Map<String, Object> order, String kind) {
        Object lines = order.get(kind);
        return lines == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) lines;
    }

    /** The bottle whose number or chip id is the text, letters in any case. */
    static Map<String, Object> bottle(Store store, String text) throws ShopServer.Failure {
        if (text != null) {
            for (Map<String, Object> row : store.table("bottles")) {
                if (text.equalsIgnoreCase(Store.str(row, "number")) || text.equalsIgnoreCase(Store.str(row, "xinpian"))) {
                    return row;
                }
            }
        }
        throw new ShopServer.Failure("无此钢瓶信息");
    }

    /** The bottles of the submitted JSON list of numbers, each known and once only. */
    static List<Map<String, Object>> scanned(Store store, String data) throws ShopServer.Failure {
        List<Map<String, Object>> bottles = new ArrayList<>();
        String[] numbers = data == null || data.isEmpty() ? new String[0] : new Gson().fromJson(data, String[].class);
        for (String number : numbers) {
            Map<String, Object> bottle = bottle(store, number);
            if (bottles.contains(bottle)) {
                throw new ShopServer.Failure("钢瓶" + number + "重复");
            }
            bottles.add(bottle);
        }
        return bottles;
    }

    static void inShop(List<Map<String, Object>> bottles, String shop) throws ShopServer.Failure {
        for (Map<String, Object> bottle : bottles) {
            if (!StockRoutes.onHand(bottle, shop)) {
                throw new ShopServer.Failure("钢瓶" + bottle.get("number") + "不在本店");
            }
        }
    }

    /** An empty bottle is of kind 1, a full one 2, another 4 (as the scan screen counts them). */
    private static String ftype(String isOpen) {
        return "0".equals(isOpen) ? "1" : "1".equals(isOpen) ? "2" : "4";
    }

    /** The bottles fill the order's bottle lines exactly: by spec, and by kind too where asked. */
    private static void matches(Map<String, Object> order, List<Map<String, Object>> bottles, boolean byKind)
            throws ShopServer.Failure {
        Map<String, Integer> ordered = new LinkedHashMap<>();
        Map<String, Object> names = new LinkedHashMap<>();
        for (Map<String, Object> line : lines(order, "bottle")) {
            if (!byKind || !"3".equals(Store.str(line, "ftype"))) {
                String key = line.get("type") + (byKind ? "/" + line.get("ftype") : "");
                Integer num = ordered.get(key);
                ordered.put(key, (num == null ? 0 : num) + Integer.parseInt(Store.str(line, "num")));
                names.put(key, line.get("fname"));
            }
        }
        Map<String, Integer> scanned = new LinkedHashMap<>();
        for (Map<String, Object> bottle : bottles) {
            String key = bottle.get("type") + (byKind ? "/" + ftype(Store.str(bottle, "is_open")) : "");
            Integer num = scanned.get(key);
            scanned.put(key, (num == null ? 0 : num) + 1);
        }
        for (String key : ordered.keySet()) {
            if (!ordered.get(key).equals(scanned.get(key))) {
                throw new ShopServer.Failure(names.get(key) + "数量不正确");
            }
        }
        if (!ordered.keySet().containsAll(scanned.keySet())) {
            throw new ShopServer.Failure("钢瓶数量不正确");
        }
    }

    /**
     * The bottles go to the shop (or back to the order's station when the shop is empty): the stock
     * counts the full ones, and the shop's log shows them by spec.
     */
    static void move(Store store, Map<String, Object> order, List<Map<String, Object>> bottles, String shop)
            throws ShopServer.Failure {
        String held = Store.str(order, "shop_id");
        List<String> numbers = new ArrayList<>();
        Map<String, List<Map<String, Object>>> bySpec = new LinkedHashMap<>();
        for (Map<String, Object> bottle : bottles) {
            numbers.add(Store.str(bottle, "number"));
            if (!bySpec.containsKey(Store.str(bottle, "type"))) {
                bySpec.put(Store.str(bottle, "type"), new ArrayList<Map<String, Object>>());
            }
            bySpec.get(Store.str(bottle, "type")).add(bottle);
        }
        for (List<Map<String, Object>> spec : bySpec.values()) {
            List<String> specNumbers = new ArrayList<>();
            int full = 0;
            for (Map<String, Object> bottle : spec) {
                specNumbers.add(Store.str(bottle, "number"));
                full += "1".equals(Store.str(bottle, "is_open")) ? 1 : 0;
            }
            Map<String, Object> first = spec.get(0);
            stock(store, held, "1", Store.str(first, "type"), first.get("type_name"), first.get("weight"),
                    shop.isEmpty() ? -full : spec.size());
            StockRoutes.log(store, held, Store.str(order, "confirme_no"), "1", shop.isEmpty() ? "2" : "1",
                    Store.str(first, "type_name"), spec.size(), String.join(",", specNumbers), Store.str(order, "gas_name"));
        }
        for (Map<String, Object> bottle : bottles) {
            bottle.put("shop_id", shop);
            bottle.put("officecode", shop.isEmpty() ? order.get("officecode") : "");
        }
        order.put("bottles", numbers);
    }

    /** The order's parts come into (sign 1) or leave (-1) the shop's stock, and its log shows them. */
    private static void parts(Store store, Map<String, Object> order, int sign) throws ShopServer.Failure {
        String shop = Store.str(order, "shop_id");
        for (Map<String, Object> line : lines(order, "product")) {
            int num = Integer.parseInt(Store.str(line, "num"));
            stock(store, shop, "0", Store.str(line, "type"), line.get("fname"), line.get("weight"), sign * num);
            StockRoutes.log(store, shop, Store.str(order, "confirme_no"), "2", sign > 0 ? "1" : "2",
                    Store.str(line, "fname"), num, "", Store.str(order, "gas_name"));
        }
    }

    /** The shop's stock (table "goods") of a part (group "0") or a gas's bottle spec grows or shrinks by the count. */
    static void stock(Store store, String shop, String group, String type, Object name, Object weight, int count)
            throws ShopServer.Failure {
        Map<String, Object> held = null;
        for (Map<String, Object> row : store.where("goods", "shop_id", shop)) {
            if (group.equals("0".equals(Store.str(row, "group_id")) ? "0" : "1") && type.equals(Store.str(row, "type_id"))) {
                held = row;
            }
        }
        if (held == null) {
            held = new LinkedHashMap<>();
            held.put("shop_id", shop);
            held.put("group_id", group);
            held.put("gas_id", "0".equals(group) ? "" : "1");
            held.put("title", "0".equals(group) ? "配件" : "液化气");
            held.put("type_id", type);
            held.put("goods_type", "0".equals(group) ? "2" : "1");
            held.put("type_name", name);
            held.put("weight", weight);
            held.put("num", "0");
            store.table("goods").add(held);
        }
        int num = Integer.parseInt(Store.str(held, "num")) + count;
        if (num < 0) {
            throw new ShopServer.Failure(name + "库存不足");
        }
        held.put("num", String.valueOf(num));
    }
}
