/*
 * Stand-in for the servers this app talks to, which cannot be had here: the game server behind
 * RetrofitClient (http://game.service.example/, the GameService endpoints), the ad server
 * http://api2.service.example/ (api/ad/config, api/ad/get, api/ad/sdkreport), the switch and report
 * server http://api.adnet.example:8099/ (switch/getStatus, reportInfo/upload, DES-encrypted bodies),
 * the tracking URLs (track.adnet.example) and the files an ad points to (files.adnet.example: video,
 * icon, cover, APK). A plain stand-in, not a rebuilt server: it listens on 127.0.0.1 and is reached as
 * the JVM's HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>), answers by host and path
 * from the small JSON files in stubs/server/data (read per request) and prints every request it gets.
 * Run: java stubs/server/standin/StandInServer.java <port>   (0 = any free port)
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.imageio.ImageIO;

public class StandInServer {
    /** The DES key (also the IV) of SdkUtils.encryptDes / DataCallback. */
    private static final String DES_KEY = "YOUR_KEY";

    private final HttpServer http;
    private final Path data;
    private final List<String> received = new ArrayList<>();
    private final Map<String, Object[]> overrides = new ConcurrentHashMap<>();

    private StandInServer(HttpServer http, Path data) {
        this.http = http;
        this.data = data;
    }

    public static StandInServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StandInServer server = new StandInServer(http,
                Paths.get(System.getProperty("standin.data", "stubs/server/data")));
        http.createContext("/", server::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** Answers requests whose path (no host, no query) equals path with status and body, until reset(). */
    public void answer(String path, int status, String body) {
        overrides.put(path, new Object[]{status, body});
    }

    public void reset() {
        overrides.clear();
        synchronized (received) {
            received.clear();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost()
                    : String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
            String url = uri.getHost() != null ? uri.toString()
                    : "http://" + ex.getRequestHeaders().getFirst("Host") + uri;
            String path = uri.getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            boolean des = host.equals("api.adnet.example");
            if (des && !body.isEmpty()) {
                body = des(Cipher.DECRYPT_MODE, body);
            }
            String line = ex.getRequestMethod() + " " + url + " " + body;
            synchronized (received) {
                received.add(line);
            }
            System.out.println(line);
            Object[] override = overrides.get(path);
            if (override != null) {
                send(ex, (Integer) override[0], "application/json;charset=utf-8",
                        ((String) override[1]).getBytes(StandardCharsets.UTF_8));
            } else if (host.equals("game.service.example") && path.startsWith("/api/v1/")) {
                json(ex, "game-" + path.substring(path.lastIndexOf('/') + 1) + ".json");
            } else if (host.equals("api2.service.example") && path.startsWith("/api/ad/")) {
                json(ex, "ad-" + path.substring("/api/ad/".length()) + ".json");
            } else if (des) {
                send(ex, 200, "text/plain;charset=utf-8",
                        des(Cipher.ENCRYPT_MODE, "{\"data\": 1}").getBytes(StandardCharsets.UTF_8));
            } else if (host.equals("track.adnet.example")) {
                send(ex, 200, "text/plain", new byte[0]);
            } else if (host.equals("files.adnet.example") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(path.contains("icon") ? Color.ORANGE : Color.GRAY));
            } else if (host.equals("files.adnet.example") && path.endsWith(".mp4")) {
                // Sixty-four zero bytes are sent as video/mp4, whereas a real ad video is a
                // playable MP4 container, so this file can be downloaded and stored but not
                // decoded as video.
                send(ex, 200, "video/mp4", new byte[64]);
            } else if (host.equals("files.adnet.example") && path.endsWith(".apk")) {
                // One hundred twenty-eight zero bytes are sent as an APK, whereas a real APK is a
                // ZIP archive, so anything that opens, parses or installs this package rejects it.
                send(ex, 200, "application/vnd.android.package-archive", new byte[128]);
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void json(HttpExchange ex, String name) throws IOException {
        Path file = data.resolve(name);
        if (Files.isRegularFile(file)) {
            send(ex, 200, "application/json;charset=utf-8", Files.readAllBytes(file));
        } else {
            send(ex, 404, "text/plain", ("no " + file).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** DES/CBC/PKCS5Padding with the key as IV; upper-case hex text, as SdkUtils does. */
    private static String des(int mode, String text) throws Exception {
        byte[] key = DES_KEY.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)),
                new IvParameterSpec(key));
        if (mode == Cipher.DECRYPT_MODE) {
            byte[] in = new byte[text.trim().length() / 2];
            for (int i = 0; i < in.length; i++) {
                in[i] = (byte) Integer.parseInt(text.trim().substring(i * 2, i * 2 + 2), 16);
            }
            return new String(cipher.doFinal(in), StandardCharsets.UTF_8);
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    /** A tiny solid-colour PNG. */
    private static byte[] png(Color color) throws IOException {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("StandInServer listening on 127.0.0.1:" + server.port());
    }
}
