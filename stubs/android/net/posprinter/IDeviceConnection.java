package net.posprinter;

/**
 * Stand-in for the vendor SDK's device connection (net.posprinter is not served).
 */
public interface IDeviceConnection {
    /** Connects in the background and reports IConnectListener codes on the main thread. */
    void connect(String address, IConnectListener listener);

    void close();

    /** Writes raw bytes to the printer in call order; a failed write reports code 3. */
    void sendData(byte[] data);
}
