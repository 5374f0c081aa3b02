// Small stand-in replacement of xUtils 3 (database part only) for this project, written from its callers.
package org.xutils;

import android.app.Application;

import org.xutils.db.DbManagerImpl;

import java.util.HashMap;
import java.util.Map;

public final class x {
    private static Application app;
    private static final Map<String, DbManagerImpl> DBS = new HashMap<String, DbManagerImpl>();

    private x() {
    }

    public static Application app() {
        if (app == null) {
            throw new IllegalStateException("x.Ext.init(Application) was not called");
        }
        return app;
    }

    /** One manager per database name; the first config given for a name is the one used. */
    public static DbManager getDb(DbManager.DaoConfig daoConfig) {
        if (daoConfig == null) {
            daoConfig = new DbManager.DaoConfig();
        }
        synchronized (DBS) {
            DbManagerImpl db = DBS.get(daoConfig.getDbName());
            if (db == null) {
                db = new DbManagerImpl(app(), daoConfig);
                DBS.put(daoConfig.getDbName(), db);
            }
            return db;
        }
    }

    public static class Ext {
        private Ext() {
        }

        public static void init(Application application) {
            if (app == null) {
                app = application;
            }
        }
    }
}
