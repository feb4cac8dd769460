/*
 * Machine record with owner, box credentials, code and status.
 */
package com.torvoza.btprinter.model.bean;

import android.text.TextUtils;

public class MachineBean {
    public Long id;
    public Long userId;
    public String orderId;
    public String type;
    public String boxId;
    public String boxPassword;
    public String machineCode;
    public String status;
    public int index;

    public String storeName;

    /**
     * True only when type is exactly "3"; a null type gives false.
     */
    public boolean isCardPrinter(){
        return TextUtils.equals(type, "3");
    }
}
