package net.posprinter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the vendor SDK's Bluetooth connection: an RFCOMM (SPP) socket through Android's
 * Bluetooth API. Connecting runs on its own thread and writes run in order on one daemon writer
 * thread; statuses are posted to the main looper.
 */
class BluetoothConnection implements IDeviceConnection {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService writer = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "POSConnect writer");
        t.setDaemon(true);
        return t;
    });
    private IConnectListener listener;
    private String address;
    private BluetoothSocket socket;
    private OutputStream out;

    @Override
    public synchronized void connect(String address, IConnectListener listener) {
        this.address = address;
        this.listener = listener;
        new Thread(() -> {
            BluetoothSocket s = null;
            try {
                s = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
                        .createRfcommSocketToServiceRecord(SPP_UUID);
                s.connect();
                OutputStream o = s.getOutputStream();
                synchronized (this) {
                    socket = s;
                    out = o;
                }
                report(1, "connect success");
            } catch (Exception e) {
                closeQuietly(s);
                report(2, e.toString());
            }
        }, "POSConnect connect").start();
    }

    @Override
    public void close() {
        BluetoothSocket s;
        synchronized (this) {
            s = socket;
            socket = null;
            out = null;
        }
        if (s != null) {
            closeQuietly(s);
            report(4, "disconnected");
        }
    }

    @Override
    public void sendData(byte[] data) {
        writer.execute(() -> {
            OutputStream o;
            synchronized (this) {
                o = out;
            }
            try {
                if (o == null) {
                    throw new IOException("not connected");
                }
                o.write(data);
                o.flush();
            } catch (IOException e) {
                report(3, e.toString());
            }
        });
    }

    private void report(int code, String msg) {
        IConnectListener l = listener;
        String info = address;
        if (l != null) {
            mainHandler.post(() -> l.onStatus(code, info, msg));
        }
    }

    private static void closeQuietly(BluetoothSocket s) {
        try {
            if (s != null) {
                s.close();
            }
        } catch (IOException ignored) {
        }
    }
}
