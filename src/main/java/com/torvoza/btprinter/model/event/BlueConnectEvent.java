/*
 * Event carrying an ip string; the no-argument constructor leaves it null.
 */
package com.torvoza.btprinter.model.event;

/**
 * 蓝牙已连接
 */
public class BlueConnectEvent {
    public String ip;

    public BlueConnectEvent() {
    }

    public BlueConnectEvent(String ip) {
        this.ip = ip;
    }
}
