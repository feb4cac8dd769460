/*
 * Holds a single token string as a public field.
 */
package com.torvoza.btprinter.api.bean;

public class TokenBean {
    public String token;
}
