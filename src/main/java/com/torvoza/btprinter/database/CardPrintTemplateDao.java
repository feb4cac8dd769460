package com.torvoza.btprinter.database;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * Thin wrapper over the CardTemplateData DAO from DBHelper. Every method catches SQLException,
 * prints it and carries on, so callers never see the failure.
 */
public class CardPrintTemplateDao {

    private DBHelper databaseHelper;
    private Dao<CardTemplateData, Long> templateDao;

    /**
     * If the helper or DAO cannot be obtained, templateDao stays null. Every later call then
     * throws a NullPointerException that these methods do not catch.
     */
    public CardPrintTemplateDao() {
        try {
            databaseHelper = DBHelper.getHelper();
            templateDao = databaseHelper.getCardTemplateDao();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 新增
     *
     * @param data
     */
    public void addTemplate(CardTemplateData data) {
        try {
            templateDao.create(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除
     *
     * @param data
     */
    public void delTemplate(CardTemplateData data) {
        try {
            templateDao.delete(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除
     *
     * @param id
     */
    public void delTemplateById(Long id) {
        try {
            templateDao.deleteById(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新
     *
     * @param data
     */
    public void updateTemplate(CardTemplateData data) {
        try {
            templateDao.update(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询
     *
     * @return
     */
    public List<CardTemplateData> queryAllTemplate() {
        // Stays null when the query throws, so callers get null rather than an empty list.
        List<CardTemplateData> data = null;
        try {
            data = templateDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 获取
     *
     * @param id
     */
    public CardTemplateData getTemplate(Long id) {
        try {
            return templateDao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
}
