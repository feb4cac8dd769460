/*
 * Callback that receives a chosen value and its key, value first.
 */
package com.torvoza.btprinter.model.listener;

public interface OnCardPrintSettingDialogListener {

    void choose(String value,String key);
}
