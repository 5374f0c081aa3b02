// Small stand-in replacement of xUtils 3 (database part only) for this project, written from its callers.
package org.xutils;

import org.xutils.db.Selector;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * Declares only a few of the calls of xUtils 3's DbManager, which also has update, findById and
 * more.
 */
public interface DbManager {

    void save(Object entity) throws DbException;

    /** Inserts, or replaces the stored row with the same id when the entity's id is set. */
    void saveOrUpdate(Object entity) throws DbException;

    void delete(Class<?> entityType) throws DbException;

    void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException;

    <T> Selector<T> selector(Class<T> entityType) throws DbException;

    void dropTable(Class<?> entityType) throws DbException;

    interface DbUpgradeListener {
        void onUpgrade(DbManager db, int oldVersion, int newVersion);
    }

    class DaoConfig {
        /**
         * Unset, the name is app.db; xUtils 3 uses xUtils.db.
         */
        private String dbName = "app.db";
        private int dbVersion = 1;
        private DbUpgradeListener dbUpgradeListener;

        public String getDbName() {
            return dbName;
        }

        public DaoConfig setDbName(String dbName) {
            if (dbName != null && dbName.length() > 0) {
                this.dbName = dbName;
            }
            return this;
        }

        public int getDbVersion() {
            return dbVersion;
        }

        public DaoConfig setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
            return this;
        }

        public DbUpgradeListener getDbUpgradeListener() {
            return dbUpgradeListener;
        }

        public DaoConfig setDbUpgradeListener(DbUpgradeListener dbUpgradeListener) {
            this.dbUpgradeListener = dbUpgradeListener;
            return this;
        }
    }
}
