/*
 * Generic response envelope with a status code, a message and a typed payload; isOK treats only
 * code 200 as success.
 */
package com.torvoza.btprinter.api;

public class BaseBean<T> {

    public int code;
    public String msg;
    public T data;

    public boolean isOK() {
        return code == 200;
    }
}
