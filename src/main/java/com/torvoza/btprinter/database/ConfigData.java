/*
 * Holds one row of the ConfigData table: two text strings, a set of integer settings and two
 * boolean flags, each with a plain getter and setter. ORMLite reads and writes every column
 * through these accessors rather than the fields, so the accessor names are part of the mapping.
 */
package com.torvoza.btprinter.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite builds instances through the implicit no-arg constructor, so adding a constructor with
 * parameters also requires declaring a no-argument one.
 */
@DatabaseTable(tableName = "ConfigData")
public class ConfigData {

    /**
     * The database generates the id on insert. As a primitive int, a new object starts at 0, and
     * ORMLite writes the assigned id back after create.
     */
    @DatabaseField(columnName = "id", generatedId = true, useGetSet = true)
    private int id;

    @DatabaseField(columnName = "mainText", useGetSet = true)
    private String mainText;

    /**
     * With useGetSet, ORMLite finds getMainText_2 and setMainText_2 by capitalising the field
     * name. Renaming either accessor without renaming the field stops the DAO from being created.
     */
    @DatabaseField(columnName = "mainText_2", useGetSet = true)
    private String mainText_2;

    /**
     * The column name keeps the field's exact spelling, so renaming one without the other breaks
     * reads from existing tables.
     */
    @DatabaseField(columnName = "pagerWith", useGetSet = true)
    private int pagerWith;

    @DatabaseField(columnName = "pagerHeight", useGetSet = true)
    private int pagerHeight;

    @DatabaseField(columnName = "textH", useGetSet = true)
    private int textH;

    @DatabaseField(columnName = "textWdigital", useGetSet = true)
    private int textWdigital;
    @DatabaseField(columnName = "textW", useGetSet = true)
    private int textW;
    @DatabaseField(columnName = "shangkong", useGetSet = true)
    private int shangkong;
    @DatabaseField(columnName = "xiakong", useGetSet = true)
    private int xiakong;
    @DatabaseField(columnName = "hengpian", useGetSet = true)
    private int hengpian;
    @DatabaseField(columnName = "shupian", useGetSet = true)
    private int shupian;
    @DatabaseField(columnName = "huabian", useGetSet = true)
    private int huabian;
    @DatabaseField(columnName = "huabianMargin", useGetSet = true)
    private int huabianMargin;
    /**
     * For boolean fields, ORMLite accepts the is prefix on the read side, so isReverse and
     * isCutline serve as the getters.
     */
    @DatabaseField(columnName = "reverse", useGetSet = true)
    private boolean reverse;
    @DatabaseField(columnName = "cutline", useGetSet = true)
    private boolean cutline;

    /**
     * Columns are fixed when the table is created. DBHelper's upgrade step does not recreate this
     * table, so a field added here does not appear as a column in an existing database.
     */
    @DatabaseField(columnName = "yanwei", useGetSet = true)
    private int yanwei;

    /**
     * ORMLite calls these accessors for every row it reads or writes, so any side effect added to
     * them runs on each query.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMainText() {
        return mainText;
    }

    public void setMainText(String mainText) {
        this.mainText = mainText;
    }

    public String getMainText_2() {
        return mainText_2;
    }

    public void setMainText_2(String mainText_2) {
        this.mainText_2 = mainText_2;
    }

    public int getPagerWith() {
        return pagerWith;
    }

    public void setPagerWith(int pagerWith) {
        this.pagerWith = pagerWith;
    }

    public int getPagerHeight() {
        return pagerHeight;
    }

    public void setPagerHeight(int pagerHeight) {
        this.pagerHeight = pagerHeight;
    }

    public int getTextH() {
        return textH;
    }

    public void setTextH(int textH) {
        this.textH = textH;
    }

    public int getTextWdigital() {
        return textWdigital;
    }

    public void setTextWdigital(int textWdigital) {
        this.textWdigital = textWdigital;
    }

    public int getTextW() {
        return textW;
    }

    public void setTextW(int textW) {
        this.textW = textW;
    }

    public int getShangkong() {
        return shangkong;
    }

    public void setShangkong(int shangkong) {
        this.shangkong = shangkong;
    }

    public int getXiakong() {
        return xiakong;
    }

    public void setXiakong(int xiakong) {
        this.xiakong = xiakong;
    }

    public int getHengpian() {
        return hengpian;
    }

    public void setHengpian(int hengpian) {
        this.hengpian = hengpian;
    }

    public int getShupian() {
        return shupian;
    }

    public void setShupian(int shupian) {
        this.shupian = shupian;
    }

    public int getHuabian() {
        return huabian;
    }

    public void setHuabian(int huabian) {
        this.huabian = huabian;
    }

    public int getHuabianMargin() {
        return huabianMargin;
    }

    public void setHuabianMargin(int huabianMargin) {
        this.huabianMargin = huabianMargin;
    }

    public boolean isReverse() {
        return reverse;
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    public boolean isCutline() {
        return cutline;
    }

    public void setCutline(boolean cutline) {
        this.cutline = cutline;
    }

    public int getYanwei() {
        return yanwei;
    }

    public void setYanwei(int yanwei) {
        this.yanwei = yanwei;
    }
}
