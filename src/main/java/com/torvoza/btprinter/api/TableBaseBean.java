/*
 * Paged list response envelope with a total count and one page of rows; only code 200 counts as
 * OK.
 */
package com.torvoza.btprinter.api;

import java.util.List;

public class TableBaseBean<T> {
    public int code;
    public String msg;
    public int total;
    public List<T> rows;

    public boolean isOK() {
        return code == 200;
    }
}
