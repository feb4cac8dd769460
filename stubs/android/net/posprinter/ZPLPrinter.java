package net.posprinter;

import android.graphics.Bitmap;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the vendor SDK's ZPL printer (net.posprinter is not served). The app creates one
 * on each Bluetooth connect. Each call writes its plain ZPL command through the
 * connection; the bitmap goes as uncompressed ^GFA hex (1 = printed dot).
 */
public class ZPLPrinter {
    private final IDeviceConnection connection;

    public ZPLPrinter(IDeviceConnection connection) {
        this.connection = connection;
    }

    public ZPLPrinter addStart() {
        return command("^XA");
    }

    public ZPLPrinter setPrinterWidth(int width) {
        return command("^PW" + width);
    }

    public ZPLPrinter setLabelLength(int length) {
        return command("^LL" + length);
    }

    public ZPLPrinter printBmpCompress(int x, int y, Bitmap bmp, int widthDots) {
        MonoBitmap mono = new MonoBitmap(bmp, widthDots);
        StringBuilder hex = new StringBuilder(mono.data.length * 2);
        for (byte b : mono.data) {
            hex.append(String.format("%02X", b & 0xFF));
        }
        return command("^FO" + x + "," + y + "^GFA," + mono.data.length + "," + mono.data.length + ","
                + mono.widthBytes + "," + hex + "^FS");
    }

    public ZPLPrinter addPrintCount(int count) {
        return command("^PQ" + count);
    }

    public ZPLPrinter addEnd() {
        return command("^XZ");
    }

    private ZPLPrinter command(String text) {
        connection.sendData((text + "\n").getBytes(StandardCharsets.US_ASCII));
        return this;
    }
}
