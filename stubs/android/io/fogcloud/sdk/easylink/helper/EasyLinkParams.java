package io.fogcloud.sdk.easylink.helper;

/**
 * Stand-in for the EasyLink SDK's parameters (io.fogcloud.sdk.easylink is not served). The
 * stand-in sends once, so sleeptime (the SDK's pause between packets) is not used; runSecond is
 * how long to wait for the printer's reply.
 */
public class EasyLinkParams {
    public String ssid;
    public String password;
    public int sleeptime;
    public int runSecond;
}
