/*
 * Holds the name and address of a found printer; contain compares devices by address only.
 */
package com.torvoza.btprinter.model;

import android.text.TextUtils;

import java.util.List;

/**
 * A Bluetooth printer found by a scan.
 */
public class BTDevice {
    public String name;
    public String address;

    public BTDevice(String name, String address) {
        this.name = name;
        this.address = address;
    }

    /**
     * True when the list already holds a device with the same address.
     */
    public static boolean contain(List<BTDevice> list, BTDevice device) {
        for (BTDevice d : list) {
            // TextUtils.equals is null-safe, so two devices without an address count as the same
            // device.
            if (TextUtils.equals(d.address, device.address)) {
                return true;
            }
        }
        return false;
    }
}
