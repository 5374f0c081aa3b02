package com.bj.ruiqi.icpos.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The main screen: the shop's shippers and state (/appmanager/shopshipper, shopinfo), the app's
 * newest version and its download (/appmanager/appversion), the home tab's figures (/appmanager/home).
 */
class MainRoutes {
    private static final String[] ORDER_TITLES = {"", "未派送", "配送中", "已关闭", "已完成", "问题订单"};
    static final String[] KEHU_TITLES = {"", "居民", "商业", "工业"};

    static void register(final ShopServer server) {
        final Store store = server.store;
        server.route("/appmanager/shopshipper", params -> {
            List<Map<String, Object>> shippers = new ArrayList<>();
            for (Map<String, Object> row : store.where("shippers", "shop_id", store.shopOf(params))) {
                if (!"1".equals(Store.str(row, "is_del"))) {
                    Map<String, Object> shipper = new LinkedHashMap<>(row);
                    shipper.remove("password");
                    shippers.add(shipper);
                }
            }
            return shippers;
        });
        server.route("/appmanager/shopinfo", params -> {
            Map<String, Object> shop = store.find("shops", "shop_id", store.shopOf(params));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("status", shop.get("status"));
            info.put("money", shop.get("money"));
            info.put("payment", MoneyRoutes.advance(store, Store.str(shop, "shop_id")));
            return info;
        });
        server.route("/appmanager/appversion", params -> {
            Map<String, Object> newest = null;
            for (Map<String, Object> row : store.table("appversion")) {
                if (newest == null || code(row) > code(newest)) {
                    newest = row;
                }
            }
            if (newest == null) {
                throw new ShopServer.Failure("暂无版本信息");
            }
            String path = "/download/icpos-" + Store.str(newest, "version_name") + ".apk";
            server.file(path, apk(newest));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("version_code", Store.str(newest, "version_code"));
            info.put("version_name", Store.str(newest, "version_name"));
            info.put("url", server.baseUrl() + path);
            info.put("content", newest.get("content"));
            return info;
        });
        server.route("/appmanager/home", params -> {
            String shopId = store.shopOf(params);
            double sales = 0;
            double deposits = 0;
            int[] byStatus = new int[ORDER_TITLES.length];
            Map<String, Map<String, Object>> goods = new LinkedHashMap<>();
            for (Map<String, Object> order : store.where("gas_orders", "shop_id", shopId)) {
                int status = Integer.parseInt(Store.str(order, "status"));
                byStatus[status]++;
                if (status != 4) {
                    continue;
                }
                // Completed orders are the sales: their goods, and the deposits taken with them.
                sales += Store.number(order, "money");
                deposits += Store.number(order, "deposit");
                for (Object item : (List<?>) order.get("data")) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> good = (Map<String, Object>) item;
                    String title = Store.str(good, "goods_name");
                    Map<String, Object> sold = goods.get(title);
                    if (sold == null) {
                        sold = new LinkedHashMap<>();
                        sold.put("title", title);
                        sold.put("weight", good.get("goods_weight"));
                        sold.put("money", good.get("goods_price"));
                        sold.put("num", 0.0);
                        sold.put("amount", 0.0);
                        goods.put(title, sold);
                    }
                    sold.put("num", (Double) sold.get("num") + Store.number(good, "goods_num"));
                    sold.put("amount", (Double) sold.get("amount") + Store.number(good, "goods_amount"));
                }
            }
            Map<String, Object> money = new LinkedHashMap<>();
            money.put("xstotal", Store.money(sales));
            money.put("yjtotal", Store.money(deposits));
            List<Map<String, Object>> order = new ArrayList<>();
            for (int status = 1; status < ORDER_TITLES.length; status++) {
                order.add(count(status, ORDER_TITLES[status], byStatus[status]));
            }
            int[] byType = new int[KEHU_TITLES.length];
            for (Map<String, Object> kehu : store.where("customers", "shop_id", shopId)) {
                byType[Integer.parseInt(Store.str(kehu, "kehu_type"))]++;
            }
            List<Map<String, Object>> kehu = new ArrayList<>();
            for (int type = 1; type < KEHU_TITLES.length; type++) {
                kehu.add(count(type, KEHU_TITLES[type], byType[type]));
            }
            List<Map<String, Object>> sold = new ArrayList<>();
            for (Map<String, Object> row : goods.values()) {
                Map<String, Object> line = new LinkedHashMap<>();
                line.put("title", row.get("title"));
                line.put("weight", row.get("weight"));
                line.put("total", String.valueOf(((Double) row.get("num")).intValue()));
                line.put("money", row.get("money"));
                line.put("pay_money", Store.money((Double) row.get("amount")));
                sold.add(line);
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("money", money);
            info.put("kehu", kehu);
            info.put("order", order);
            info.put("sales", sold);
            return info;
        });
    }

    private static Map<String, Object> count(int typeId, String title, int total) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("type_id", String.valueOf(typeId));
        row.put("title", title);
        row.put("total", String.valueOf(total));
        return row;
    }

    private static int code(Map<String, Object> version) {
        return Integer.parseInt(Store.str(version, "version_code"));
    }

    /** The installer file of a version: its size in bytes, as the version row gives it. */
    private static byte[] apk(Map<String, Object> version) {
        byte[] name = ("icpos " + Store.str(version, "version_name") + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] file = new byte[Integer.parseInt(Store.str(version, "size"))];
        for (int i = 0; i < file.length; i++) {
            file[i] = name[i % name.length];
        }
        return file;
    }
}
