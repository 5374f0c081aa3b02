// Small stand-in replacement of xUtils 3 (database part only) for this project, written from its callers.
package org.xutils.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.xutils.DbManager;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * DbManager over one SQLiteOpenHelper. A table is created on first use from the entity's
 * {@link Table} and {@link Column} annotations; rows map to the annotated fields by reflection.
 * Every value goes to SQLite as a bind argument.
 */
public final class DbManagerImpl implements DbManager {
    private final DaoConfig config;
    private final SQLiteOpenHelper helper;
    private final Set<String> createdTables = new HashSet<String>();
    private final Map<Class<?>, TableInfo> tables = new HashMap<Class<?>, TableInfo>();
    /** The database handed to onUpgrade, used while the upgrade listener runs. */
    private SQLiteDatabase upgrading;

    public DbManagerImpl(Context context, DaoConfig daoConfig) {
        this.config = daoConfig;
        this.helper = new SQLiteOpenHelper(context, daoConfig.getDbName(), null, daoConfig.getDbVersion()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                DbUpgradeListener listener = config.getDbUpgradeListener();
                if (listener == null) {
                    return;
                }
                upgrading = db;
                try {
                    listener.onUpgrade(DbManagerImpl.this, oldVersion, newVersion);
                } finally {
                    upgrading = null;
                }
            }
        };
    }

    @Override
    public synchronized void save(Object entity) throws DbException {
        insert(entity, false);
    }

    @Override
    public synchronized void saveOrUpdate(Object entity) throws DbException {
        insert(entity, true);
    }

    @Override
    public synchronized void delete(Class<?> entityType) throws DbException {
        delete(entityType, null);
    }

    @Override
    public synchronized void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        TableInfo table = table(entityType);
        String sql = "DELETE FROM " + WhereBuilder.quote(table.name);
        Object[] args = new Object[0];
        if (whereBuilder != null && whereBuilder.getSql().length() > 0) {
            sql += " WHERE " + whereBuilder.getSql();
            args = whereBuilder.getArgs();
        }
        try {
            SQLiteDatabase db = database();
            createTable(db, table);
            db.execSQL(sql, args);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    @Override
    public synchronized <T> Selector<T> selector(Class<T> entityType) throws DbException {
        table(entityType);
        return new Selector<T>(this, entityType);
    }

    @Override
    public synchronized void dropTable(Class<?> entityType) throws DbException {
        TableInfo table = table(entityType);
        try {
            database().execSQL("DROP TABLE IF EXISTS " + WhereBuilder.quote(table.name));
            createdTables.remove(table.name);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /**
     * The table is created first, so a missing table gives an empty list; xUtils 3's
     * Selector.findAll returns null when the table does not exist.
     */
    synchronized <T> List<T> findAll(Class<T> entityType, WhereBuilder whereBuilder) throws DbException {
        TableInfo table = table(entityType);
        String sql = "SELECT * FROM " + WhereBuilder.quote(table.name);
        String[] args = new String[0];
        if (whereBuilder != null && whereBuilder.getSql().length() > 0) {
            sql += " WHERE " + whereBuilder.getSql();
            Object[] values = whereBuilder.getArgs();
            args = new String[values.length];
            for (int i = 0; i < values.length; i++) {
                args[i] = String.valueOf(values[i]);
            }
        }
        sql += " ORDER BY rowid";
        List<T> result = new ArrayList<T>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = database();
            createTable(db, table);
            cursor = db.rawQuery(sql, args);
            while (cursor.moveToNext()) {
                T entity = entityType.newInstance();
                for (int i = 0; i < table.fields.size(); i++) {
                    int index = cursor.getColumnIndex(table.columns.get(i));
                    if (index >= 0 && !cursor.isNull(index)) {
                        readField(cursor, index, table.fields.get(i), entity);
                    }
                }
                result.add(entity);
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        } catch (InstantiationException e) {
            throw new DbException(e);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private void insert(Object entity, boolean replace) throws DbException {
        if (entity == null) {
            return;
        }
        // A List is taken here as one entity class and fails for lack of @Column fields, while
        // xUtils 3 saves each element of a List.
        TableInfo table = table(entity.getClass());
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        List<Object> args = new ArrayList<Object>();
        boolean hasId = false;
        try {
            for (int i = 0; i < table.fields.size(); i++) {
                Object value = toSqlValue(table.fields.get(i).get(entity));
                if (i == table.idIndex) {
                    // A missing id lets SQLite pick one (integer ids) or leaves it NULL.
                    if (value == null) {
                        continue;
                    }
                    hasId = true;
                }
                if (names.length() > 0) {
                    names.append(',');
                    marks.append(',');
                }
                names.append(WhereBuilder.quote(table.columns.get(i)));
                marks.append('?');
                args.add(value);
            }
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
        // With a set id this stub runs INSERT OR REPLACE, and it never writes a generated id back
        // into the entity; xUtils 3 runs an UPDATE for an auto id that is set, and fills in the
        // new id after inserting one that is unset.
        String sql = (replace && hasId ? "INSERT OR REPLACE INTO " : "INSERT INTO ")
                + WhereBuilder.quote(table.name) + " (" + names + ") VALUES (" + marks + ")";
        try {
            SQLiteDatabase db = database();
            createTable(db, table);
            db.execSQL(sql, args.toArray());
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    private SQLiteDatabase database() {
        return upgrading != null ? upgrading : helper.getWritableDatabase();
    }

    private void createTable(SQLiteDatabase db, TableInfo table) {
        if (createdTables.contains(table.name)) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(WhereBuilder.quote(table.name)).append(" (");
        for (int i = 0; i < table.fields.size(); i++) {
            if (i > 0) {
                sql.append(", ");
            }
            sql.append(WhereBuilder.quote(table.columns.get(i))).append(' ')
                    .append(sqlType(table.fields.get(i).getType()));
            if (i == table.idIndex) {
                sql.append(" PRIMARY KEY");
            }
        }
        sql.append(')');
        db.execSQL(sql.toString());
        createdTables.add(table.name);
    }

    private TableInfo table(Class<?> entityType) throws DbException {
        TableInfo table = tables.get(entityType);
        if (table == null) {
            table = new TableInfo(entityType);
            if (table.fields.isEmpty()) {
                throw new DbException("no @Column field in " + entityType.getName());
            }
            tables.put(entityType, table);
        }
        return table;
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        return "TEXT";
    }

    private static Object toSqlValue(Object value) {
        if (value == null || value instanceof Number || value instanceof String || value instanceof byte[]) {
            return value;
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1L : 0L;
        }
        // Other types, such as Date, are stored as their toString text here; xUtils 3 converts
        // them with column converters, storing a Date as its milliseconds.
        return value.toString();
    }

    private static void readField(Cursor cursor, int index, Field field, Object entity)
            throws IllegalAccessException {
        Class<?> type = field.getType();
        Object value;
        if (type == int.class || type == Integer.class) {
            value = cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            value = cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            value = cursor.getShort(index);
        } else if (type == byte.class || type == Byte.class) {
            value = (byte) cursor.getInt(index);
        } else if (type == boolean.class || type == Boolean.class) {
            value = cursor.getInt(index) != 0;
        } else if (type == float.class || type == Float.class) {
            value = cursor.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            value = cursor.getDouble(index);
        } else if (type == byte[].class) {
            value = cursor.getBlob(index);
        } else if (type == String.class || type == CharSequence.class || type == Object.class) {
            value = cursor.getString(index);
        } else {
            // Fields of other types, such as Date or char, stay unset when read here; xUtils 3
            // reads them back through its column converters.
            return;
        }
        field.set(entity, value);
    }

    /** Table name and the @Column fields of an entity class (its superclasses included). */
    private static final class TableInfo {
        final String name;
        final List<Field> fields = new ArrayList<Field>();
        final List<String> columns = new ArrayList<String>();
        int idIndex = -1;

        TableInfo(Class<?> type) {
            Table t = type.getAnnotation(Table.class);
            name = t != null && t.name().length() > 0 ? t.name() : type.getSimpleName();
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    Column column = f.getAnnotation(Column.class);
                    if (column == null || Modifier.isStatic(f.getModifiers())) {
                        continue;
                    }
                    f.setAccessible(true);
                    if (column.isId() && idIndex < 0) {
                        idIndex = fields.size();
                    }
                    fields.add(f);
                    columns.add(column.name());
                }
            }
        }
    }
}
