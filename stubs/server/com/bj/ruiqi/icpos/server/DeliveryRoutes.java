package com.bj.ruiqi.icpos.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Delivery plans (/appmanager/filllist, filldetial, addfilllist), table "delivery_plans", and the
 * goods lists they are made from (/appmanager/commdity, hkcommdity) over the shop's stock, table
 * "goods": one row a shop's item, in groups (group_id "0" the parts, the others a gas's bottles).
 */
class DeliveryRoutes {

    static void register(final ShopServer server) {
        final Store store = server.store;
        // The shop's goods to order out, each at 0 for the user to count up.
        server.route("/appmanager/commdity", params -> groups(store, store.shopOf(params), false));
        // The shop's goods on hand, each with its stock: what may go back.
        server.route("/appmanager/hkcommdity", params -> {
            List<Map<String, Object>> groups = groups(store, store.shopOf(params), true);
            // Type "2", as parts out (配件出库) asks, is the parts alone.
            if ("2".equals(params.get("type"))) {
                groups.removeIf(group -> !"0".equals(Store.str(group, "type_id")));
            }
            return groups;
        });
        server.route("/appmanager/filllist", params -> {
            String shop = store.shopOf(params);
            String start = NoticeRoutes.day(params.get("time_start"));
            String end = NoticeRoutes.day(params.get("time_end"));
            String status = params.get("status");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> row : store.where("delivery_plans", "shop_id", shop)) {
                String day = Store.str(row, "ps_time");
                if ((status == null || status.equals(Store.str(row, "status")))
                        && Store.within(day, start, end)) {
                    found.add(row);
                }
            }
            Collections.sort(found, Store.newestFirst("filling_no"));
            String shopName = Store.str(store.find("shops", "shop_id", shop), "shop_name");
            List<Map<String, Object>> plans = new ArrayList<>();
            for (Map<String, Object> row : Store.page(found, params.get("page"))) {
                Map<String, Object> plan = new LinkedHashMap<>();
                for (String field : new String[] {"filling_no", "status", "comment", "ps_time", "time"}) {
                    plan.put(field, row.get(field));
                }
                plan.put("shop_name", shopName);
                plans.add(plan);
            }
            return plans;
        });
        server.route("/appmanager/filldetial", params -> {
            Map<String, Object> plan = plan(store, params);
            Map<String, Object> info = new LinkedHashMap<>();
            // A side with no goods is left out, and its part of the screen hidden.
            info.put("ps_data", ((List<?>) plan.get("ps_data")).isEmpty() ? null : plan.get("ps_data"));
            info.put("hk_data", ((List<?>) plan.get("hk_data")).isEmpty() ? null : plan.get("hk_data"));
            return info;
        });
        // A new plan (no filling_no) with both sides, or a change of one side of a plan not yet
        // reviewed: type "1" its goods out, type "2" its goods back.
        server.route("/appmanager/addfilllist", params -> {
            String shop = store.shopOf(params);
            String type = params.get("filling_no") == null ? null : params.get("type");
            List<Map<String, Object>> out = new ArrayList<>();
            List<Map<String, Object>> back = new ArrayList<>();
            if (!"2".equals(type)) {
                out = lines(store, shop, params.get("ps_bottle_list"), params.get("ps_product_list"));
            }
            if (!"1".equals(type)) {
                back = lines(store, shop, params.get("hk_bottle_list"), params.get("hk_product_list"));
            }
            if (out.isEmpty() && back.isEmpty()) {
                throw new ShopServer.Failure("请选择商品");
            }
            String comment = params.get("comment");
            if (type == null) {
                Map<String, Object> plan = new LinkedHashMap<>();
                String day = NoticeRoutes.day(params.get("ps_time"));
                if (day == null) {
                    throw new ShopServer.Failure("请选择配送日期");
                }
                plan.put("filling_no", String.format("PS%s%04d", day.replace("-", ""),
                        store.table("delivery_plans").size() + 1));
                plan.put("shop_id", shop);
                plan.put("status", "0");
                plan.put("comment", comment == null ? "" : comment);
                plan.put("ps_time", day);
                plan.put("time", "");
                plan.put("ps_data", out);
                plan.put("hk_data", back);
                store.table("delivery_plans").add(plan);
                return "提交成功";
            }
            Map<String, Object> plan = plan(store, params);
            if (!"0".equals(Store.str(plan, "status"))) {
                throw new ShopServer.Failure("计划单已审核，不能修改");
            }
            plan.put("1".equals(type) ? "ps_data" : "hk_data", "1".equals(type) ? out : back);
            if (comment != null && !comment.isEmpty()) {
                plan.put("comment", comment);
            }
            return "修改成功";
        });
    }

    private static Map<String, Object> plan(Store store, Map<String, String> params) throws ShopServer.Failure {
        for (Map<String, Object> row : store.where("delivery_plans", "shop_id", store.shopOf(params))) {
            if (Store.str(row, "filling_no").equals(params.get("filling_no"))) {
                return row;
            }
        }
        throw new ShopServer.Failure("计划单不存在");
    }

    /** The shop's goods by group, as the pickers read them; each item with its stock or with 0. */
    private static List<Map<String, Object>> groups(Store store, String shop, boolean stock) {
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        for (Map<String, Object> row : store.where("goods", "shop_id", shop)) {
            Map<String, Object> group = groups.get(Store.str(row, "group_id"));
            if (group == null) {
                group = new LinkedHashMap<>();
                group.put("type_id", row.get("group_id"));
                group.put("gas_id", row.get("gas_id"));
                group.put("title", row.get("title"));
                group.put("data", new ArrayList<Map<String, Object>>());
                groups.put(Store.str(row, "group_id"), group);
            }
            Map<String, Object> item = new LinkedHashMap<>();
            for (String field : new String[] {"type_id", "goods_type", "type_name", "gas_id"}) {
                item.put(field, row.get(field));
            }
            item.put("num", stock ? Integer.parseInt(Store.str(row, "num")) : 0);
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> data = (List<Map<String, Object>>) group.get("data");
            data.add(item);
        }
        return new ArrayList<>(groups.values());
    }

    /**
     * The plan's lines from the picked bottles (found by gas and spec) and parts (group "0", by
     * type_id), as the details show them: the weight is the count's.
     */
    private static List<Map<String, Object>> lines(Store store, String shop, String bottles, String parts)
            throws ShopServer.Failure {
        List<Map<String, Object>> lines = new ArrayList<>();
        for (int side = 0; side < 2; side++) {
            List<Map<String, Object>> picked = new Gson().fromJson(side == 0 ? bottles : parts,
                    new TypeToken<List<Map<String, Object>>>() { }.getType());
            for (Map<String, Object> item : picked == null ? new ArrayList<Map<String, Object>>() : picked) {
                int num = ((Number) item.get("num")).intValue();
                if (num <= 0) {
                    continue;
                }
                Map<String, Object> goods = null;
                for (Map<String, Object> row : store.where("goods", "shop_id", shop)) {
                    if ((side == 1) == "0".equals(Store.str(row, "group_id"))
                            && Store.str(row, "type_id").equals(Store.str(item, "type_id"))
                            && (side == 1 || Store.str(row, "gas_id").equals(Store.str(item, "gas_id")))) {
                        goods = row;
                    }
                }
                if (goods == null) {
                    throw new ShopServer.Failure("商品不存在");
                }
                Map<String, Object> line = new LinkedHashMap<>();
                line.put("title", goods.get("title"));
                line.put("name", goods.get("type_name"));
                line.put("total", String.valueOf(num));
                String weight = Store.str(goods, "weight");
                line.put("weight", weight == null || weight.isEmpty() ? ""
                        : new BigDecimal(weight).multiply(new BigDecimal(num)).stripTrailingZeros().toPlainString());
                lines.add(line);
            }
        }
        return lines;
    }
}
