/*
 * Creates, updates, deletes and reads ConfigData rows through the helper's cached DAO. Each
 * SQLException is printed and never reaches the caller.
 */
package com.torvoza.btprinter.database;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class ConfigDao {

    private DBHelper databaseHelper;
    private Dao<ConfigData, Integer> configDao;

    /**
     * A failure here is only printed and leaves configDao null, so later calls throw a
     * NullPointerException.
     */
    public ConfigDao() {
        try {
            databaseHelper = DBHelper.getHelper();
            configDao = databaseHelper.getConfigDao();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 新增
     *
     * @param data
     */
    public void addConfig(ConfigData data) {
        try {
            // On success, ORMLite writes the generated id back into data, and later update or
            // delete calls rely on that id.
            configDao.create(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除
     *
     * @param data
     */
    public void delConfig(ConfigData data) {
        try {
            configDao.delete(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除
     *
     * @param id
     */
    public void delConfigById(Integer id) {
        try {
            configDao.deleteById(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新
     *
     * @param data
     */
    public void updateConfig(ConfigData data) {
        try {
            configDao.update(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询
     *
     * @return
     */
    public List<ConfigData> queryAllConfig() {
        List<ConfigData> data = null;
        try {
            data = configDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Stays null when the query throws, so callers must check for null rather than for an
        // empty list.
        return data;
    }

    /**
     * 获取
     *
     * @param id
     */
    public ConfigData getConfig(Integer id) {
        try {
            return configDao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Returned both when no row has that id and when the query fails.
        return null;
    }
}
