package com.bj.ruiqi.icpos.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Settlement of a gas order: the customer's bottles (/appcar/getuserbottle), the shop's goods with
 * prices and deposits (/apptype/bottletype, /appcar/commoditylist; table "goods"), the
 * remaining-gas prices of returned bottles (/appcar/gasprice), the submit that ends the order
 * (/appcar/confirmorder) and a shipper's online order (/appcar/confirmeshipperorder). A bottle at a
 * customer has no shop_id and the customer's kehu_id in kid (bottles by number: InboundRoutes).
 */
class SettlementRoutes {
    private static final Gson GSON = new Gson();

    static void register(final ShopServer server) {
        final Store store = server.store;
        server.route("/appcar/getuserbottle", params -> {
            customer(store, params.get("kid"));
            List<Map<String, Object>> bottles = new ArrayList<>();
            for (Map<String, Object> row : store.where("bottles", "kid", params.get("kid"))) {
                Map<String, Object> bottle = new LinkedHashMap<>();
                for (String field : new String[]{"number", "xinpian", "type", "type_name"}) {
                    bottle.put(field, row.get(field));
                }
                bottles.add(bottle);
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("kehu_bottle", bottles);
            return info;
        });
        ShopServer.Route goods = params -> {
            List<Map<String, Object>> types = new ArrayList<>();
            for (Map<String, Object> row : store.where("goods", "shop_id", store.shopOf(params))) {
                Map<String, Object> type = new LinkedHashMap<>();
                type.put("id", row.get("group_id") + "_" + row.get("type_id"));
                type.put("type", row.get("goods_type"));
                type.put("norm_id", row.get("type_id"));
                type.put("name", Store.str(row, "title") + row.get("type_name"));
                type.put("typename", row.get("type_name"));
                type.put("price", row.get("price"));
                type.put("yj_price", row.get("yj_price"));
                types.add(type);
            }
            return types;
        };
        server.route("/apptype/bottletype", goods);
        server.route("/appcar/commoditylist", goods);
        // Remaining gas is paid back at the goods' price per kilogram of its bottle type.
        server.route("/appcar/gasprice", params -> {
            String kid = params.get("kid");
            String shop = Store.str(customer(store, kid), "shop_id");
            List<Map<String, Object>> prices = new ArrayList<>();
            for (Map<String, Object> bottle : bottles(store, params.get("bottle"))) {
                if (!kid.equals(Store.str(bottle, "kid"))) {
                    throw new ShopServer.Failure("钢瓶不属于此用户");
                }
                Map<String, Object> good = good(store, shop, Store.str(bottle, "type"));
                Map<String, Object> price = new LinkedHashMap<>();
                price.put("number", bottle.get("number"));
                price.put("type", bottle.get("type"));
                price.put("pz", bottle.get("pz"));
                price.put("chang_id", bottle.get("chang_id"));
                price.put("price", String.format("%.2f", Double.parseDouble(Store.str(good, "price"))
                        / Double.parseDouble(Store.str(good, "weight"))));
                prices.add(price);
            }
            List<Map<String, Object>> types = new ArrayList<>();
            for (Map<String, Object> good : store.where("goods", "shop_id", shop)) {
                if ("1".equals(Store.str(good, "goods_type"))) {
                    Map<String, Object> type = new LinkedHashMap<>();
                    type.put("bottle_type", good.get("type_id"));
                    type.put("bottle_name", Store.str(good, "title") + good.get("type_name"));
                    type.put("down_weight", "0");
                    type.put("net_weight", good.get("net_weight"));
                    type.put("weight", good.get("weight"));
                    types.add(type);
                }
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("gas_price", prices);
            info.put("gas_data", types);
            return info;
        });
        // Ends the order: the full bottles go to the customer, the empty ones back to the shop.
        server.route("/appcar/confirmorder", params -> {
            String shop = store.shopOf(params);
            Map<String, Object> order = store.find("gas_orders", "order_sn", params.get("order_sn"));
            if (order == null || !shop.equals(Store.str(order, "shop_id"))) {
                throw new ShopServer.Failure("订单不存在");
            }
            String status = Store.str(order, "status");
            if ("3".equals(status) || "4".equals(status)) {
                throw new ShopServer.Failure("该订单已结算");
            }
            String kid = Store.str(order, "kehu_id");
            Map<String, Object> kehu = customer(store, kid);
            List<Map<String, Object>> full = bottles(store, params.get("data"));
            for (Map<String, Object> bottle : full) {
                if (!shop.equals(Store.str(bottle, "shop_id"))) {
                    throw new ShopServer.Failure("钢瓶" + bottle.get("number") + "不在本店");
                }
            }
            List<Map<String, Object>> empty = bottles(store, params.get("nodata"));
            for (Map<String, Object> bottle : empty) {
                if (!kid.equals(Store.str(bottle, "kid"))) {
                    throw new ShopServer.Failure("钢瓶" + bottle.get("number") + "不属于此用户");
                }
            }
            double payMoney = Double.parseDouble(params.get("pay_money"));
            if ("2".equals(params.get("is_cash"))) {
                if (payMoney > balance(store, kid)) {
                    throw new ShopServer.Failure("客户余额不足");
                }
                Map<String, Object> paid = new LinkedHashMap<>();
                paid.put("balance_sn", "XF" + params.get("order_sn"));
                paid.put("kehu_id", kid);
                paid.put("shop_id", shop);
                paid.put("status", "2");
                paid.put("money", String.format("%.2f", payMoney));
                paid.put("pay_typename", "余额");
                paid.put("time", Store.now());
                store.table("kehu_payments").add(paid);
            }
            for (Map<String, Object> bottle : full) {
                bottle.put("shop_id", "");
                bottle.put("kid", kid);
                // The shop's stock of full bottles of the spec (table "goods") shrinks.
                Map<String, Object> good = good(store, shop, Store.str(bottle, "type"));
                good.put("num", String.valueOf(Integer.parseInt(Store.str(good, "num")) - 1));
            }
            for (Map<String, Object> bottle : empty) {
                bottle.put("shop_id", shop);
                bottle.put("kid", "");
                bottle.put("is_open", "0");
            }
            log(store, shop, params.get("order_sn"), "2", full, kehu.get("username"));
            log(store, shop, params.get("order_sn"), "1", empty, kehu.get("username"));
            if ("1".equals(params.get("is_discount"))) {
                double point = Double.parseDouble(params.get("point"));
                kehu.put("point", String.valueOf((int) (Double.parseDouble(Store.str(kehu, "point")) - point)));
                order.put("point", String.valueOf((int) point));
            }
            double gas = 0;
            for (Map<String, Object> row : rows(params.get("nodatajson"))) {
                gas += Double.parseDouble(Store.str(row, "price"));
            }
            if (params.get("gas_money") != null) {
                gas += Double.parseDouble(params.get("gas_money"));
            }
            order.put("status", "4");
            order.put("is_settlement", "1");
            order.put("pay_money", String.format("%.2f", payMoney));
            order.put("settlement_money", String.format("%.2f", payMoney));
            order.put("deposit", params.get("deposit"));
            order.put("settlement_deposit", params.get("deposit"));
            order.put("residual_gas", String.format("%.2f", gas));
            order.put("order_paytype", params.get("is_cash"));
            order.put("ispayment", "1");
            order.put("zp_bottle", numbered(full));
            order.put("kp_bottle", numbered(empty));
            order.put("time", Store.now());
            FinanceRoutes.arrears(store, order, params);
            return "结算成功";
        });
        // A shipper buys goods from the shop at the shop's prices.
        server.route("/appcar/confirmeshipperorder", params -> {
            String shop = store.shopOf(params);
            Map<String, Object> shipper = store.find("shippers", "shipper_id", params.get("shipper_id"));
            if (shipper == null || !shop.equals(Store.str(shipper, "shop_id"))) {
                throw new ShopServer.Failure("送气工不存在");
            }
            List<Map<String, Object>> lines = rows(params.get("bottle_data"));
            if (lines.isEmpty()) {
                throw new ShopServer.Failure("请选择钢瓶");
            }
            double money = 0;
            for (Map<String, Object> line : lines) {
                Map<String, Object> good = null;
                for (Map<String, Object> row : store.where("goods", "shop_id", shop)) {
                    if ((row.get("group_id") + "_" + row.get("type_id")).equals(line.get("id"))) {
                        good = row;
                    }
                }
                if (good == null) {
                    throw new ShopServer.Failure("商品不存在");
                }
                money += Double.parseDouble(Store.str(good, "price")) * Integer.parseInt(Store.str(line, "num"));
            }
            String id = store.nextId("shipper_orders", "id");
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("id", id);
            order.put("order_sn", "SQ" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")) + id);
            order.put("shop_id", shop);
            order.put("shipper_id", shipper.get("shipper_id"));
            order.put("shipper_name", shipper.get("shipper_name"));
            order.put("user_name", params.get("user_name"));
            order.put("money", String.format("%.2f", money));
            order.put("deposit", String.format("%.2f", Double.parseDouble(params.get("deposit"))));
            order.put("pay_type", params.get("pay_type"));
            order.put("data", lines);
            order.put("status", "1");
            order.put("ctime", Store.now());
            store.table("shipper_orders").add(order);
            return order.get("order_sn");
        });
    }

    /** The customer's balance: the recharges (status 1) less what was paid from them. */
    static double balance(Store store, String kid) {
        double balance = 0;
        for (Map<String, Object> row : store.where("kehu_payments", "kehu_id", kid)) {
            balance += ("1".equals(Store.str(row, "status")) ? 1 : -1) * Double.parseDouble(Store.str(row, "money"));
        }
        return balance;
    }

    private static Map<String, Object> customer(Store store, String kid) throws ShopServer.Failure {
        Map<String, Object> kehu = store.find("customers", "kehu_id", kid);
        if (kehu == null) {
            throw new ShopServer.Failure("客户不存在");
        }
        return kehu;
    }

    private static Map<String, Object> good(Store store, String shop, String normId) throws ShopServer.Failure {
        for (Map<String, Object> row : store.where("goods", "shop_id", shop)) {
            if ("1".equals(Store.str(row, "goods_type")) && normId.equals(Store.str(row, "type_id"))) {
                return row;
            }
        }
        throw new ShopServer.Failure("无此钢瓶规格");
    }

    /** The in/out log's lines (StockRoutes) of the bottles, one a spec: type "1" in, "2" out. */
    private static void log(Store store, String shop, String orderSn, String type, List<Map<String, Object>> bottles,
                            Object kehu) {
        Map<String, List<String>> bySpec = new LinkedHashMap<>();
        for (Map<String, Object> bottle : bottles) {
            String spec = Store.str(bottle, "type_name");
            if (!bySpec.containsKey(spec)) {
                bySpec.put(spec, new ArrayList<String>());
            }
            bySpec.get(spec).add(Store.str(bottle, "number"));
        }
        for (Map.Entry<String, List<String>> spec : bySpec.entrySet()) {
            StockRoutes.log(store, shop, orderSn, "1", type, spec.getKey(), spec.getValue().size(),
                    String.join(",", spec.getValue()), String.valueOf(kehu));
        }
    }

    private static List<String> numbers(String json) {
        List<String> numbers = json == null ? null : GSON.<List<String>>fromJson(json, new TypeToken<List<String>>() { }.getType());
        return numbers == null ? new ArrayList<String>() : numbers;
    }

    private static List<Map<String, Object>> rows(String json) {
        List<Map<String, Object>> rows = json == null ? null
                : GSON.<List<Map<String, Object>>>fromJson(json, new TypeToken<List<Map<String, Object>>>() { }.getType());
        return rows == null ? new ArrayList<Map<String, Object>>() : rows;
    }

    private static List<Map<String, Object>> bottles(Store store, String json) throws ShopServer.Failure {
        List<Map<String, Object>> found = new ArrayList<>();
        for (String number : numbers(json)) {
            found.add(InboundRoutes.bottle(store, number));
        }
        return found;
    }

    private static List<Map<String, Object>> numbered(List<Map<String, Object>> bottles) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> bottle : bottles) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("number", bottle.get("number"));
            item.put("type", bottle.get("type_name"));
            list.add(item);
        }
        return list;
    }
}
