package com.bj.ruiqi.icpos.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shippers' returns to the shop (送气工回库, table "shipper_backs": /appmanager/shipperhk,
 * shipperhkinifo, shipperqrhk; a return holds its bottles in "bottle" {number, typename} and its
 * parts in "data" {ftype, type, typename, total}), the shop's own trips to a station (门店自提: the
 * stations and gas types of /apptype/purchasetype, table "gas_types"; the full bottles taken there,
 * /apptype/sacnbottle) and the returns that a scan makes (newReturn, for /apptype/scancode in
 * InboundRoutes): the empties going back with a delivery's truck or taken to the station.
 */
class PickupRoutes {

    static void register(final ShopServer server) {
        final Store store = server.store;
        // Statuses: 0 not confirmed, 1 confirmed.
        server.route("/appmanager/shipperhk", params -> {
            String start = NoticeRoutes.day(params.get("time_start"));
            String end = NoticeRoutes.day(params.get("time_end"));
            String status = params.get("status");
            String phone = params.get("mobile_phone");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> row : store.where("shipper_backs", "shop_id", store.shopOf(params))) {
                String day = Store.str(row, "time").substring(0, 10);
                Map<String, Object> shipper = store.find("shippers", "shipper_id", Store.str(row, "shipper_id"));
                if ((status == null || status.equals(Store.str(row, "status")))
                        && Store.within(day, start, end)
                        && (phone == null || Store.str(shipper, "mobile_phone").contains(phone))) {
                    Map<String, Object> shown = new LinkedHashMap<>(row);
                    shown.remove("data");
                    shown.remove("bottle");
                    shown.put("shipper_name", shipper.get("shipper_name"));
                    found.add(shown);
                }
            }
            found.sort(Store.newestFirst("time"));
            return Store.page(found, params.get("page"));
        });
        server.route("/appmanager/shipperhkinifo", params -> {
            Map<String, Object> back = back(store, params.get("confirme_no"), params);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("data", back.get("data"));
            info.put("bottle", back.get("bottle"));
            return info;
        });
        // The shipper's bottles come back on hand (the full ones into the stock), its parts into the stock.
        server.route("/appmanager/shipperqrhk", params -> {
            Map<String, Object> back = back(store, params.get("confirm_no"), params);
            String shop = Store.str(back, "shop_id");
            String shipper = Store.str(back, "shipper_id");
            String name = Store.str(store.find("shippers", "shipper_id", shipper), "shipper_name");
            if (!"0".equals(Store.str(back, "status"))) {
                throw new ShopServer.Failure("该订单已确认");
            }
            List<Map<String, Object>> bottles = new ArrayList<>();
            for (Map<String, Object> line : InboundRoutes.lines(back, "bottle")) {
                Map<String, Object> bottle = InboundRoutes.bottle(store, Store.str(line, "number"));
                if (!shop.equals(Store.str(bottle, "shop_id")) || !shipper.equals(Store.str(bottle, "shipper_id"))) {
                    throw new ShopServer.Failure("钢瓶" + line.get("number") + "不在该送气工处");
                }
                bottles.add(bottle);
            }
            for (Map<String, Object> bottle : bottles) {
                bottle.put("shipper_id", "");
                InboundRoutes.stock(store, shop, "1", Store.str(bottle, "type"), bottle.get("type_name"), bottle.get("weight"),
                        "1".equals(Store.str(bottle, "is_open")) ? 1 : 0);
                StockRoutes.log(store, shop, Store.str(back, "confirme_no"), "1", "1", Store.str(bottle, "type_name"), 1,
                        Store.str(bottle, "number"), name);
            }
            for (Map<String, Object> part : InboundRoutes.lines(back, "data")) {
                int total = Integer.parseInt(Store.str(part, "total"));
                InboundRoutes.stock(store, shop, "0", Store.str(part, "type"), part.get("typename"), "", total);
                StockRoutes.log(store, shop, Store.str(back, "confirme_no"), "2", "1", Store.str(part, "typename"), total, "", name);
            }
            back.put("status", "1");
            return "确认成功";
        });

