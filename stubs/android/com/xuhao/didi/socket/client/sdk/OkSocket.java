package com.xuhao.didi.socket.client.sdk;

import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for the unserved OkSocket library: a plain TCP client. Each open returns a new manager.
 * Connecting and writing run in order on one daemon worker thread, and the receivers are called
 * from that thread. Nothing is read from the socket and there is no reconnection.
 */
public class OkSocket {
    private static final int CONNECT_TIMEOUT_MS = 5000;
    private static final String ACTION_CONNECTION_SUCCESS = "action_connection_success";
    private static final String ACTION_CONNECTION_FAILED = "action_connection_failed";
    private static final String ACTION_DISCONNECTION = "action_disconnection";
    private static final String ACTION_WRITE_RESPONSE = "action_write_response";

    public static IConnectionManager open(ConnectionInfo info) {
        // The library keeps one manager per ConnectionInfo and returns it again; here each call
        // builds a new one with its own socket and receivers.
        return new Manager(info);
    }

    private static class Manager implements IConnectionManager {
        private final ConnectionInfo info;
        private final List<SocketActionAdapter> receivers = new CopyOnWriteArrayList<>();
        private final AtomicBoolean connected = new AtomicBoolean();
        private final ExecutorService worker;
        private OkSocketOptions options = new OkSocketOptions();
        private volatile Socket socket;

        Manager(ConnectionInfo info) {
            this.info = info;
            // One thread at most, which ends when idle, so unused managers leak no thread.
            worker = new ThreadPoolExecutor(0, 1, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), r -> {
                Thread t = new Thread(r, "OkSocket " + info);
                t.setDaemon(true);
                return t;
            });
        }

        @Override
        public OkSocketOptions getOption() {
            return options;
        }

        @Override
        public void option(OkSocketOptions options) {
            // Stored only; nothing here reads the options, where the library applies them,
            // reconnection included.
            this.options = options;
        }

        @Override
        public void registerReceiver(SocketActionAdapter receiver) {
            receivers.add(receiver);
        }

        @Override
        public void connect() {
            worker.execute(() -> {
                if (connected.get()) {
                    return;
                }
                Socket s = new Socket();
                try {
                    s.connect(new InetSocketAddress(info.getIp(), info.getPort()), CONNECT_TIMEOUT_MS);
                } catch (Exception e) {
                    closeQuietly(s);
                    for (SocketActionAdapter r : receivers) {
                        r.onSocketConnectionFailed(info, ACTION_CONNECTION_FAILED, e);
                    }
                    return;
                }
                socket = s;
                connected.set(true);
                for (SocketActionAdapter r : receivers) {
                    r.onSocketConnectionSuccess(info, ACTION_CONNECTION_SUCCESS);
                }
            });
        }

        @Override
        public void disconnect() {
            disconnect(null);
        }

        private void disconnect(Exception e) {
            if (!connected.compareAndSet(true, false)) {
                return;
            }
            closeQuietly(socket);
            for (SocketActionAdapter r : receivers) {
                r.onSocketDisconnection(info, ACTION_DISCONNECTION, e);
            }
        }

        @Override
        public boolean isConnect() {
            return connected.get();
        }

        @Override
        public void send(ISendable data) {
            worker.execute(() -> {
                if (!connected.get()) {
                    return;
                }
                try {
                    OutputStream out = socket.getOutputStream();
                    out.write(data.parse());
                    out.flush();
                } catch (IOException e) {
                    disconnect(e);
                    return;
                }
                for (SocketActionAdapter r : receivers) {
                    r.onSocketWriteResponse(info, ACTION_WRITE_RESPONSE, data);
                }
            });
        }

        private static void closeQuietly(Socket s) {
            try {
                if (s != null) {
                    s.close();
                }
            } catch (IOException ignored) {
            }
        }
    }
}
