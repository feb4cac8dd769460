/*
 * Wraps a list of PrinterInfoBean entries under the key row.
 */
package com.torvoza.btprinter.model.bean;

import java.util.List;

import lombok.Data;

@Data
public class Printer {

    private List<PrinterInfoBean> row;


}
