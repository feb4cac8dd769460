/*
 * Lombok-accessor holder for a print template: its content, size, printer type, authorship,
 * timestamps and thumbnail, plus a separate screen width and height pair.
 */
package com.torvoza.btprinter.model.bean;

import lombok.Data;

@Data
public class TemplateBean {
    private String content;
    private String createBy;
    private String createTime;
    private Integer id;
    /**
     * Primitive ints here read 0 when no value is set, unlike the nullable Integer fields.
     */
    private int ispublic;
    private String title;
    private int width;
    private int height;
    private String params;
    private String printerType;
    private String remark;
    private Integer score;
    private String thumb;
    private String updateBy;
    private String updateTime;
    private Integer userId;
    private int screenWidth;
    private int screenHeight;
}
