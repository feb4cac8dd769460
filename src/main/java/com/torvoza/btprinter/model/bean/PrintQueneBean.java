/*
 * Print queue item holding raw bytes plus a text string.
 */
package com.torvoza.btprinter.model.bean;

public class PrintQueneBean {
    public byte[] printString;

    public String text;


}
