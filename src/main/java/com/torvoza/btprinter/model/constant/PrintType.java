/*
 * Maps printer type code strings to display names and sorts codes into card and non-card types.
 */
package com.torvoza.btprinter.model.constant;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.base.BaseConfig;
import com.torvoza.btprinter.utils.StringUtils;

public class PrintType {
    public static final String BLUETOOTH = "1";
    public static final String WIFI = "2";
    public static final String CARD = "3";
    public static final String BLE_PIC = "5";

    public static String typeToName(String type) {
        // A null or empty code gets the same localized unknown label as an unrecognized one.
        if (StringUtils.isEmpty(type)) {
            return BaseConfig.context.getString(R.string.unknown);
        }
        switch (type) {
            case BLUETOOTH:
                return BaseConfig.context.getString(R.string.ble);
            case WIFI:
                return "WIFI";
            case CARD:
                return BaseConfig.context.getString(R.string.card);
            case BLE_PIC:
                return "新蓝牙";
            default:
                return BaseConfig.context.getString(R.string.unknown);
        }
    }

    /**
     * Returns true for null, empty and the three non-card codes; CARD and any unrecognized code,
     * such as "4", give false.
     */
    public static boolean notCard(String type) {
        if (StringUtils.isEmpty(type)) {
            return true;
        }
        return type.equals(BLUETOOTH) || type.equals(WIFI) || type.equals(BLE_PIC);
    }

    public static boolean isImagePrint(String type) {
        // Calling equals on the constant makes a null type return false instead of throwing.
        return BLE_PIC.equals(type);
    }
}
