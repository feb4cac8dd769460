/*
 * Provides the same add, update, delete and read operations for ConfigHosData rows, using the DAO
 * the shared helper caches for that table. Failures are printed, not rethrown.
 */
package com.torvoza.btprinter.database;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class ConfigHosDao {

    private DBHelper databaseHelper;
    private Dao<ConfigHosData, Integer> configDao;

    public ConfigHosDao() {
        try {
            databaseHelper = DBHelper.getHelper();
            // If this call throws, configDao stays null and every method below ends in a
            // NullPointerException.
            configDao = databaseHelper.getConfigHosDao();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 新增
     *
     * @param data
     */
    public void addConfig(ConfigHosData data) {
        try {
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
    public void delConfig(ConfigHosData data) {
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
            // deleteById needs only the key. An id with no matching row deletes nothing and raises
            // no error.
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
    public void updateConfig(ConfigHosData data) {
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
    public List<ConfigHosData> queryAllConfig() {
        List<ConfigHosData> data = null;
        try {
            data = configDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // A null here means the query failed, whereas an empty table gives an empty list.
        return data;
    }

    /**
     * 获取
     *
     * @param id
     */
    public ConfigHosData getConfig(Integer id) {
        try {
            return configDao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Reached only after a failure. A missing id also yields null from queryForId.
        return null;
    }
}
