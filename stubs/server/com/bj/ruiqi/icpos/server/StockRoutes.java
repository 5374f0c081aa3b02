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
 * The shop's stock: bottles (table "bottles", see InboundRoutes) and parts out to a shipper
 * (/appmanager/collarbottle, collarproduct; a bottle with a shipper keeps its shop and carries the
 * shipper_id), a stock-take (/appmanager/libraryshop) over the goods' counts (table "goods", see
 * DeliveryRoutes), the bottles of a spec on hand (/appmanager/bottlelist) and the in/out log
 * (/appmanager/stocklist, table "stock_logs": gtype "1" bottles, "2" parts; type "1" in, "2" out).
 */
class StockRoutes {

    static void register(final ShopServer server) {
        final Store store = server.store;
        // The bottles, by number, go from the shop's full bottles to the shipper.
        server.route("/appmanager/collarbottle", params -> {
            String shop = store.shopOf(params);
            Map<String, Object> shipper = shipper(store, shop, params.get("shipper_id"));
            List<String> numbers = new Gson().fromJson(params.get("bottle"), new TypeToken<List<String>>() { }.getType());
            if (numbers == null || numbers.isEmpty()) {
                throw new ShopServer.Failure("还未添加钢瓶");
            }
            List<Map<String, Object>> specs = new ArrayList<>();
            List<List<String>> bySpec = new ArrayList<>();
            for (String number : numbers) {
                Map<String, Object> bottle = InboundRoutes.bottle(store, number);
                if (!onHand(bottle, shop)) {
                    throw new ShopServer.Failure("钢瓶" + number + "不在本店库存");
                }
                if (!"1".equals(Store.str(bottle, "is_open"))) {
                    throw new ShopServer.Failure("钢瓶" + number + "不是满瓶");
                }
                Map<String, Object> goods = goods(store, shop, false, Store.str(bottle, "type"));
                if (!specs.contains(goods)) {
                    specs.add(goods);
                    bySpec.add(new ArrayList<String>());
                }
                bySpec.get(specs.indexOf(goods)).add(number);
            }
            List<Integer> nums = new ArrayList<>();
            for (List<String> spec : bySpec) {
                nums.add(spec.size());
            }
            take(specs, nums);
            String sn = documentsn(store, "CK");
            for (int i = 0; i < specs.size(); i++) {
                for (String number : bySpec.get(i)) {
                    InboundRoutes.bottle(store, number).put("shipper_id", Store.str(shipper, "shipper_id"));
                }
                log(store, shop, sn, "1", "2", Store.str(specs.get(i), "type_name"), nums.get(i),
                        String.join(",", bySpec.get(i)), Store.str(shipper, "shipper_name"));
            }
            return "出库成功";
        });
        // Parts, each {type_id, num}, go from the shop's stock to the shipper.
        server.route("/appmanager/collarproduct", params -> {
            String shop = store.shopOf(params);
            Map<String, Object> shipper = shipper(store, shop, params.get("shipper_id"));
            List<Map<String, Object>> parts = new Gson().fromJson(params.get("product"),
                    new TypeToken<List<Map<String, Object>>>() { }.getType());
            List<Map<String, Object>> taken = new ArrayList<>();
            List<Integer> nums = new ArrayList<>();
            for (Map<String, Object> part : parts == null ? new ArrayList<Map<String, Object>>() : parts) {
                int num = ((Number) part.get("num")).intValue();
                if (num > 0) {
                    Map<String, Object> goods = goods(store, shop, true, Store.str(part, "type_id"));
                    if (!taken.contains(goods)) {
                        taken.add(goods);
                        nums.add(0);
                    }
                    int i = taken.indexOf(goods);
                    nums.set(i, nums.get(i) + num);
                }
            }
            if (taken.isEmpty()) {
                throw new ShopServer.Failure("请选择商品");
            }
            take(taken, nums);
            String sn = documentsn(store, "PJ");
            for (int i = 0; i < taken.size(); i++) {
                log(store, shop, sn, "2", "2", Store.str(taken.get(i), "type_name"), nums.get(i), "",
                        Store.str(shipper, "shipper_name"));
            }
            return "出库成功";
        });
        // A stock-take: each counted item, bottles (type "1") or parts (type "2"), gets its count.
        server.route("/appmanager/libraryshop", params -> {
            String shop = store.shopOf(params);
            List<Map<String, String>> counted = new Gson().fromJson(params.get("data"),
                    new TypeToken<List<Map<String, String>>>() { }.getType());
            List<Map<String, Object>> items = new ArrayList<>();
            List<Integer> counts = new ArrayList<>();
            for (Map<String, String> item : counted == null ? new ArrayList<Map<String, String>>() : counted) {
                Map<String, Object> found = null;
                for (Map<String, Object> row : store.where("goods", "shop_id", shop)) {
                    if ("2".equals(item.get("type")) == "0".equals(Store.str(row, "group_id"))
                            && Store.str(row, "type_id").equals(item.get("type_id"))
                            && Store.str(row, "goods_type").equals(item.get("goods_type"))) {
                        found = row;
                    }
                }
                int num = Integer.parseInt(item.get("num"));
                if (found == null || num < 0) {
                    throw new ShopServer.Failure("商品不存在");
                }
                items.add(found);
                counts.add(num);
            }
            for (int i = 0; i < items.size(); i++) {
                items.get(i).put("num", String.valueOf(counts.get(i)));
            }
            return "盘库成功";
        });
        // The shop's bottles of a spec that are on hand, a page at a time.
        server.route("/appmanager/bottlelist", params -> {
            String shop = store.shopOf(params);
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> bottle : store.where("bottles", "shop_id", shop)) {
                if (onHand(bottle, shop) && Store.str(bottle, "type").equals(params.get("type_id"))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("fname", bottle.get("type_name"));
                    row.put("number", bottle.get("number"));
                    found.add(row);
                }
            }
            return Store.page(found, params.get("page"));
        });
        server.route("/appmanager/stocklist", params -> {
            String shop = store.shopOf(params);
            String start = NoticeRoutes.day(params.get("time_start"));
            String end = NoticeRoutes.day(params.get("time_end"));
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> row : store.where("stock_logs", "shop_id", shop)) {
                String day = Store.str(row, "time").substring(0, 10);
                if (Store.str(row, "gtype").equals(params.get("gtype")) && Store.str(row, "type").equals(params.get("type"))
                        && Store.within(day, start, end)) {
                    found.add(row);
                }
            }
            Collections.sort(found, Store.newestFirst("time"));
            return Store.page(found, params.get("page"));
        });
    }

    /**
     * Writes one line of the shop's in/out log: gtype "1" bottles or "2" parts, type "1" in or "2"
     * out, with whom (for_name) and, for bottles, their numbers (goods_propety).
     */
    static void log(Store store, String shop, String documentsn, String gtype, String type, String goodsName, int num,
            String propety, String forName) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("documentsn", documentsn);
        row.put("shop_id", shop);
        row.put("gtype", gtype);
        row.put("type", type);
        row.put("goods_name", goodsName);
        row.put("goods_num", String.valueOf(num));
        row.put("goods_propety", propety);
        row.put("for_name", forName);
        String now = Store.now();
        row.put("ctime", now);
        row.put("time", now);
        store.table("stock_logs").add(row);
    }

    /** A new document number: the prefix, today's date and a running number. */
    static String documentsn(Store store, String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMdd").format(new Date())
                + String.format("%04d", store.table("stock_logs").size() + 1);
    }

    /** Whether the bottle is in the shop (and not with one of its shippers). */
    static boolean onHand(Map<String, Object> bottle, String shop) {
        String shipper = Store.str(bottle, "shipper_id");
        return shop.equals(Store.str(bottle, "shop_id")) && (shipper == null || shipper.isEmpty());
    }

    private static Map<String, Object> shipper(Store store, String shop, String shipperId) throws ShopServer.Failure {
        for (Map<String, Object> row : store.where("shippers", "shop_id", shop)) {
            if (Store.str(row, "shipper_id").equals(shipperId) && !"1".equals(Store.str(row, "is_del"))) {
                return row;
            }
        }
        throw new ShopServer.Failure("还未选择送气工");
    }

    /** The shop's goods row of a part (or a bottle spec) by its type_id. */
    private static Map<String, Object> goods(Store store, String shop, boolean part, String typeId)
            throws ShopServer.Failure {
        for (Map<String, Object> row : store.where("goods", "shop_id", shop)) {
            if (part == "0".equals(Store.str(row, "group_id")) && Store.str(row, "type_id").equals(typeId)) {
                return row;
            }
        }
        throw new ShopServer.Failure("商品不存在");
    }

    /** Takes each number out of its goods' stock; there must be as many of every one, or none is taken. */
    private static void take(List<Map<String, Object>> goods, List<Integer> nums) throws ShopServer.Failure {
        for (int i = 0; i < goods.size(); i++) {
            if (nums.get(i) > Integer.parseInt(Store.str(goods.get(i), "num"))) {
                throw new ShopServer.Failure(Store.str(goods.get(i), "type_name") + "库存不足");
            }
        }
        for (int i = 0; i < goods.size(); i++) {
            goods.get(i).put("num", String.valueOf(Integer.parseInt(Store.str(goods.get(i), "num")) - nums.get(i)));
        }
    }
}
