// Stand-in for the Wi-Fi ribbon printer: a plain process (no device) that answers the app's UDP discovery, takes raster print jobs over TCP and answers the EasyLink stand-in.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Three listeners on one host: UDP discovery ("who is my printer\r\n" → port/ser_ip reply, see
 * PrintManager.sendUdp), a TCP print port (one connection = one job, read until the client
 * closes; the bytes are those of PicFromPrintUtils.draw2PxPoint/draw2PxPoint2) and the EasyLink
 * UDP port (JSON {"ssid","password"} → {"IP":host}).
 */
public class PrinterStandIn {

    public static final String QUERY = "who is my printer\r\n";
    public static final Path DEFAULT_JOBS_DIR = Paths.get("target", "standin-printer-jobs");

    /** One print job: the raw bytes and what they carried. */
    public static final class Job {
        public final int number;
        public final byte[] raw;
        public Path file;
        /** Starts with ESC @ (1B 40). */
        public boolean reset;
        /** The byte of 1D 28 4B 02 00 31 n, or null when absent (density position "4"). */
        public Integer density;
        /** Width in bytes and rows of every 1D 76 30 raster band, in order. */
        public final List<Integer> bandWidthBytes = new ArrayList<>();
        public final List<Integer> bandRows = new ArrayList<>();
        public int totalRows;
        /** The 1B 23 4D 65 trailer was seen. */
        public boolean endMark;
        /** The n of 1B 23 4D 63 n (copies - 1), or null when absent. */
        public Integer copies;
        /** Bytes that were no known command; a band cut short by the end of the data sets truncated. */
        public int strayBytes;
        public boolean truncated;

        Job(int number, byte[] raw) {
            this.number = number;
            this.raw = raw;
            parse();
        }

        public int bands() { return bandRows.size(); }

        /** Width in bytes of the first band (0 without bands). */
        public int widthBytes() { return bandWidthBytes.isEmpty() ? 0 : bandWidthBytes.get(0); }

        public int widthDots() { return widthBytes() * 8; }

        private boolean at(int i, int... seq) {
            if (i + seq.length > raw.length) return false;
            for (int k = 0; k < seq.length; k++) if ((raw[i + k] & 0xFF) != seq[k]) return false;
            return true;
        }

        private void parse() {
            int i = 0;
            if (at(0, 0x1B, 0x40)) { reset = true; i = 2; }
            while (i < raw.length) {
                if (at(i, 0x1D, 0x28, 0x4B, 0x02, 0x00, 0x31) && i + 6 < raw.length) {
                    density = raw[i + 6] & 0xFF;
                    i += 7;
                } else if (at(i, 0x1D, 0x76, 0x30) && i + 7 < raw.length) {
                    int w = (raw[i + 4] & 0xFF) | (raw[i + 5] & 0xFF) << 8;
                    int h = (raw[i + 6] & 0xFF) | (raw[i + 7] & 0xFF) << 8;
                    bandWidthBytes.add(w);
                    bandRows.add(h);
                    totalRows += h;
                    i += 8 + w * h;
                    if (i > raw.length) truncated = true;
                } else if (at(i, 0x1B, 0x23, 0x4D, 0x65)) {
                    endMark = true;
                    i += 4;
                } else if (at(i, 0x1B, 0x23, 0x4D, 0x63) && i + 4 < raw.length) {
                    copies = raw[i + 4] & 0xFF;
                    i += 5;
                } else {
                    strayBytes++;
                    i++;
                }
            }
        }

        @Override
        public String toString() {
            return "job #" + number + ": " + raw.length + " bytes, reset=" + reset + ", density=" + density
                    + ", bands=" + bands() + " (width " + widthBytes() + " bytes = " + widthDots() + " dots, rows "
                    + bandRows + " = " + totalRows + ")" + ", end=" + endMark + ", copies byte=" + copies
                    + (strayBytes > 0 ? ", stray bytes=" + strayBytes : "") + (truncated ? ", TRUNCATED" : "")
                    + (file != null ? ", saved " + file : "");
        }
    }

