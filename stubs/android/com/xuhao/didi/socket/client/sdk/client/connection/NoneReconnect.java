package com.xuhao.didi.socket.client.sdk.client.connection;

/**
 * Stand-in for OkSocket's NoneReconnect (the OkSocket library is not served): the "never
 * reconnect" policy. The stand-in manager never reconnects anyway.
 */
public class NoneReconnect {
}
