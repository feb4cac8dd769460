package com.xuhao.didi.socket.client.sdk.client;

import com.xuhao.didi.socket.client.sdk.client.connection.NoneReconnect;

/**
 * Stand-in for OkSocket's options (the OkSocket library is not served). The stand-in manager never
 * reconnects, so the reconnection manager is only kept.
 */
public class OkSocketOptions {
    private NoneReconnect reconnectionManager;

    public static class Builder {
        private final OkSocketOptions options = new OkSocketOptions();

        public Builder(OkSocketOptions base) {
            options.reconnectionManager = base.reconnectionManager;
        }

        /**
         * Takes only NoneReconnect; the library accepts any AbsReconnectionManager.
         */
        public Builder setReconnectionManager(NoneReconnect manager) {
            options.reconnectionManager = manager;
            return this;
        }

        public OkSocketOptions build() {
            return options;
        }
    }
}
