/*
 * Stand-in for the FOTA cloud (the firmware server is not reachable): a small HTTP server on
 * 127.0.0.1 that registers devices, answers version checks from its newest ROM and serves the ROM
 * file it makes. Paths: /ota/register?mid, /ota/check?mid&version&...&deviceId&deviceSecret,
 * /rom/<name>.
 */
package com.soldelix.tonot.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class FotaServer {
    public static final int PORT = 18090;
    public static final String BASE_URL = "http://127.0.0.1:" + PORT;

    public volatile String newestVersion = "1.1.0";
    public volatile byte[] rom = makeRom(40 * 1024);
    private final Map<String, String> devices = new ConcurrentHashMap<>();
    private HttpServer server;

    private static FotaServer instance;

    public static synchronized FotaServer get() {
        if (instance == null) {
            instance = new FotaServer();
        }
        return instance;
    }

    public synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create();
        GlassesStandIn.bindWhenFree(() -> server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0));
        server.createContext("/", this::handle);
        server.start();
    }

    private static byte[] makeRom(int size) {
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) {
            data[i] = (byte) (i * 31 + (i >> 8));
        }
        return data;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) {
                    q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
            }
        }
        byte[] body;
        String type = "application/json";
        if (path.equals("/ota/register")) {
            String id = "dev-" + UUID.randomUUID();
            String secret = UUID.randomUUID().toString();
            devices.put(id, secret);
            body = ("{\"deviceId\":\"" + id + "\",\"deviceSecret\":\"" + secret + "\"}").getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/ota/check")) {
            String secret = devices.get(q.get("deviceId"));
            int status;
            if (secret == null || !secret.equals(q.get("deviceSecret"))) {
                status = 2001;
            } else if (newestVersion.equals(q.get("version"))) {
                status = 2101;
            } else {
                status = 1000;
            }
            String json = "{\"status\":" + status;
            if (status == 1000) {
                json += ",\"url\":\"" + BASE_URL + "/rom/tonot-" + newestVersion + ".bin\",\"deltaId\":\"full-" + newestVersion
                        + "\",\"md5\":\"" + GlassesStandIn.md5(rom) + "\",\"size\":" + rom.length
                        + ",\"versionName\":\"" + newestVersion + "\"";
            }
            body = (json + "}").getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("/rom/")) {
            body = rom;
            type = "application/octet-stream";
        } else {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
