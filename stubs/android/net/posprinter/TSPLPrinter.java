package net.posprinter;

import android.graphics.Bitmap;

import net.posprinter.model.AlgorithmType;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the vendor SDK's TSPL printer (net.posprinter is not served): each call builds its
 * TSPL command and writes it through the connection at once. bitmapCompression sends the BITMAP
 * data uncompressed (1 bit per dot, 0 = printed dot) with the mode number the caller gives.
 */
public class TSPLPrinter {
    private final IDeviceConnection connection;

    public TSPLPrinter(IDeviceConnection connection) {
        this.connection = connection;
    }

    public void sendData(byte[] data) {
        connection.sendData(data);
    }

    public TSPLPrinter sizeMm(double width, double height) {
        return command("SIZE " + num(width) + " mm," + num(height) + " mm");
    }

    public TSPLPrinter gapMm(double gap, double offset) {
        return command("GAP " + num(gap) + " mm," + num(offset) + " mm");
    }

    public TSPLPrinter cls() {
        return command("CLS");
    }

    public TSPLPrinter bitmapCompression(int x, int y, int mode, int widthDots, Bitmap bmp, AlgorithmType algorithm) {
        MonoBitmap mono = new MonoBitmap(bmp, widthDots);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] head = ("BITMAP " + x + "," + y + "," + mono.widthBytes + "," + mono.height + "," + mode + ",")
                .getBytes(StandardCharsets.US_ASCII);
        out.write(head, 0, head.length);
        for (byte b : mono.data) {
            out.write(~b);
        }
        out.write('\r');
        out.write('\n');
        connection.sendData(out.toByteArray());
        return this;
    }

    public TSPLPrinter print(int copies) {
        return command("PRINT " + copies);
    }

    private TSPLPrinter command(String line) {
        connection.sendData((line + "\r\n").getBytes(StandardCharsets.US_ASCII));
        return this;
    }

    /** 70.0 gives "70", 48.5 gives "48.5". */
    private static String num(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }
}
