/*
 * Runs an HTTP server and a raw socket listener on system-chosen loopback ports; start() builds
 * them once and, on each call, points the three properties at the HTTP port again. Each endpoint
 * registered through route() merges the URL query and, for POST, the form body into one map, with
 * body values winning on repeated names, and replies 200 with JSON even for error codes. Only keys
 * issued by createChannel pass the ingest's publish line. Each length-prefixed frame then adds one
 * to that channel's count, and stopChannel's removal ends the counting but not the connection.
 */
package com.soldelix.cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the cloud parts the accounts and live screens reach, on 127.0.0.1:
 * <ul>
 * <li>WeChat's token endpoints {@code /sns/oauth2/access_token} (code to tokens) and
 * {@code /sns/oauth2/refresh_token} (errcode 40030 for an unknown refresh token);</li>
 * <li>the QZone live channel: {@code /qzone/live/create} (needs a valid local QQ sign-in, answers
 * the publish address) and {@code /qzone/live/stop}, plus the channel's ingest, an "RTMP-like"
 * listener ({@link RtmpPush} wire form) that counts the frames each channel receives.</li>
 * <li>the vendor's docs pages (agreement, privacy, the glasses screens' help) at {@code /}.</li>
 * </ul>
 * The app reaches it through the system properties {@link #PROP_WX_API},
 * {@link #PROP_QZONE_LIVE_API} and {@link #PROP_DOCS}, which {@link #start()} sets.
 */
public final class AccountCloudServer {
    public static final String PROP_WX_API = "tonot.wx.api";
    public static final String PROP_QZONE_LIVE_API = "tonot.qzone.live.api";
    public static final String PROP_DOCS = "tonot.docs.url";
    /** Lifetime of a WeChat access token, in seconds. */
    public static final int WX_EXPIRES_IN = 7200;

    private static AccountCloudServer instance;

    private final HttpServer http;
    private final ServerSocket ingest;
    private final Set<String> usedCodes = ConcurrentHashMap.newKeySet();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, Integer> channels = new ConcurrentHashMap<>();
    private final Set<String> receiving = ConcurrentHashMap.newKeySet();
    private volatile String lastChannel;

    private AccountCloudServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        route("/sns/oauth2/access_token", this::accessToken);
        route("/sns/oauth2/refresh_token", this::refreshToken);
        route("/qzone/live/create", this::createChannel);
        route("/qzone/live/stop", this::stopChannel);
        http.createContext("/", this::docs);
        http.start();
        ingest = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this::acceptIngest, "qzone-live-ingest");
        t.setDaemon(true);
        t.start();
    }

    /** Starts the server once and points the app's settings at it. */
    public static synchronized AccountCloudServer start() throws IOException {
        if (instance == null) {
            instance = new AccountCloudServer();
        }
        String base = "http://127.0.0.1:" + instance.http.getAddress().getPort();
        System.setProperty(PROP_WX_API, base);
        System.setProperty(PROP_QZONE_LIVE_API, base);
        System.setProperty(PROP_DOCS, base);
        return instance;
    }

    /** Frames the channel's ingest has received, or -1 when the channel does not exist. */
    public int framesReceived(String streamKey) {
        Integer n = channels.get(streamKey);
        return n == null ? -1 : n;
    }

    /** The channel created last. */
    public String lastChannel() {
        return lastChannel;
    }

    /** Whether a publisher is pushing to the channel now. */
    public boolean isReceiving(String streamKey) {
        return receiving.contains(streamKey);
    }

    /** Makes a refresh token unknown, as when it was revoked. */
    public void revokeRefreshToken(String refreshToken) {
        refreshTokens.remove(refreshToken);
    }

    private JSONObject accessToken(Map<String, String> q) throws JSONException {
        String code = q.get("code");
        // WeChat also checks the appid, the secret's value and grant_type; this stub only needs an
        // unused code and any secret.
        if (code == null || code.isEmpty() || !usedCodes.add(code) || q.get("secret") == null) {
            return new JSONObject().put("errcode", 40029).put("errmsg", "invalid code");
        }
        // The openid here depends on the appid alone, so every sign-in through one app gets the
        // same openid, unlike WeChat, where it differs per user.
        String openId = "wx-local-" + UUID.nameUUIDFromBytes(String.valueOf(q.get("appid")).getBytes());
        String refresh = UUID.randomUUID().toString();
        refreshTokens.put(refresh, openId);
        return new JSONObject()
                .put("access_token", UUID.randomUUID().toString())
                .put("expires_in", WX_EXPIRES_IN)
                .put("refresh_token", refresh)
                .put("openid", openId)
                .put("scope", "snsapi_userinfo");
    }

    private JSONObject refreshToken(Map<String, String> q) throws JSONException {
        String openId = refreshTokens.get(String.valueOf(q.get("refresh_token")));
        // Refresh tokens here never expire and the appid is not checked; WeChat's refresh tokens
        // expire and are tied to the appid.
        if (openId == null || !"refresh_token".equals(q.get("grant_type"))) {
            return new JSONObject().put("errcode", 40030).put("errmsg", "invalid refresh_token");
        }
        return new JSONObject()
                .put("access_token", UUID.randomUUID().toString())
                .put("expires_in", WX_EXPIRES_IN)
                .put("refresh_token", q.get("refresh_token"))
                .put("openid", openId)
                .put("scope", "snsapi_userinfo");
    }

    private JSONObject createChannel(Map<String, String> q) throws JSONException {
        if (!LocalQQAccount.isValid(q.get("access_token"), q.get("openid"))) {
            return new JSONObject().put("ret", 100016).put("msg", "access token check failed");
        }
        String key = UUID.randomUUID().toString().replace("-", "");
        channels.put(key, 0);
        lastChannel = key;
        return new JSONObject().put("ret", 0).put("channel", key)
                .put("url", "rtmp://127.0.0.1:" + ingest.getLocalPort() + "/live/" + key);
    }

    private JSONObject stopChannel(Map<String, String> q) throws JSONException {
        if (!LocalQQAccount.isValid(q.get("access_token"), q.get("openid"))) {
            return new JSONObject().put("ret", 100016).put("msg", "access token check failed");
        }
        return new JSONObject().put("ret", channels.remove(String.valueOf(q.get("channel"))) != null ? 0 : -1);
    }

    /**
     * The vendor's docs site: one page whose sections #/help7 and #/help8 are the agreement and privacy texts,
     * and #/help1, #/help2, #/help3 and #/help5 the glasses screens' help (connect, search, bind, shooting mode).
     */
    private void docs(HttpExchange ex) throws IOException {
        byte[] body = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Documents</title></head><body>"
                + "<section id=\"help7\"><h2>User agreement</h2><p>Use the glasses and this app only to record and"
                + " share what you have the right to.</p></section>"
                + "<section id=\"help8\"><h2>Privacy policy</h2><p>Photos, videos and logs stay on the phone until"
                + " you share them.</p></section>"
                + "<section id=\"help1\"><h2>Connecting</h2><p>Turn the glasses on and keep them next to the phone.</p></section>"
                + "<section id=\"help2\"><h2>Glasses not found</h2><p>Turn Bluetooth on and hold the glasses' power button"
                + " until the light blinks.</p></section>"
                + "<section id=\"help3\"><h2>Binding</h2><p>Enter the password set on the glasses, or confirm on the"
                + " glasses.</p></section>"
                + "<section id=\"help5\"><h2>Shooting mode</h2><p>Short video makes short clips; long video records until you"
                + " stop it.</p></section></body></html>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private void acceptIngest() {
        while (!ingest.isClosed()) {
            try {
                Socket s = ingest.accept();
                Thread t = new Thread(() -> receive(s), "qzone-live-stream");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void receive(Socket socket) {
        String key = null;
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            String[] head = readLine(in).split(" ");
            if (head.length < 3 || !"publish".equals(head[0]) || !channels.containsKey(head[2])) {
                return;
            }
            key = head[2];
            receiving.add(key);
            byte[] buf = new byte[64 * 1024];
            while (true) {
                int length = in.readInt();
                in.readFully(buf, 0, Math.min(length, buf.length));
                channels.computeIfPresent(key, (k, n) -> n + 1);
            }
        } catch (IOException e) {
            // the publisher went away
        } finally {
            if (key != null) {
                receiving.remove(key);
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            sb.append((char) b);
        }
        return sb.toString();
    }

    private static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if ("POST".equals(ex.getRequestMethod())) {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            raw = raw == null ? body : raw + "&" + body;
        }
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    q.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    private interface Endpoint {
        JSONObject answer(Map<String, String> query) throws JSONException;
    }

    private void route(String path, Endpoint endpoint) {
        http.createContext(path, ex -> {
            JSONObject json;
            try {
                json = endpoint.answer(query(ex));
            } catch (JSONException e) {
                throw new IOException(e);
            }
            answer(ex, json);
        });
    }

    private static void answer(HttpExchange ex, JSONObject json) throws IOException {
        byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
