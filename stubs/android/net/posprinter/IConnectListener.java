package net.posprinter;

/**
 * Stand-in for the vendor SDK's connection listener (net.posprinter is not served). Codes: 1
 * connected, 2 connect failed, 3 send failed, 4 disconnected.
 */
public interface IConnectListener {
    void onStatus(int code, String connInfo, String msg);
}
