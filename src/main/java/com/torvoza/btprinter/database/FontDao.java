/*
 * Wraps database access for FontData rows so that each operation runs through
 * DBHelper.DBExecutor.execute with a task lambda and the caller's callback. listFont reads every
 * row, addFont saves one record and addFonts saves a list. A save creates the row when id is null
 * and updates it otherwise. SQL failures are printed and turned into an empty list or false rather
 * than thrown.
 */
package com.torvoza.btprinter.database;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class FontDao {

    /**
     * On SQLException the task yields an empty list, which looks the same as an empty table, so
     * callers cannot tell the two apart.
     */
    public static void listFont(DBHelper.DBExecutor.Callback<List<FontData>> callBack) {
        DBHelper.DBExecutor.execute(() -> {
            try {
                return DBHelper.getHelper().getFontDao().queryForAll();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            return new ArrayList<FontData>();
        }, callBack);
    }

    public static void addFont(final FontData fontData, DBHelper.DBExecutor.Callback callBack) {
        DBHelper.DBExecutor.execute(() -> {
            if (fontData == null) return false;

            try {
                Dao<FontData, Long> fontDao = DBHelper.getHelper().getFontDao();
                if (fontData.id == null) {
                    fontDao.create(fontData);
                } else {
                    fontDao.update(fontData);
                }
                return true;
            } catch (SQLException e) {
                e.printStackTrace();
            }
            return false;
        }, callBack);
    }

    public static void addFonts(final List<FontData> dataList, DBHelper.DBExecutor.Callback callBack) {
        DBHelper.DBExecutor.execute(() -> {
            if (dataList == null || dataList.isEmpty()) return false;

            try {
                Dao<FontData, Long> fontDao = DBHelper.getHelper().getFontDao();
                // callBatchTasks groups every create or update into one ORMLite batch; it is
                // declared to throw Exception, hence the second catch below. A null or empty list,
                // or a failure partway through, yields false.
                return fontDao.callBatchTasks(() -> {
                    for (FontData font : dataList) {
                        if (font.id == null) {
                            fontDao.create(font);
                        } else {
                            fontDao.update(font);
                        }
                    }
                    return true;
                });
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }, callBack);
    }
}
