/*
 * Printer entry with port, box credentials and live flag; Lombok generates its accessors.
 */
package com.torvoza.btprinter.model.bean;

import lombok.Data;

@Data
public class PrinterInfoBean {
    private int id;
    private int isPrinter;
    private int port;
    private String printer_name;
    private String product;

    private String boxId;
    private String boxPassword;
    private boolean live;
    private int index;

}
