package com.bj.ruiqi.icpos.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The shop's notices (/appmanager/noticelist, createnotice), table "notices". */
class NoticeRoutes {
    static void register(final ShopServer server) {
        final Store store = server.store;
        server.route("/appmanager/noticelist", params -> {
            String start = day(params.get("start_time"));
            String end = day(params.get("end_time"));
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> row : store.where("notices", "shop_id", params.get("shop_id"))) {
                String time = Store.str(row, "time").substring(0, 10);
                if (Store.within(time, start, end)) {
                    found.add(row);
                }
            }
            Collections.sort(found, Store.newestFirst("time"));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("data", Store.page(found, params.get("page")));
            return info;
        });
        server.route("/appmanager/createnotice", params -> {
            String title = params.get("title");
            String content = params.get("content");
            if (title == null || title.trim().isEmpty() || content == null || content.trim().isEmpty()) {
                throw new ShopServer.Failure("标题和内容不能为空");
            }
            store.shopOf(params);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("notice_id", store.nextId("notices", "notice_id"));
            row.put("shop_id", params.get("shop_id"));
            row.put("shipper_id", params.get("shipper_id"));
            row.put("message_title", title.trim());
            row.put("message_content", content.trim());
            row.put("admin_user", params.get("username"));
            row.put("time", Store.now());
            store.table("notices").add(row);
            return "发布成功";
        });
    }

    /** A picked day as the app sends it ("2024-5-1") in the stored form "2024-05-01"; empty is no bound. */
    static String day(String sent) throws ShopServer.Failure {
        if (sent == null || sent.trim().isEmpty()) {
            return null;
        }
        String[] parts = sent.trim().split("-");
        try {
            return String.format("%04d-%02d-%02d", Integer.parseInt(parts[0]), Integer.parseInt(parts[1]),
                    Integer.parseInt(parts[2].substring(0, Math.min(2, parts[2].length())).trim()));
        } catch (RuntimeException e) {
            throw new ShopServer.Failure("日期格式错误");
        }
    }
}
