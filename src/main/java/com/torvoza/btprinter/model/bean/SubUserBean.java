/*
 * Public fields for one sub-user record, linked to its owner through parentId.
 */
package com.torvoza.btprinter.model.bean;

public class SubUserBean {
    public Long id;
    public Long parentId;
    public String userName;
    public String createTime;
    public String updateTime;
    public String printPermission;
}
