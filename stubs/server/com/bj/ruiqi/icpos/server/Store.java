package com.bj.ruiqi.icpos.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The server replacement's state: named tables of rows (field name to value), seeded from the data
 * file, changed by the routes that submit.
 */
public class Store {
    /** The app's list screens load more while a page comes back full: 15 rows. */
    static final int PAGE_SIZE = 15;
    private final Map<String, List<Map<String, Object>>> tables;
    /** Verification codes sent by SMS, by phone number. */
    public final Map<String, String> codes = new HashMap<>();

    private Store(Map<String, List<Map<String, Object>>> tables) {
        this.tables = tables;
    }

    public static Store load(File seed) throws IOException {
        Map<String, List<Map<String, Object>>> tables = new Gson().fromJson(
                new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8),
                new TypeToken<LinkedHashMap<String, List<LinkedHashMap<String, Object>>>>() { }.getType());
        return new Store(tables);
    }

    public List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** The rows whose field equals the value (a null value matches every row). */
    public List<Map<String, Object>> where(String table, String field, String value) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (value == null || value.equals(String.valueOf(row.get(field)))) {
                found.add(row);
            }
        }
        return found;
    }

    public Map<String, Object> find(String table, String field, String value) {
        List<Map<String, Object>> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** One past the largest numeric value of the field. */
    public String nextId(String table, String field) {
        long max = 0;
        for (Map<String, Object> row : table(table)) {
            max = Math.max(max, Long.parseLong(String.valueOf(row.get(field))));
        }
        return String.valueOf(max + 1);
    }

    /** The shop the request names; it must exist. */
    public String shopOf(Map<String, String> params) throws ShopServer.Failure {
        String shopId = params.get("shop_id");
        if (shopId == null || find("shops", "shop_id", shopId) == null) {
            throw new ShopServer.Failure("门店不存在");
        }
        return shopId;
    }

    public static String str(Map<String, Object> row, String field) {
        Object value = row.get(field);
        return value == null ? null : String.valueOf(value);
    }

    /** The page that the app asks for (from 1; none asks for the first), PAGE_SIZE rows a page. */
    static <T> List<T> page(List<T> rows, String sent) {
        int page = sent == null ? 1 : Math.max(1, Integer.parseInt(sent));
        int from = Math.min(rows.size(), (page - 1) * PAGE_SIZE);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)));
    }

    /** The field as a number; unset or empty is 0. */
    static double number(Map<String, Object> row, String field) {
        String value = str(row, field);
        return value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** Whether the day ("yyyy-MM-dd") lies from start to end; a null bound is none. */
    static boolean within(String day, String start, String end) {
        return (start == null || day.compareTo(start) >= 0) && (end == null || day.compareTo(end) <= 0);
    }

    /** Orders rows by the field, largest (newest) first. */
    static Comparator<Map<String, Object>> newestFirst(final String field) {
        return new Comparator<Map<String, Object>>() {
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return str(b, field).compareTo(str(a, field));
            }
        };
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
