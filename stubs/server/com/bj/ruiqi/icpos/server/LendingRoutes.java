package com.bj.ruiqi.icpos.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Bottle lending between shops (钢瓶借调, kind "1") and distribution to sub-stores (子门店配送, kind
 * "2"), table "secondments": /appmanager/secondment, secodementinfo, storedistribution, shopbottle,
 * createsecondment, shopsecondment, mddistribution, and their bottles (/apptype/bottlelist types 3
 * and 4, through InboundRoutes). A lending's shop_id is the shop that asks; its to_shop_id hands it
 * full bottles and takes its empties. A distribution's shop_id hands full bottles to the sub-store
 * to_shop_id and takes its empties. Status "0" waits for the handover, "1" is handed over; the full
 * bottles moved are kept in "bottles", the empties in "kbottles", each line of "bottleinfo" is
 * {id (the spec), name, weight, num}.
 */
class LendingRoutes {
    static void register(final ShopServer server) {
        final Store store = server.store;
        // With a status (the function menu's lists) type 1 is the lendings, 2 the distributions the
        // shop is in; without (the lending tabs) type 1 is what the shop asked for, 2 what it lends.
        server.route("/appmanager/secondment", params -> {
            String shop = store.shopOf(params);
            String type = params.get("type");
            String status = params.get("status");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> row : list(store, status == null ? "1" : type, shop, params)) {
                boolean side = status != null || shop.equals(Store.str(row, "2".equals(type) ? "to_shop_id" : "shop_id"));
                if (side && (status == null || "1".equals(status) == "0".equals(Store.str(row, "status")))) {
                    found.add(row);
                }
            }
            return data(Store.page(found, params.get("page")));
        });
        server.route("/appmanager/storedistribution", params ->
                data(Store.page(list(store, "2", store.shopOf(params), params), params.get("page"))));
        // Sent without a shop: the user's shop must be in it.
        server.route("/appmanager/secodementinfo", params -> {
            Map<String, Object> user = store.find("users", "user_id", params.get("user_id"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("data", secondment(store, params.get("confirme_no"), user == null ? "" : Store.str(user, "shop_id")));
            return data;
        });
        // The other shops, and the shop's bottle specs to count up from 0.
        server.route("/appmanager/shopbottle", params -> {
            String shop = store.shopOf(params);
            List<Map<String, Object>> shops = new ArrayList<>();
            for (Map<String, Object> row : store.table("shops")) {
                if (!shop.equals(Store.str(row, "shop_id"))) {
                    Map<String, Object> other = new LinkedHashMap<>();
                    other.put("shop_id", row.get("shop_id"));
                    other.put("shop_name", row.get("shop_name"));
                    shops.add(other);
                }
            }
            List<Map<String, Object>> specs = new ArrayList<>();
            for (Map<String, Object> goods : store.where("goods", "shop_id", shop)) {
                if (!"0".equals(Store.str(goods, "group_id"))) {
                    Map<String, Object> spec = new LinkedHashMap<>();
                    spec.put("id", goods.get("type_id"));
                    spec.put("bottle_name", goods.get("type_name"));
                    spec.put("num", 0);
                    specs.add(spec);
                }
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("product", shops);
            info.put("bottle", specs);
            return info;
        });
        // jd_data: [{goods_type, num}]; type "2" a distribution, else a lending.
        server.route("/appmanager/createsecondment", params -> {
            String shop = store.shopOf(params);
            String kind = "2".equals(params.get("type")) ? "2" : "1";
            String to = params.get("to_shop_id");
            if (to == null || to.equals(shop) || store.find("shops", "shop_id", to) == null) {
                throw new ShopServer.Failure("请选择门店");
            }
            List<Map<String, Object>> asked = new Gson().fromJson(params.get("jd_data"),
                    new TypeToken<List<Map<String, Object>>>() { }.getType());
            List<Map<String, Object>> lines = new ArrayList<>();
            for (Map<String, Object> line : asked == null ? new ArrayList<Map<String, Object>>() : asked) {
                int num = ((Number) line.get("num")).intValue();
                Map<String, Object> goods = null;
                for (Map<String, Object> row : store.where("goods", "shop_id", shop)) {
                    if (!"0".equals(Store.str(row, "group_id")) && Store.str(row, "type_id").equals(Store.str(line, "goods_type"))) {
                        goods = row;
                    }
                }
                if (goods == null) {
                    throw new ShopServer.Failure("无此钢瓶规格");
                }
                if (num > 0) {
                    lines.add(line(goods.get("type_id"), goods.get("type_name"), goods.get("weight"), num));
                }
            }
            if (lines.isEmpty()) {
                throw new ShopServer.Failure("请选择商品");
            }
            Map<String, Object> made = create(store, kind, shop, to, lines);
            made.put("comment", params.get("comment") == null ? "" : params.get("comment"));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("confirme_no", made.get("confirme_no"));
            return info;
        });
        server.route("/appmanager/shopsecondment", params -> {
            Map<String, Object> lending = secondment(store, params.get("confirm_no"), store.shopOf(params));
            if (!"1".equals(Store.str(lending, "kind"))) {
                throw new ShopServer.Failure("订单不存在");
            }
            return handOver(store, lending, params);
        });
        // Without an order number the scanned full bottles make a new distribution to to_shop_id.
        server.route("/appmanager/mddistribution", params -> {
            String shop = store.shopOf(params);
            if (params.get("confirm_no") != null) {
                Map<String, Object> distribution = secondment(store, params.get("confirm_no"), shop);
                if (!"2".equals(Store.str(distribution, "kind"))) {
                    throw new ShopServer.Failure("订单不存在");
                }
                return handOver(store, distribution, params);
            }
            String to = params.get("to_shop_id");
            if (to == null || to.equals(shop) || store.find("shops", "shop_id", to) == null) {
                throw new ShopServer.Failure("请选择子门店");
            }
            Map<String, Map<String, Object>> lines = new LinkedHashMap<>();
            for (Map<String, Object> bottle : InboundRoutes.scanned(store, params.get("bottle"))) {
                Map<String, Object> line = lines.get(Store.str(bottle, "type"));
                if (line == null) {
                    line = line(bottle.get("type"), bottle.get("type_name"), bottle.get("weight"), 0);
                    lines.put(Store.str(bottle, "type"), line);
                }
                line.put("num", String.valueOf(Integer.parseInt(Store.str(line, "num")) + 1));
            }
            Map<String, Object> made = create(store, "2", shop, to, new ArrayList<>(lines.values()));
            try {
                return handOver(store, made, params);
            } catch (ShopServer.Failure f) {
                store.table("secondments").remove(made);
                throw f;
            }
        });
    }

    /**
     * The full bottles go from the shop that gives them to the other, the empties the other way:
     * they must fill the lines by spec, and be there. The giver's stock counts the full ones less,
     * the taker's more, and both logs show the move.
     */
    private static String handOver(Store store, Map<String, Object> row, Map<String, String> params)
            throws ShopServer.Failure {
        if (!"0".equals(Store.str(row, "status"))) {
            throw new ShopServer.Failure("该订单已处理");
        }
        boolean lending = "1".equals(Store.str(row, "kind"));
        String giver = Store.str(row, lending ? "to_shop_id" : "shop_id");
        String taker = Store.str(row, lending ? "shop_id" : "to_shop_id");
        List<Map<String, Object>> fulls = InboundRoutes.scanned(store, params.get("bottle"));
        List<Map<String, Object>> empties = InboundRoutes.scanned(store, params.get("kbottle"));
        if (fulls.isEmpty()) {
            throw new ShopServer.Failure("还未添加钢瓶");
        }
        Map<String, Integer> asked = new LinkedHashMap<>();
        for (Object line : (List<?>) row.get("bottleinfo")) {
            String spec = Store.str((Map<String, Object>) line, "id");
            asked.put(spec, (asked.containsKey(spec) ? asked.get(spec) : 0) + Integer.parseInt(Store.str((Map<String, Object>) line, "num")));
        }
        double deposit = 0;
        for (Map<String, Object> bottle : fulls) {
            if (!StockRoutes.onHand(bottle, giver) || !"1".equals(Store.str(bottle, "is_open"))) {
                throw new ShopServer.Failure("钢瓶" + bottle.get("number") + "不是" + name(store, giver) + "的重瓶");
            }
            String spec = Store.str(bottle, "type");
            asked.put(spec, (asked.containsKey(spec) ? asked.get(spec) : 0) - 1);
            deposit += Double.parseDouble(Store.str(bottle, "deposit"));
        }
        for (int left : asked.values()) {
            if (left != 0) {
                throw new ShopServer.Failure("钢瓶数量不正确");
            }
        }
        for (Map<String, Object> bottle : empties) {
            if (!StockRoutes.onHand(bottle, taker)) {
                throw new ShopServer.Failure("钢瓶" + bottle.get("number") + "不在" + name(store, taker));
            }
            deposit -= Double.parseDouble(Store.str(bottle, "deposit"));
        }
        row.put("bottles", move(store, row, fulls, giver, taker));
        row.put("kbottles", move(store, row, empties, taker, giver));
        row.put("deposit", String.format("%.2f", deposit));
        row.put("status", "1");
        return "提交成功";
    }

    /** The bottles go from one shop to the other, by spec in both stocks and logs; their numbers. */
    private static List<String> move(Store store, Map<String, Object> row, List<Map<String, Object>> bottles,
                                     String from, String to) throws ShopServer.Failure {
        Map<String, List<Map<String, Object>>> bySpec = new LinkedHashMap<>();
        List<String> numbers = new ArrayList<>();
        for (Map<String, Object> bottle : bottles) {
            if (!bySpec.containsKey(Store.str(bottle, "type"))) {
                bySpec.put(Store.str(bottle, "type"), new ArrayList<Map<String, Object>>());
            }
            bySpec.get(Store.str(bottle, "type")).add(bottle);
            numbers.add(Store.str(bottle, "number"));
        }
        for (List<Map<String, Object>> spec : bySpec.values()) {
            Map<String, Object> first = spec.get(0);
            List<String> specNumbers = new ArrayList<>();
            int full = 0;
            for (Map<String, Object> bottle : spec) {
                specNumbers.add(Store.str(bottle, "number"));
                full += "1".equals(Store.str(bottle, "is_open")) ? 1 : 0;
            }
            InboundRoutes.stock(store, from, "1", Store.str(first, "type"), first.get("type_name"), first.get("weight"), -full);
            InboundRoutes.stock(store, to, "1", Store.str(first, "type"), first.get("type_name"), first.get("weight"), full);
            String sn = Store.str(row, "confirme_no");
            StockRoutes.log(store, from, sn, "1", "2", Store.str(first, "type_name"), spec.size(), String.join(",", specNumbers), name(store, to));
            StockRoutes.log(store, to, sn, "1", "1", Store.str(first, "type_name"), spec.size(), String.join(",", specNumbers), name(store, from));
        }
        for (Map<String, Object> bottle : bottles) {
            bottle.put("shop_id", to);
        }
        return numbers;
    }

    private static String name(Store store, String shop) {
        return Store.str(store.find("shops", "shop_id", shop), "shop_name");
    }

    /** The shop's lendings (kind "1") or distributions ("2") in the asked days, newest first. */
    private static List<Map<String, Object>> list(Store store, String kind, String shop, Map<String, String> params)
            throws ShopServer.Failure {
        String start = NoticeRoutes.day(params.get("start_time") != null ? params.get("start_time") : params.get("time_start"));
        String end = NoticeRoutes.day(params.get("end_time") != null ? params.get("end_time") : params.get("time_end"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : store.where("secondments", "kind", kind)) {
            String day = Store.str(row, "time").substring(0, 10);
            if ((shop.equals(Store.str(row, "shop_id")) || shop.equals(Store.str(row, "to_shop_id")))
                    && Store.within(day, start, end)) {
                found.add(row);
            }
        }
        Collections.sort(found, Store.newestFirst("time"));
        return found;
    }

    private static Map<String, Object> data(List<Map<String, Object>> rows) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("data", rows);
        return data;
    }

    /** The lending or distribution with the number, the shop being one of its two. */
    private static Map<String, Object> secondment(Store store, String number, String shop) throws ShopServer.Failure {
        Map<String, Object> row = store.find("secondments", "confirme_no", number);
        if (row == null || !(shop.equals(Store.str(row, "shop_id")) || shop.equals(Store.str(row, "to_shop_id")))) {
            throw new ShopServer.Failure("订单不存在");
        }
        return row;
    }

    /** The full (type 3) or empty (type 4) bottles that a lending or distribution moved. */
    static List<Map<String, Object>> bottleList(Store store, Map<String, String> params) throws ShopServer.Failure {
        Map<String, Object> row = secondment(store, params.get("sn"), store.shopOf(params));
        Object numbers = row.get("3".equals(params.get("type")) ? "bottles" : "kbottles");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Object number : numbers == null ? new ArrayList<>() : (List<?>) numbers) {
            Map<String, Object> shown = new LinkedHashMap<>();
            shown.put("fname", InboundRoutes.bottle(store, String.valueOf(number)).get("type_name"));
            shown.put("number", number);
            found.add(shown);
        }
        return Store.page(found, params.get("page"));
    }

    private static Map<String, Object> line(Object spec, Object name, Object weight, int num) {
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("id", spec);
        line.put("name", name);
        line.put("weight", weight);
        line.put("num", String.valueOf(num));
        return line;
    }

    /** A new lending (JD...) or distribution (PS...) waiting for its handover. */
    private static Map<String, Object> create(Store store, String kind, String shop, String to, List<Map<String, Object>> lines) {
        Date now = new Date();
        int total = 0;
        for (Map<String, Object> line : lines) {
            total += Integer.parseInt(Store.str(line, "num"));
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("confirme_no", ("2".equals(kind) ? "PS" : "JD") + new SimpleDateFormat("yyyyMMdd").format(now)
                + String.format("%04d", store.table("secondments").size() + 1));
        row.put("kind", kind);
        row.put("shop_id", shop);
        row.put("to_shop_id", to);
        row.put("shop_name", store.find("shops", "shop_id", shop).get("shop_name"));
        row.put("to_shop_name", store.find("shops", "shop_id", to).get("shop_name"));
        row.put("bottle", String.valueOf(total));
        row.put("status", "0");
        row.put("deposit", "0.00");
        row.put("comment", "");
        row.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        row.put("ctime", row.get("time"));
        row.put("bottleinfo", lines);
        store.table("secondments").add(row);
        return row;
    }
}
