package com.bj.ruiqi.icpos.server;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Return and change orders (table "return_orders", type 1 return, 2 change; status 0 未派发,
 * 1 配送中, 2 已完成) and repair orders ("repair_orders"; 0 未派发, 1 已派发, 2 已处理): dispatch
 * (tppaif, bxpaifa), a return's details (depositinfo) and a repair's (/apptype/orderinfo) with its
 * photos, served as files. Their lists and counts are GasOrderRoutes'; a repair is reminded
 * through its reminder route (type 2).
 */
class ReturnOrderRoutes {

    static void register(final ShopServer server) {
        final Store store = server.store;
        byte[] photo;
        try {
            photo = Files.readAllBytes(new File("stubs/server/files/repair_photo.png").toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (Map<String, Object> repair : store.table("repair_orders")) {
            for (Object path : repair.get("imagelist") == null ? new ArrayList<>() : (List<?>) repair.get("imagelist")) {
                server.file(String.valueOf(path), photo);
            }
        }
        server.route("/appmanager/tppaif", params -> dispatch(store, store.find("return_orders", "depositsn", params.get("tporder_sn")), params));
        server.route("/appmanager/bxpaifa", params -> dispatch(store, store.find("repair_orders", "encode_id", params.get("bxorder_sn")), params));
        server.route("/appmanager/depositinfo", params -> {
            Map<String, Object> order = store.find("return_orders", "depositsn", params.get("order_sn"));
            if (order == null) {
                throw new ShopServer.Failure("订单不存在");
            }
            Map<String, Object> info = new LinkedHashMap<>(order);
            for (String field : new String[] {"balance", "qk_money", "doormoney"}) {
                if (info.get(field) == null || "".equals(info.get(field))) {
                    info.put(field, "0.00");
                }
            }
            return info;
        });
        server.route("/apptype/orderinfo", params -> {
            Map<String, Object> user = store.find("users", "user_id", params.get("user_id"));
            Map<String, Object> repair = store.find("repair_orders", "encode_id", params.get("bxsn"));
            if (user == null || repair == null || !Store.str(user, "shop_id").equals(Store.str(repair, "shop_id"))) {
                throw new ShopServer.Failure("订单不存在");
            }
            Map<String, Object> info = new LinkedHashMap<>(repair);
            info.put("bxsn", repair.get("encode_id"));
            double money = 0;
            for (Object o : repair.get("orderinfo") == null ? new ArrayList<>() : (List<?>) repair.get("orderinfo")) {
                Map<?, ?> line = (Map<?, ?>) o;
                money += Double.parseDouble(String.valueOf(line.get("goods_num"))) * Double.parseDouble(String.valueOf(line.get("goods_price")));
            }
            info.put("money", String.format("%.2f", money));
            List<String> images = new ArrayList<>();
            for (Object path : repair.get("imagelist") == null ? new ArrayList<>() : (List<?>) repair.get("imagelist")) {
                images.add(server.baseUrl() + path);
            }
            info.put("imagelist", images);
            return info;
        });
    }

    /** Hands the shop's undispatched order to one of its shippers. */
    private static Object dispatch(Store store, Map<String, Object> order, Map<String, String> params) throws ShopServer.Failure {
        String shopId = store.shopOf(params);
        if (order == null || !shopId.equals(Store.str(order, "shop_id"))) {
            throw new ShopServer.Failure("订单不存在");
        }
        if (!"0".equals(Store.str(order, "status"))) {
            throw new ShopServer.Failure("该订单已派发");
        }
        Map<String, Object> shipper = store.find("shippers", "shipper_id", params.get("shipper_id"));
        if (shipper == null || !shopId.equals(Store.str(shipper, "shop_id")) || "1".equals(Store.str(shipper, "is_del"))) {
            throw new ShopServer.Failure("请选择本店的送气工");
        }
        order.put("status", "1");
        order.put("shipper_id", Store.str(shipper, "shipper_id"));
        order.put("shipper_name", Store.str(shipper, "shipper_name"));
        order.put("shipper_mobile", Store.str(shipper, "mobile_phone"));
        return "派发成功";
    }

    /** A reminder to the shipper of the shop's dispatched repair. */
    static Object remind(Store store, Map<String, String> params) throws ShopServer.Failure {
        Map<String, Object> repair = store.find("repair_orders", "encode_id", params.get("order_sn"));
        if (repair == null || !store.shopOf(params).equals(Store.str(repair, "shop_id"))) {
            throw new ShopServer.Failure("订单不存在");
        }
        if (!"1".equals(Store.str(repair, "status"))) {
            throw new ShopServer.Failure("只有已派发的报修单可以催单");
        }
        Object count = repair.get("reminders");
        repair.put("reminders", String.valueOf(count == null ? 1 : Integer.parseInt(String.valueOf(count)) + 1));
        return "已提醒送气工" + Store.str(repair, "shipper_name");
    }
}
