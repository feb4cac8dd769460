/*
 * Manages printer links over Bluetooth and Wi-Fi. Over Bluetooth it lists bonded and discovered
 * devices and connects through one POSConnect device. After btConnectListener reports success, it
 * sends TSPL and ZPL commands through tsplPrinter and zplPrinter. The static isConnect flag,
 * BlueConnectEvent and BlueScanEvent carry that state to listeners. Over Wi-Fi it opens an
 * OkSocket connection for raw byte sends, and runs EasyLink with the current SSID and a password
 * to learn a printer's IP. It also finds printers by repeatedly broadcasting a UDP probe and
 * collecting ip:port replies. The Wi-Fi callbacks are posted to the main thread, except the UDP
 * address list.
 */
package com.torvoza.btprinter.model;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.base.BaseConfig;
import com.torvoza.btprinter.model.bean.PrintQueneBean;
import com.torvoza.btprinter.model.event.BlueConnectEvent;
import com.torvoza.btprinter.model.event.BlueScanEvent;
import com.torvoza.btprinter.utils.StatusBarUtil;
import com.torvoza.btprinter.utils.ToastUtils;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.socket.client.sdk.OkSocket;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;
import com.xuhao.didi.socket.client.sdk.client.connection.NoneReconnect;

import io.fogcloud.sdk.easylink.api.EasylinkP2P;
import io.fogcloud.sdk.easylink.helper.EasyLinkCallBack;
import io.fogcloud.sdk.easylink.helper.EasyLinkParams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.posprinter.IConnectListener;
import net.posprinter.IDeviceConnection;
import net.posprinter.POSConnect;
import net.posprinter.TSPLPrinter;
import net.posprinter.ZPLPrinter;
import net.posprinter.model.AlgorithmType;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class PrintManager {
    private TSPLPrinter tsplPrinter;
    private ZPLPrinter zplPrinter;
    private Context mContext;
    /**
     * Set only by btConnectListener, so it tracks the Bluetooth link and not the OkSocket one;
     * btPrintBitmapList checks it before printing.
     */
    public static boolean isConnect = false;
    private static PrintManager mInstance;
    private DeviceReceiver deviceReceiver = new DeviceReceiver();
    BluetoothAdapter blueAdapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Named bonded devices, rebuilt by refreshBluetoothList; connectBt with type 1 indexes into
     * this list.
     */
    public List<BTDevice> deviceList_bonded = new ArrayList<>();
    /**
     * Named unbonded devices added by DeviceReceiver during discovery; connectBt with any type
     * other than 1 indexes into it, so positions must come from the current list contents.
     */
    public List<BTDevice> deviceList_found = new ArrayList<>();
    private BluetoothSocket mBtSocket;
    private InputStream mInStream;
    private OutputStream mOutStream;
    /**
     * Created once in btInit and reused by every connectBt; tsplPrinter and zplPrinter wrap this
     * same connection.
     */
    private IDeviceConnection btConnect;
    /**
     * info and manager are replaced by each connectWifi call, and sendMessage always uses the
     * latest manager.
     */
    private ConnectionInfo info;
    private IConnectionManager manager;
    /**
     * dgPacket, dgSocket and udpHandler are created by sendUdp and then shared by udpRunnable, the
     * receive thread and stopUdp.
     */
    private DatagramPacket dgPacket;
    private MulticastSocket dgSocket;
    private Handler udpHandler;

    public List<PrintQueneBean> printQueneBeans = new ArrayList<>();
    /**
     * POSConnect status codes: 1 connected, 2 failed, 4 disconnected, 3 send failed. Only 1
     * creates tsplPrinter and zplPrinter, so they stay null until the first successful Bluetooth
     * connect. Every code except 3 posts BlueConnectEvent so listeners can re-read isConnect.
     */
    private IConnectListener btConnectListener = new IConnectListener() {
        @Override
        public void onStatus(int code, String connInfo, String msg) {
            switch (code) {
                case 1://状态 成功
                    ToastUtils.showSucessToast(mContext.getString(R.string.toast_ble_connect_success));
                    isConnect = true;
                    tsplPrinter = new TSPLPrinter(btConnect);
                    zplPrinter = new ZPLPrinter(btConnect);
                    // Cutter settings are resent on every successful connect, only after
                    // tsplPrinter exists, because sendCaijian writes through it.
                    sendCaijian();
                    EventBus.getDefault().post(new BlueConnectEvent());
                    break;
                case 2://状态 连接失败
                    ToastUtils.showFailedToast(mContext.getString(R.string.toast_ble_connect_fail));
                    isConnect = false;
                    EventBus.getDefault().post(new BlueConnectEvent());
                    break;
                case 4://状态 连接断开
                    ToastUtils.showFailedToast(mContext.getString(R.string.toast_ble_disconnect));
                    isConnect = false;
                    EventBus.getDefault().post(new BlueConnectEvent());
                    break;
                case 3://状态 发送数据失败
                    ToastUtils.showFailedToast(mContext.getString(R.string.toast_ble_senddata_fail));
                    break;
            }
        }
    };

    /**
     * Fills deviceList_found with discovered devices that are not bonded and have a name. Bonded
     * devices come from refreshBluetoothList instead.
     */
    private class DeviceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice btDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (btDevice.getBondState() == BluetoothDevice.BOND_BONDED)
                    return;
                if(btDevice.getName()==null)
                    return;

                Log.e("未配对的蓝牙设备",
                        "name: " + btDevice.getName() + " address： " + btDevice.getAddress());
                BTDevice foundDevice =
                        new BTDevice(btDevice.getName(), btDevice.getAddress());
                // Discovery can report the same device more than once, and BTDevice.contain keeps
                // it from being added twice, so BlueScanEvent fires once per new entry.
                if (!BTDevice.contain(deviceList_found, foundDevice)) {
                    deviceList_found.add(foundDevice);
                    EventBus.getDefault().post(new BlueScanEvent());
                }
            }

        }
    }

    public PrintManager(Context context) {
        mContext = context;
        // 初始化蓝牙
        btInit();
    }

    /**
     * Creates the single instance on first call using BaseConfig.context, which must already be
     * set; the constructor registers the discovery receiver and initializes POSConnect.
     */
    public static PrintManager getInstance() {
        if (mInstance == null) {
            mInstance = new PrintManager(BaseConfig.context);
        }
        return mInstance;
    }


    /**
     * Missing or disabled Bluetooth only raises a toast; setup goes on and the POSConnect device
     * is still created.
     */
    private void btInit() {
        // 注册广播接收
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        mContext.registerReceiver(deviceReceiver, filter);
        // 检查是否支持蓝牙
        if (blueAdapter == null) {
            ToastUtils.showFailedToast(mContext.getString(R.string.toast_no_ble_module));
        } else {
            if (!blueAdapter.isEnabled()) {
                ToastUtils.showFailedToast(mContext.getString(R.string.toast_ble_turnoff));
            }
        }
        POSConnect.init(BaseConfig.context);
        btConnect = POSConnect.createDevice(2);

    }

    /**
     * Starts discovery unless it is already running and rebuilds the bonded list synchronously,
     * skipping devices without a name; the found list is emptied here and refilled later by
     * DeviceReceiver as broadcasts arrive.
     */
    public void refreshBluetoothList() {
        if (!blueAdapter.isDiscovering())
            blueAdapter.startDiscovery();
        deviceList_bonded.clear();
        deviceList_found.clear();
        Set<BluetoothDevice> bondedDevices = blueAdapter.getBondedDevices();

        deviceList_bonded.clear();
        for (BluetoothDevice d : bondedDevices) {
            Log.e("已配对的蓝牙设备 过滤前",
                    "name: " + d.getName() + " address： " + d.getAddress());
            if (d.getName() == null)
                continue;
            Log.e("已配对的蓝牙设备 过滤后",
                    "name: " + d.getName() + " address： " + d.getAddress());
            BTDevice btDevice =
                    new BTDevice(d.getName(), d.getAddress());
            if (!BTDevice.contain(deviceList_bonded, btDevice)) {
                deviceList_bonded.add(btDevice);
            }
        }

    }


    /**
     * type 1 picks from deviceList_bonded, any other value from deviceList_found, and pos must be
     * a valid index there. Discovery is cancelled first because it competes with connecting, and
     * the previous link is closed before the new connect; the outcome arrives through
     * btConnectListener.
     */
    public void connectBt(int type, int pos) {
        if (blueAdapter != null && blueAdapter.isDiscovering()) {
            blueAdapter.cancelDiscovery();
        }

        String btAddress = null;
        if (type == 1) {
            btAddress = deviceList_bonded.get(pos).address;
        } else {
            btAddress = deviceList_found.get(pos).address;

        }

        btConnect.close();

        btConnect.connect(btAddress, btConnectListener);


    }

    /**
     * Chooses the cutter command from the boolean preference "caijian", false when unset, and
     * always appends OFFSET -40. It writes through tsplPrinter, which exists only after a
     * successful Bluetooth connect.
     */
    public void sendCaijian() {

        String command = "";
        boolean cj = PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("caijian", false);
        if (cj) {
            command = "SET CUTTER 1\r\n" +
                    "OFFSET -40\r\n";
        } else {
            command = "SET CUTTER OFF\r\n" +
                    "OFFSET -40\r\n";
        }
        try {
            tsplPrinter.sendData(command.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens an OkSocket connection to ip:port. connectSuccess and failed are posted to the main
     * thread.
     */
    public void connectWifi(final IConnectWifi connectWifi, String ip, int port) {
        try {
            info = new ConnectionInfo(ip, port);
            manager = OkSocket.open(info);
            OkSocketOptions options = manager.getOption();
            OkSocketOptions.Builder builder = new OkSocketOptions.Builder(options);
            NoneReconnect reconnect = new NoneReconnect();//设置默认不重连
            builder.setReconnectionManager(reconnect);
            OkSocketOptions build = builder.build();
            manager.option(build);

            manager.registerReceiver(new SocketActionAdapter() {
                @Override
                public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
                    Log.e("PrintDebug", "onSocketConnectionSuccess：" + info.getIp() + ":" + info.getPort());
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {

                            connectWifi.connectSuccess();
                        }
                    });
                }

                @Override
                public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
                    // With NoneReconnect there is no retry, so a failed connect is closed and
                    // reported once through failed.
                    manager.disconnect();
                    Log.e("PrintDebug", "onSocketConnectionFailed：" + info.getIp() + ":" + info.getPort() + "Exception:" + e.toString());
                    new Handler(Looper.getMainLooper()).post(() -> connectWifi.failed(e.toString()));
                }

                @Override
                public void onSocketDisconnection(ConnectionInfo info, String action, Exception e) {
                    try {
                        manager.disconnect();
                        Log.e("PrintDebug", "onSocketDisconnection:" + e.toString());
                        new Handler(Looper.getMainLooper()).post(() -> connectWifi.failed(e.toString()));

                    } catch (Exception e1) {

                    }
                }

                @Override
                public void onSocketWriteResponse(ConnectionInfo info, String action, ISendable data) {
                    // Each acknowledged write disconnects the socket, so one connection carries
                    // one send; BlueConnectEvent is then posted on the main thread so listeners
                    // refresh.
                    manager.disconnect();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {

                            EventBus.getDefault().post(new BlueConnectEvent());
                        }
                    });

                }
            });
            // Results arrive through the adapter above; exceptions thrown while setting up are
            // reported through failed on the main thread.
            manager.connect();

        } catch (Exception e) {
            e.printStackTrace();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {

                    connectWifi.failed(e.toString());
                }
            });
        }
    }

    /**
     * Drops the message without notice when no manager exists or it is not connected; otherwise
     * wraps the bytes in SendBean for OkSocket.
     */
    public void sendMessage(byte[] message) {
        if(manager!=null&&manager.isConnect()) {
            Log.e("PrintDebug","SendBean"+manager.isConnect());
            manager.send(new SendBean(message));
        }
    }

    /**
     * Returns unless the Bluetooth link is up. For each copy, every bitmap is sent as its own ZPL
     * label, sized to its pixel width and height, from last to first. For example, copies 2 with
     * [A, B] sends B, A, B, A, and copies 0 sends nothing.
     */
    public void btPrintBitmapList(List<Bitmap> bmList, int copies) {
        if (!isConnect) return;

        for (int n = 0; n < copies; n++) {
            for (int i = bmList.size() - 1; i >= 0; i--) {


                Bitmap b = bmList.get(i);
                int w = b.getWidth();
                int h = b.getHeight();
                zplPrinter.addStart()
                        .setPrinterWidth(w)
                        .setLabelLength(h)
                        .printBmpCompress(0, 0, b, w)
                        .addPrintCount(1)
                        .addEnd();
            }
        }
    }

    /**
     * Writes raw bytes through tsplPrinter, which is created only after a successful Bluetooth
     * connect.
     */
    public void btWriteData(byte[] data) {
        tsplPrinter.sendData(data);
    }

    /**
     * Sends density and speed as separate TSPL commands, then one label sized from the bitmap and
     * printed Global.fenshu times. The bitmap is recycled in finally after success or failure, so
     * callers must not reuse it. When tsplPrinter is null the method returns before that, leaving
     * the bitmap untouched.
     */
    public void printPic(Bitmap bitmap, int density, float speed) {
        if (tsplPrinter == null) {
            Log.w("PrintManager", "Printer not initialized");
            return;
        }

        try {
            // 验证Bitmap有效性
            if (bitmap == null || bitmap.isRecycled()) {
                throw new IllegalArgumentException("Bitmap is null or recycled");
            }

            // 参数校验（浓度限制在 0-15，速度上限 3.0）
            density = Math.max(0, Math.min(15, density));
            // Density was clamped just above, so 20 becomes 15 and -3 becomes 0; speed is capped
            // only from above, so 4.5 becomes 3.0 and lower values pass unchanged.
            if (speed > 3.0f) {
                speed = 3.0f;
                Log.w("PrintManager", "速度值超过上限3.0，使用3.0");
            }

            // 设置浓度和速度
            String densityCmd = "DENSITY " + density + "\r\n";
            tsplPrinter.sendData(densityCmd.getBytes("UTF-8"));
            String speedCmd = "SPEED " + speed + "\r\n";
            tsplPrinter.sendData(speedCmd.getBytes("UTF-8"));

            // 标签尺寸按图片像素 / 8 换算为 mm
            double width = bitmap.getWidth() / 8.0;
            // With the pixel / 8 conversion, a 384 x 240 px bitmap gives a 48 x 30 mm label.
            double height = bitmap.getHeight() / 8.0;

            // 配置打印参数
            tsplPrinter
                    .sizeMm(width, height) // 标签尺寸
                    .gapMm(0.0, 0.0)               // 标签间隙
                    .cls()                         // 清空缓存
                    .bitmapCompression(0, 0, 3, bitmap.getWidth(), bitmap, AlgorithmType.Threshold)
                    .print(Global.fenshu);

            Log.i("PrintManager", "图片打印成功！浓度：" + density + " 速度：" + speed);
        } catch (Exception e) {
            // The toast is posted to the main thread. The IllegalArgumentException thrown above
            // for a null or recycled bitmap gets a fixed text, and any other error shows its own
            // message.
            Log.e("PrintManager", "图片打印失败", e);
            // 主线程提示错误
            new Handler(Looper.getMainLooper()).post(() -> {
                String errorMsg = "图片打印失败: " + e.getMessage();
                if (e instanceof IllegalArgumentException) {
                    errorMsg = "图片无效或已被释放";
                }
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_LONG).show();
            });
        } finally {
            // 确保在最终释放
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Runs EasyLink with the SSID read by StatusBarUtil and the given password. On success it
     * reads "IP" from the JSON reply (optString yields an empty string if absent), stops EasyLink
     * on the main thread and reports that IP with the fixed port 8066. A JSON error or an EasyLink
     * failure reports failed, also on the main thread.
     */
    public void connectSmartWifi(final String password, final IConnectSmartWifi connectSmartWifi) {
        final EasylinkP2P elp2p = new EasylinkP2P(mContext);
        EasyLinkParams params = new EasyLinkParams();
        params.ssid = StatusBarUtil.getWIFISSID(BaseConfig.context);
        params.password = password;
        params.sleeptime = 50;
        params.runSecond = 50;
        Toast.makeText(mContext, "open easylink", Toast.LENGTH_SHORT).show();

        elp2p.startEasyLink(params, new EasyLinkCallBack() {
            @Override
            public void onSuccess(int code, String message) {
                Log.d("PrintDebug", "onSuccess:" + message);
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    final String ip = jsonObject.optString("IP");
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            elp2p.stopEasyLink(new EasyLinkCallBack() {
                                @Override
                                public void onSuccess(int code, String message) {

                                }

                                @Override
                                public void onFailure(int code, String message) {

                                }
                            });
                            connectSmartWifi.success(ip, 8066);
                        }
                    });
                } catch (Exception e) {
                    Log.d("PrintDebug", "Exception:" + e.toString());
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            connectSmartWifi.failed();
                        }
                    });
                }

            }

            @Override
            public void onFailure(int code, String message) {
                Log.d("PrintDebug", "onFailure:" + message);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        connectSmartWifi.failed();
                    }
                });
            }
        });

    }

    public void destoryBC() {
    }

    /**
     * Probe text; it passes through simple_xor_code before sending, and replies pass through it
     * again before parsing.
     */
    private String UDP_BROADCAST_MSG = "who is my printer" + "\r\n";
    private boolean receiving = true;
    /**
     * Used both as the local bind port and as the probe's destination port.
     */
    private int port = 28066; //监听的UDP端口
    /**
     * Distinct ip:port replies gathered since the last sendUdp, which replaces it with a new list.
     */
    private List<String> ips = new ArrayList<String>();

    /**
     * Each run starts a short-lived thread that sends the probe twice, stopping early on an
     * IOException, so socket I/O stays off the handler's thread. It then reschedules itself 3000
     * ms later, and probing repeats until stopUdp removes it.
     */
    private Runnable udpRunnable = new Runnable() {
        @Override
        public void run() {
            //发送 UDP 广播包 2 次
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i <= 1; i++) {
                        try {
                            dgSocket.send(dgPacket);
                            Log.e("PrintDebug", "发送数据");
                        } catch (IOException e) {
                            e.printStackTrace();
                            break;
                        }

                    }
                }
            }).start();


            udpHandler.postDelayed(udpRunnable, 3000L);
        }
    };

    /**
     * Opens the socket and probe packet, starts the receive thread and schedules the first probe
     * 1000 ms later. new Handler() binds to the calling thread's Looper, so the caller's thread
     * must have one, and udpRunnable runs on it. Setup IOExceptions are only logged.
     */
    public void sendUdp(final IUdpCallback callback) {
        try {
            dgSocket = new MulticastSocket(port);
            byte[] sendData = simple_xor_code(UDP_BROADCAST_MSG.getBytes(), UDP_BROADCAST_MSG.getBytes().length);
            // The setting btprinter.udp_broadcast points discovery at one address instead.
            dgPacket = new DatagramPacket(sendData, sendData.length,
                    InetAddress.getByName(System.getProperty("btprinter.udp_broadcast", "255.255.255.255")), port);
            dgSocket.setBroadcast(true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        udpHandler = new Handler();
        receiving = true;
        ips = new ArrayList<String>();
        new Thread(new Runnable() {

            @Override
            public void run() {
                //接收线程
                try {
                    // An error in one receive, including a reply with fewer than three lines, is
                    // logged, and the loop goes on waiting while receiving stays true.
                    while (receiving) {
                        try {
                            byte[] recvBuf = new byte[1024];
                            DatagramPacket recvPacket = new DatagramPacket(recvBuf, recvBuf.length);
                            dgSocket.receive(recvPacket);
                            String strRecv = new String(simple_xor_code(recvPacket.getData(), recvPacket.getData().length), 0, recvPacket.getLength());
                            System.out.println("接收到的数据为：" + strRecv);
                            Log.v("UdpRecv", "已获取服务器端发过来的数据。。。。。" + strRecv);

                            String serip = strRecv.split("\n")[2].replaceAll("ser_ip:", "").replaceAll("\r", "");
                            String port = strRecv.split("\n")[1].replaceAll("port:", "").replaceAll("\r", "");
                            String adr = serip + ":" + port;
                            ips.add(adr);
                            ips = removeDuplicate(ips);
                            if (ips.size() > 0) {
                                callback.listIp(ips);
                            }


                        } catch (Exception e) {
                            Log.e("PrintDebug", e.toString());
                        }
                    }

                } catch (Exception e) {
                    Log.e("PrintDebug", e.toString());
                }


            }

        }).start();

        udpHandler.postDelayed(udpRunnable, 1000);
    }


    /**
     * Must follow sendUdp, because udpHandler is null before it. Sending stops at once. Closing
     * the socket ends the receive that the loop is blocked in, so the loop ends too.
     */
    public void stopUdp() {
        receiving = false;
        udpHandler.removeCallbacks(udpRunnable);
        if (dgSocket != null) {
            dgSocket.close();
        }

    }

    /**
     * XORs the first msgLen bytes in place, even indices with pwd[0] and odd ones with pwd[1], and
     * returns the same array. Applying it twice restores the input, so one routine both encodes
     * the probe and decodes replies.
     */
    private byte[] simple_xor_code(byte[] instr, int msgLen) {
        byte pwd[] = {0, 0}; // XOR key placeholder
        for (int i = 0; i < msgLen; i++) {
            instr[i] ^= pwd[i & 1];
        }
        return instr;
    }

    /**
     * Removes later copies in place, keeping each first occurrence in the original order, and
     * returns the same list; [a, b, a, a] becomes [a, b]. j runs downward so a removal never
     * shifts entries still to be checked.
     */
    private List<String> removeDuplicate(List<String> list) {
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (TextUtils.equals(list.get(j), list.get(i))) {
                    list.remove(j);
                }
            }
        }
        return list;
    }

    public interface IUdpCallback {
        void findSuccess(String ip, int port);

        void failed();

        void listIp(List<String> adr);

    }

    public interface IConnectWifi {
        void connectSuccess();

        void failed(String errorMsg);
    }

    public interface IConnectSmartWifi {
        void success(String ip, int port);

        void failed();
    }
}
