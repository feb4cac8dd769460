/*
 * Stores and reads card template rows through the shared helper's template DAO. List queries are
 * limited to the signed-in user, and deleting a template also removes its snapshot and JSON files.
 * Each method catches SQLException, prints it, and then does nothing, returns an empty list, or
 * returns null.
 */
package com.torvoza.btprinter.database;

import com.torvoza.btprinter.model.UserHandle;
import com.torvoza.btprinter.utils.CardFileUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CardTemplateDao {

    private DBHelper helper;
    private Dao<CardTemplateData, Long> dao;

    /**
     * If the helper or DAO cannot be obtained, dao stays null, and later calls fail with a
     * NullPointerException that the SQLException handlers do not catch.
     */
    public CardTemplateDao() {
        try {
            helper = DBHelper.getHelper();
            dao = helper.getCardTemplateDao();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void add(CardTemplateData data) {
        try {
            dao.create(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(CardTemplateData data) {
        try {
            // The row goes first, so a failing row delete leaves the template's files in place.
            dao.delete(data);
            CardFileUtils.deleteSnapshotAndJson(data.getSnapshot(), data.getContent());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<CardTemplateData> queryAll() {
        try {
            QueryBuilder<CardTemplateData, Long> builder = dao.queryBuilder();
            Where<CardTemplateData, Long> where = builder.where();
            where.eq("user_id", UserHandle.getInstance().userInfo.userId);
            // Ids are generated on insert, so descending id order puts the most recently created
            // rows first.
            builder.orderBy("id", false);
            return builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Reached only after a failure, so callers get an empty list rather than null.
        return new ArrayList<>();
    }

    public CardTemplateData queryById(Long id) {
        try {
            return dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void update(CardTemplateData data) {
        try {
            dao.update(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
