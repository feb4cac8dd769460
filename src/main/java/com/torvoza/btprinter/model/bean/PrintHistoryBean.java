/*
 * One print job record, with its content, image, count and length held as strings.
 */
package com.torvoza.btprinter.model.bean;

public class PrintHistoryBean {

    public Long id;

    public Long userId;
    public String content;
    public String image;
    public String num;
    public String length;
    public String printerType;

    public String createTime;
    public String updateTime;

}
