// Small stand-in replacement of xUtils 3 (database part only) for this project, written from its callers.
package org.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * AND-joined conditions. Column names are quoted and values always travel as bind arguments;
 * the operator must be one of OPERATORS.
 */
public class WhereBuilder {
    private static final List<String> OPERATORS = Arrays.asList(
            "=", "!=", "<>", "<", ">", "<=", ">=", "LIKE");

    private final StringBuilder sql = new StringBuilder();
    private final List<Object> args = new ArrayList<Object>();

    private WhereBuilder() {
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().and(columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        String o = op == null ? "" : op.trim().toUpperCase();
        if (!OPERATORS.contains(o)) {
            throw new IllegalArgumentException("unsupported operator: " + op);
        }
        if (sql.length() > 0) {
            sql.append(" AND ");
        }
        sql.append(quote(columnName));
        if (value == null) {
            if (o.equals("=")) {
                sql.append(" IS NULL");
            } else if (o.equals("!=") || o.equals("<>")) {
                sql.append(" IS NOT NULL");
            } else {
                throw new IllegalArgumentException("null value with operator " + op);
            }
        } else {
            sql.append(' ').append(o).append(" ?");
            if (value instanceof Boolean) {
                value = ((Boolean) value) ? 1L : 0L;
            }
            args.add(value);
        }
        return this;
    }

    /** The condition text with ? placeholders, empty when there is none. */
    public String getSql() {
        return sql.toString();
    }

    public Object[] getArgs() {
        return args.toArray();
    }

    public static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }
}
