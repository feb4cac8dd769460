/*
 * Maps one row of table t_font to an ORMLite entity holding a font's name, path and integer type.
 */
package com.torvoza.btprinter.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "t_font")
public class FontData {
    /**
     * Stays null until ORMLite create fills in the generated key; FontDao checks for null to
     * choose create over update.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    public Long id;
    @DatabaseField(columnName = "name")
    public String name;
    @DatabaseField(columnName = "path")
    public String path;
    @DatabaseField(columnName = "type")
    public int type;

    public FontData() {
    }

    public FontData(String name, String path) {
        this(name, path, 0);
    }

    public FontData(String name, String path, int type) {
        this.name = name;
        this.path = path;
        this.type = type;
    }
}
