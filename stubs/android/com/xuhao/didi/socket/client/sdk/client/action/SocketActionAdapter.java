package com.xuhao.didi.socket.client.sdk.client.action;

import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;

/**
 * Stand-in for OkSocket's SocketActionAdapter (the OkSocket library is not served): the connection
 * callbacks, all no-ops. They are called on the manager's worker thread.
 */
public abstract class SocketActionAdapter {
    public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
    }

    public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
    }

    /** e is null when disconnect() was called, and the I/O error otherwise. */
    public void onSocketDisconnection(ConnectionInfo info, String action, Exception e) {
    }

    public void onSocketWriteResponse(ConnectionInfo info, String action, ISendable data) {
    }
}
