package com.bj.ruiqi.icpos.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The function tab's rules list (/apptype/ruleslist) and the notices tab's counts
 * (/apptype/orderreminder).
 */
class FunctionRoutes {

    static void register(final ShopServer server) {
        final Store store = server.store;
        // The role's tabs: F is the tab code, S the codes of the entries the role may open.
        server.route("/apptype/ruleslist", params -> {
            Map<String, Object> role = store.find("roles", "role_id", params.get("roles"));
            if (role == null) {
                throw new ShopServer.Failure("该角色没有权限");
            }
            List<Map<String, Object>> tabs = new ArrayList<>();
            for (Object o : (List<?>) role.get("rules")) {
                Map<?, ?> rule = (Map<?, ?>) o;
                Map<String, Object> tab = new LinkedHashMap<>();
                tab.put("F", ((Number) rule.get("F")).intValue());
                tab.put("S", rule.get("S"));
                tabs.add(tab);
            }
            return tabs;
        });
        // Counts of the shop's confirmations, gas orders and customers, by status.
        server.route("/apptype/orderreminder", params -> {
            String shop = store.shopOf(params);
            Map<String, Object> info = new LinkedHashMap<>();
            Map<String, Object> back = new LinkedHashMap<>();
            back.put("dhk_num", count(store, "shop_out_orders", shop, "status", "0"));
            back.put("yhk_num", count(store, "shop_out_orders", shop, "status", "1"));
            info.put("confirm_shop_data", back);
            Map<String, Object> put = new LinkedHashMap<>();
            put.put("dhk_num", count(store, "shop_put_orders", shop, "status", "0"));
            put.put("yhk_num", count(store, "shop_put_orders", shop, "status", "1"));
            put.put("hk_num", count(store, "shop_put_orders", shop, "status", "2"));
            info.put("confirm_data", put);
            Map<String, Object> orders = new LinkedHashMap<>();
            orders.put("pf_num", count(store, "gas_orders", shop, "status", "1"));
            orders.put("ps_num", count(store, "gas_orders", shop, "status", "2"));
            orders.put("wt_num", count(store, "gas_orders", shop, "status", "5"));
            orders.put("gb_num", count(store, "gas_orders", shop, "status", "3"));
            info.put("order_data", orders);
            Map<String, Object> customers = new LinkedHashMap<>();
            // A customer whose account was closed carries its close_time; the others are open.
            int closed = 0;
            List<Map<String, Object>> kehu = store.where("customers", "shop_id", shop);
            for (Map<String, Object> row : kehu) {
                String closeTime = Store.str(row, "close_time");
                if (closeTime != null && !closeTime.isEmpty()) {
                    closed++;
                }
            }
            customers.put("open_num", String.valueOf(kehu.size() - closed));
            customers.put("close_num", String.valueOf(closed));
            info.put("kehu_data", customers);
            return info;
        });
    }

    /** The number of the shop's rows in the table whose field has the value, as text. */
    private static String count(Store store, String table, String shop, String field, String value) {
        int n = 0;
        for (Map<String, Object> row : store.where(table, "shop_id", shop)) {
            if (value.equals(Store.str(row, field))) {
                n++;
            }
        }
        return String.valueOf(n);
    }
}