        server.route("/apptype/purchasetype", params -> {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("officeobject", store.table("stations"));
            info.put("gasobject", store.table("gas_types"));
            return info;
        });
        // Full bottles taken at the station (or on the way back from a return, confirm_no) make a
        // delivery that is stocked in at once.
        server.route("/apptype/sacnbottle", params -> {
            String shop = store.shopOf(params);
            String number = params.get("confirm_no");
            Map<String, Object> returned = number == null ? null : store.find("shop_out_orders", "confirme_no", number);
            if (number != null && (returned == null || !shop.equals(Store.str(returned, "shop_id")))) {
                throw new ShopServer.Failure("订单不存在");
            }
            String office = params.get("officecode");
            Map<String, Object> station = station(store, (office == null || office.isEmpty()) && returned != null
                    ? Store.str(returned, "officecode") : office);
            Map<String, Object> gas = params.get("gas_type") == null ? null : store.find("gas_types", "id", params.get("gas_type"));
            if (gas == null) {
                throw new ShopServer.Failure("请选择气体类型");
            }
            List<Map<String, Object>> bottles = InboundRoutes.scanned(store, params.get("data"));
            if (bottles.isEmpty()) {
                throw new ShopServer.Failure("还未添加钢瓶");
            }
            Map<String, Map<String, Object>> made = new LinkedHashMap<>();
            for (Map<String, Object> bottle : bottles) {
                if (!"".equals(Store.str(bottle, "shop_id")) || !"1".equals(Store.str(bottle, "is_open"))) {
                    throw new ShopServer.Failure("钢瓶" + bottle.get("number") + "不是气站的重瓶");
                }
                Map<String, Object> line = made.get(Store.str(bottle, "type"));
                if (line == null) {
                    line = new LinkedHashMap<>();
                    line.put("type", bottle.get("type"));
                    line.put("typename", "重瓶");
                    line.put("ftype", "2");
                    line.put("fname", bottle.get("type_name"));
                    line.put("weight", bottle.get("weight"));
                    line.put("num", "0");
                    made.put(Store.str(bottle, "type"), line);
                }
                line.put("num", String.valueOf(Integer.parseInt(Store.str(line, "num")) + 1));
            }
            Map<String, Object> order = order(store, "shop_put_orders", "RK", shop, station, returned);
            order.put("status", "2");
            order.put("bottles_status", "1");
            order.put("gas_type", gas.get("id"));
            order.put("back_no", number);
            order.put("bottle", new ArrayList<>(made.values()));
            InboundRoutes.move(store, order, bottles, shop);
            store.table("shop_put_orders").add(order);
            return "入库成功";
        });
    }

    /**
     * A return that the scan makes: the empties going back with the shop's delivery that confirm_no
     * names, or taken to the station picked (门店自提). It joins the shop's returns once its
     * bottles are known to be in the shop; /apptype/scancode then fills and handles it.
     */
    static Map<String, Object> newReturn(Store store, Map<String, String> params) throws ShopServer.Failure {
        String shop = store.shopOf(params);
        String number = params.get("confirm_no");
        Map<String, Object> truck = number == null ? null : store.find("shop_put_orders", "confirme_no", number);
        if (number != null && (truck == null || !shop.equals(Store.str(truck, "shop_id")))) {
            throw new ShopServer.Failure("订单不存在");
        }
        Map<String, Object> station = station(store, truck == null ? params.get("officecode") : Store.str(truck, "officecode"));
        List<Map<String, Object>> bottles = InboundRoutes.scanned(store, params.get("data"));
        if (bottles.isEmpty()) {
            throw new ShopServer.Failure("还未添加钢瓶");
        }
        InboundRoutes.inShop(bottles, shop);
        Map<String, Object> order = order(store, "shop_out_orders", "HK", shop, station, truck);
        order.put("status", "0");
        order.put("bottles_status", "0");
        store.table("shop_out_orders").add(order);
        return order;
    }

    /** A new order of the table, from the station; guards and plate from the order it follows. */
    private static Map<String, Object> order(Store store, String table, String prefix, String shop,
                                             Map<String, Object> station, Map<String, Object> after) {
        Date now = new Date();
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("confirme_no", prefix + new SimpleDateFormat("yyyyMMdd").format(now)
                + String.format("%04d", store.table(table).size() + 1));
        order.put("shop_id", shop);
        order.put("officecode", station.get("officecode"));
        order.put("gas_name", station.get("gas_name"));
        order.put("shop_name", store.find("shops", "shop_id", shop).get("shop_name"));
        order.put("products_status", "1");
        order.put("guards", after == null ? "" : after.get("guards"));
        order.put("license_plate", after == null ? "" : after.get("license_plate"));
        order.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        order.put("bottle", new ArrayList<>());
        order.put("product", new ArrayList<>());
        return order;
    }

    private static Map<String, Object> station(Store store, String office) throws ShopServer.Failure {
        Map<String, Object> station = office == null ? null : store.find("stations", "officecode", office);
        if (station == null) {
            throw new ShopServer.Failure("还未选择气站");
        }
        return station;
    }

    /** The shop's shipper return with the number. */
    private static Map<String, Object> back(Store store, String number, Map<String, String> params) throws ShopServer.Failure {
        Map<String, Object> back = number == null ? null : store.find("shipper_backs", "confirme_no", number);
        if (back == null || !store.shopOf(params).equals(Store.str(back, "shop_id"))) {
            throw new ShopServer.Failure("订单不存在");
        }
        return back;
    }
}
