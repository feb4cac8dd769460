package net.posprinter;

import android.content.Context;

/**
 * Stand-in for the vendor printer SDK's entry point (net.posprinter is not served). Only the
 * Bluetooth device type (2) that the app asks for is provided.
 */
public class POSConnect {

    /** The Bluetooth stand-in needs no context; the call is kept for the app's start-up. */
    public static void init(Context context) {
    }

    /** Returns a new Bluetooth SPP connection, whatever the type. */
    public static IDeviceConnection createDevice(int type) {
        return new BluetoothConnection();
    }
}
