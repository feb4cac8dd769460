package io.fogcloud.sdk.easylink.api;

import android.content.Context;

import io.fogcloud.sdk.easylink.helper.EasyLinkCallBack;
import io.fogcloud.sdk.easylink.helper.EasyLinkParams;

import org.json.JSONObject;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the unserved MXCHIP EasyLink provisioning SDK. It does not encode Wi-Fi
 * credentials into packet lengths as the SDK does: on a background thread it sends one UDP
 * datagram with the JSON {"ssid":…,"password":…} to the printer stand-in at system property
 * easylink.host (default 255.255.255.255, broadcast) and easylink.port (default 28067), then waits
 * up to runSecond seconds for one reply. The reply text (JSON such as {"IP":"…"}) goes to
 * onSuccess(0, …); a timeout or I/O error goes to onFailure(-1, …). Once stopEasyLink has run,
 * the start callback is not called any more.
 */
public class EasylinkP2P {
    private volatile DatagramSocket socket;
    private volatile boolean stopped;

    public EasylinkP2P(Context context) {
    }

    public void startEasyLink(EasyLinkParams params, EasyLinkCallBack callback) {
        stopped = false;
        new Thread(() -> {
            try (DatagramSocket s = new DatagramSocket()) {
                socket = s;
                s.setBroadcast(true);
                JSONObject json = new JSONObject();
                json.put("ssid", JSONObject.wrap(params.ssid));
                json.put("password", JSONObject.wrap(params.password));
                byte[] out = json.toString().getBytes(StandardCharsets.UTF_8);
                InetAddress host = InetAddress.getByName(System.getProperty("easylink.host", "255.255.255.255"));
                s.send(new DatagramPacket(out, out.length, host, Integer.getInteger("easylink.port", 28067)));
                s.setSoTimeout(params.runSecond * 1000);
                DatagramPacket reply = new DatagramPacket(new byte[1024], 1024);
                s.receive(reply);
                String text = new String(reply.getData(), 0, reply.getLength(), StandardCharsets.UTF_8);
                if (!stopped) {
                    callback.onSuccess(0, text);
                }
            } catch (Exception e) {
                if (!stopped) {
                    callback.onFailure(-1, e.toString());
                }
            }
        }, "EasyLink").start();
    }

    /** Closes the socket and reports onSuccess(0, "stop") to the given callback. */
    public void stopEasyLink(EasyLinkCallBack callback) {
        stopped = true;
        DatagramSocket s = socket;
        if (s != null) {
            s.close();
        }
        callback.onSuccess(0, "stop");
    }
}
