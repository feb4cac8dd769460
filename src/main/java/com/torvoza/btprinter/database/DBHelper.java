/*
 * Opens the single print.db SQLite database through ORMLite. The config, template and font tables
 * are created on first open, and only the template and font tables are rebuilt when upgrading from
 * a version below 7. getHelper lazily builds one shared instance, and the synchronized getters
 * create each DAO once and cache it until close clears them. DBExecutor runs database work on one
 * background thread in submission order and hands each result to a callback on the main thread.
 */
package com.torvoza.btprinter.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.torvoza.btprinter.base.BaseConfig;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DBHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "print.db";
    private Dao<ConfigData, Integer> configDao;
    private Dao<ConfigHosData, Integer> configHosDao;
    private Dao<CardTemplateData, Long> cardTemplateDao;
    private Dao<FontData, Long> fontDao;

    /**
     * Computed when the class is first loaded, so BaseConfig.context must already be set by then
     * or class initialization fails.
     */
    public static final String DATABASE_PATH = BaseConfig.context.getDatabasePath(DATABASE_NAME).getPath();

    // 数据库升级版本（每次修改表结构后递增）
    private static final int DB_VERSION = 7;

    // 单例实例
    private static volatile DBHelper instance;

    private DBHelper(Context context) {
        // The absolute path is passed as the database name, which SQLiteOpenHelper accepts; this
        // places the file in the app's database directory.
        super(context, DATABASE_PATH, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, ConfigData.class);
            TableUtils.createTableIfNotExists(connectionSource, ConfigHosData.class);
            TableUtils.createTableIfNotExists(connectionSource, CardTemplateData.class);
            TableUtils.createTableIfNotExists(connectionSource, FontData.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // For example, a device at version 5 enters this branch and loses every stored template
        // and font row, while the config tables keep their data. A later DB_VERSION bump needs its
        // own branch, because nothing runs here for old versions 7 and up.
        if (oldVersion < 7) {
            try {
                // Passing true ignores the error from dropping a table that does not exist yet.
                TableUtils.dropTable(connectionSource, CardTemplateData.class, true);
                TableUtils.createTable(connectionSource, CardTemplateData.class);

                TableUtils.dropTable(connectionSource, FontData.class, true);
                TableUtils.createTable(connectionSource, FontData.class);
            } catch (SQLException e) {
                // The exception is swallowed, so SQLiteOpenHelper still records the new version
                // and this step is not retried.
                e.printStackTrace();
            }
        }
    }

    public static DBHelper getHelper() {
        // Double-checked locking: volatile on instance keeps another thread from seeing a partly
        // built helper.
        if (instance == null) {
            synchronized (DBHelper.class) {
                if (instance == null) {
                    instance = new DBHelper(BaseConfig.context);
                }
            }
        }
        return instance;
    }

    public synchronized Dao<ConfigData, Integer> getConfigDao() throws SQLException {
        if (configDao == null) {
            configDao = getDao(ConfigData.class);
        }
        return configDao;
    }

    public synchronized Dao<ConfigHosData, Integer> getConfigHosDao() throws SQLException {
        if (configHosDao == null) {
            configHosDao = getDao(ConfigHosData.class);
        }
        return configHosDao;
    }

    public synchronized Dao<CardTemplateData, Long> getCardTemplateDao() throws SQLException {
        if (cardTemplateDao == null) {
            cardTemplateDao = getDao(CardTemplateData.class);
        }
        return cardTemplateDao;
    }

    public synchronized Dao<FontData, Long> getFontDao() throws SQLException {
        if (fontDao == null) {
            fontDao = getDao(FontData.class);
        }
        return fontDao;
    }

    @Override
    public void close() {
        super.close();
        // Clearing the caches makes each getter fetch a fresh DAO the next time it is called after
        // close.
        configDao = null;
        configHosDao = null;
        cardTemplateDao = null;
        fontDao = null;
    }

    public static class DBExecutor {
        private static final ExecutorService executor =
                Executors.newSingleThreadExecutor(); // 单线程数据库操作
        private static final Handler mainHandler = new Handler(Looper.getMainLooper());

        // 异步操作接口
        public interface DatabaseTask<T> {
            T execute();
        }

        // 操作结果回调
        public interface Callback<T> {
            void onComplete(T result);
        }

        public static <T> void execute(final DatabaseTask<T> task,
                                       final Callback<T> callback) {
            // Tasks submitted here run one at a time, in submission order, on a single worker
            // thread, so they never overlap.
            executor.execute(() -> {
                // If task.execute throws, the post below is skipped and the callback is not
                // called.
                T result = task.execute();
                if (callback != null) {
                    mainHandler.post(() -> callback.onComplete(result));
                }
            });
        }
    }
}