    private final String host;
    private final Path jobsDir;
    private final DatagramSocket discovery;
    private final ServerSocket print;
    private final DatagramSocket easyLink;
    private final List<Job> jobs = new CopyOnWriteArrayList<>();
    private final LinkedBlockingQueue<Job> pending = new LinkedBlockingQueue<>();
    private volatile boolean running = true;
    private volatile int queriesAnswered;
    private volatile String easyLinkSsid, easyLinkPassword;
    private final String stamp = new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date());

    private PrinterStandIn(String host, int discoveryPort, int printPort, int easyLinkPort, Path jobsDir) throws IOException {
        this.host = host;
        this.jobsDir = jobsDir;
        InetAddress addr = InetAddress.getByName(host);
        // Reuse first: the app's MulticastSocket is bound to the wildcard address on the same port.
        discovery = new DatagramSocket(null);
        discovery.setReuseAddress(true);
        discovery.bind(new InetSocketAddress(addr, discoveryPort));
        print = new ServerSocket();
        print.setReuseAddress(true);
        print.bind(new InetSocketAddress(addr, printPort));
        easyLink = new DatagramSocket(new InetSocketAddress(addr, easyLinkPort));
        thread("discovery", this::discoveryLoop);
        thread("print", this::printLoop);
        thread("easylink", this::easyLinkLoop);
        log("discovery UDP " + host + ":" + discoveryPort() + ", print TCP " + host + ":" + printPort()
                + ", EasyLink UDP " + host + ":" + easyLinkPort() + ", jobs saved in " + jobsDir.toAbsolutePath());
    }

    /** Starts the three listeners on host; printPort 0 takes a free port (see printPort()). */
    public static PrinterStandIn start(String host, int discoveryPort, int printPort, int easyLinkPort) throws IOException {
        return start(host, discoveryPort, printPort, easyLinkPort, DEFAULT_JOBS_DIR);
    }

    public static PrinterStandIn start(String host, int discoveryPort, int printPort, int easyLinkPort, Path jobsDir) throws IOException {
        return new PrinterStandIn(host, discoveryPort, printPort, easyLinkPort, jobsDir);
    }

    public void stop() {
        running = false;
        discovery.close();
        easyLink.close();
        try { print.close(); } catch (IOException ignored) { }
        log("stopped");
    }

    public String host() { return host; }
    public int discoveryPort() { return discovery.getLocalPort(); }
    public int printPort() { return print.getLocalPort(); }
    public int easyLinkPort() { return easyLink.getLocalPort(); }
    public int queriesAnswered() { return queriesAnswered; }
    /** All jobs received so far, in order. */
    public List<Job> jobs() { return new ArrayList<>(jobs); }
    /** The next job not yet returned by awaitJob, or null after timeoutMs. */
    public Job awaitJob(long timeoutMs) throws InterruptedException { return pending.poll(timeoutMs, TimeUnit.MILLISECONDS); }
    /** The ssid and password of the last EasyLink datagram (null before one arrived). */
    public String easyLinkSsid() { return easyLinkSsid; }
    public String easyLinkPassword() { return easyLinkPassword; }

    private void discoveryLoop() throws IOException {
        byte[] buf = new byte[1024];
        while (running) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            discovery.receive(p);
            // The app XORs with key {0,0}, so the query arrives in plain text.
            String text = new String(p.getData(), 0, p.getLength(), StandardCharsets.US_ASCII);
            if (!text.equals(QUERY)) continue;
            byte[] reply = ("printer\r\nport:" + printPort() + "\r\nser_ip:" + host + "\r\n").getBytes(StandardCharsets.US_ASCII);
            discovery.send(new DatagramPacket(reply, reply.length, p.getSocketAddress()));
            queriesAnswered++;
            log("discovery query from " + p.getSocketAddress() + " answered: " + host + ":" + printPort());
        }
    }

    private void printLoop() throws IOException {
        while (running) {
            Socket s = print.accept();
            thread("job", () -> receiveJob(s));
        }
    }

    private void receiveJob(Socket s) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (Socket c = s; InputStream in = c.getInputStream()) {
            log("print connection from " + c.getRemoteSocketAddress());
            in.transferTo(out);
        }
        Job job;
        synchronized (jobs) {
            job = new Job(jobs.size() + 1, out.toByteArray());
            jobs.add(job);
        }
        try {
            Files.createDirectories(jobsDir);
            job.file = Files.write(jobsDir.resolve("job-" + stamp + "-" + job.number + ".bin"), job.raw);
        } catch (IOException e) {
            log("could not save job #" + job.number + ": " + e);
        }
        pending.add(job);
        log(job.toString());
    }

    private void easyLinkLoop() throws IOException {
        byte[] buf = new byte[4096];
        while (running) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            easyLink.receive(p);
            String json = new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8);
            easyLinkSsid = jsonString(json, "ssid");
            easyLinkPassword = jsonString(json, "password");
            log("EasyLink from " + p.getSocketAddress() + ": ssid=" + easyLinkSsid + " password=" + easyLinkPassword);
            byte[] reply = ("{\"IP\":\"" + host + "\"}").getBytes(StandardCharsets.UTF_8);
            easyLink.send(new DatagramPacket(reply, reply.length, p.getSocketAddress()));
        }
    }

    /** The string value of key in a flat JSON object, or null. */
    static String jsonString(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        if (!m.find()) return null;
        String v = m.group(1);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < v.length(); i++) {
            char c = v.charAt(i);
            if (c != '\\' || i + 1 >= v.length()) { sb.append(c); continue; }
            char e = v.charAt(++i);
            switch (e) {
                case 'n': sb.append('\n'); break;
                case 't': sb.append('\t'); break;
                case 'r': sb.append('\r'); break;
                case 'b': sb.append('\b'); break;
                case 'f': sb.append('\f'); break;
                case 'u': sb.append((char) Integer.parseInt(v.substring(i + 1, i + 5), 16)); i += 4; break;
                default: sb.append(e);
            }
        }
        return sb.toString();
    }

    private interface IoTask { void run() throws IOException; }

    private void thread(String name, IoTask task) {
        Thread t = new Thread(() -> {
            try {
                task.run();
            } catch (IOException e) {
                if (running) log(name + " stopped: " + e);
            }
        }, "printer-standin-" + name);
        t.setDaemon(true);
        t.start();
    }

    private static void log(String msg) {
        System.out.println("[printer] " + msg);
    }

    /** Usage: PrinterStandIn [host [discoveryPort [printPort [easyLinkPort [jobsDir]]]]]. */
    public static void main(String[] args) throws Exception {
        String host = args.length > 0 ? args[0] : "127.0.0.2";
        int discoveryPort = args.length > 1 ? Integer.parseInt(args[1]) : 28066;
        // 8066 is the port the app assumes after EasyLink (PrintManager.connectSmartWifi).
        int printPort = args.length > 2 ? Integer.parseInt(args[2]) : 8066;
        int easyLinkPort = args.length > 3 ? Integer.parseInt(args[3]) : 28067;
        Path dir = args.length > 4 ? Paths.get(args[4]) : DEFAULT_JOBS_DIR;
        PrinterStandIn p = start(host, discoveryPort, printPort, easyLinkPort, dir);
        Runtime.getRuntime().addShutdownHook(new Thread(p::stop));
        Thread.currentThread().join();
    }
}
