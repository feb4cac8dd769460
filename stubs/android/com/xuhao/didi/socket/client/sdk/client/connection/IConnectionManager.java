package com.xuhao.didi.socket.client.sdk.client.connection;

import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;

/**
 * Stand-in for OkSocket's connection manager interface (the OkSocket library is not served).
 */
public interface IConnectionManager {
    OkSocketOptions getOption();

    void option(OkSocketOptions options);

    void registerReceiver(SocketActionAdapter receiver);

    /** Connects in the background; the receivers get a connection success or failure. */
    void connect();

    /** Closes the link; the receivers get one onSocketDisconnection with a null exception. */
    void disconnect();

    boolean isConnect();

    /** Writes data.parse() in the background, in order; the receivers get onSocketWriteResponse. */
    void send(ISendable data);
}
