/*
 * One row of the CardTemple table describing a saved card template: owner id, thumbnail and JSON
 * content locations, label size, timestamps and an upload flag. Lombok generates the accessors,
 * equals, hashCode and toString.
 */
package com.torvoza.btprinter.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

import lombok.Data;

/**
 * Both dates are stored as text in yyyy-MM-dd HH:mm:ss form, so seconds are the finest precision
 * kept.
 */
@DatabaseTable(tableName = "CardTemple")
@Data
public class CardTemplateData {

    /**
     * The database assigns the id on insert and ORMLite writes it back into the object, so new
     * rows leave it null.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private Long id;
    // 用户id
    @DatabaseField(columnName = "user_id")
    private Long userId;
    // 保存位置对应获取的模板缩略图
    @DatabaseField(columnName = "snapshot")
    private String snapshot;
    // 标题
    @DatabaseField(columnName = "title")
    private String title;
    // 标签纸宽度
    @DatabaseField(columnName = "width")
    private int width;
    // 标签纸长度
    @DatabaseField(columnName = "height")
    private int height;
    // 模板数据 json文件
    @DatabaseField(columnName = "content")
    private String content;
    // 模板创建时间
    @DatabaseField(columnName = "create_time", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;
    // 模板更新时间
    @DatabaseField(columnName = "update_time", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    private Date updateTime;
    // 是否上传到服务端 1 是 ，0 否
    @DatabaseField(columnName = "is_upload")
    private int isUpload;

}
