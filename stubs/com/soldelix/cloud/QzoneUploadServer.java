package com.soldelix.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for QZone's slice upload API on 127.0.0.1: {@code FileBatchControl/<checksum>} opens an
 * upload session for a picture ("openid_photo") or video ("openid_video") of a signed-in local QQ
 * account, {@code FileUpload/<n>} and {@code FileUploadVideo/<n>} append base64 slices at their
 * offset. A finished file is stored with a new id (a video's id is answered as biz.sVid, and a
 * picture sent with that vid becomes its cover); a checksum already stored answers flag 1 at once.
 * The app reaches it through the system property {@link #PROP_QZONE_UPLOAD_API}, which
 * {@link #start()} sets.
 */
public final class QzoneUploadServer {
    public static final String PROP_QZONE_UPLOAD_API = "tonot.qzone.upload.api";
    static final int SLICE_SIZE = 16 * 1024;

    /** One stored file. */
    public static final class Stored {
        public final String id;
        public final String appid;
        public final String desc;
        public final byte[] data;
        /** For a cover: the id of its video. */
        public final String coverOf;

        Stored(String id, String appid, String desc, byte[] data, String coverOf) {
            this.id = id;
            this.appid = appid;
            this.desc = desc;
            this.data = data;
            this.coverOf = coverOf;
        }
    }

    private static final class Session {
        String appid;
        String checksum;
        long fileLen;
        String desc;
        String vid;
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    }

    private static QzoneUploadServer instance;

    private final HttpServer http;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, Stored> byChecksum = new ConcurrentHashMap<>();
    private final List<Stored> stored = Collections.synchronizedList(new ArrayList<>());

    private QzoneUploadServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/webapp/json/sliceUpload/", this::handle);
        http.start();
    }

    /** Starts the server once and points the app's setting at it. */
    public static synchronized QzoneUploadServer start() throws IOException {
        if (instance == null) {
            instance = new QzoneUploadServer();
        }
        System.setProperty(PROP_QZONE_UPLOAD_API, "http://127.0.0.1:" + instance.http.getAddress().getPort());
        return instance;
    }

    /** The files stored so far, oldest first. */
    public List<Stored> storedFiles() {
        synchronized (stored) {
            return new ArrayList<>(stored);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        JsonObject answer;
        try {
            String path = ex.getRequestURI().getPath();
            JsonObject body = new JsonParser().parse(read(ex.getRequestBody())).getAsJsonObject();
            if (path.contains("/FileBatchControl/")) {
                answer = control(body);
            } else if (path.contains("/FileUpload/") || path.contains("/FileUploadVideo/")) {
                answer = slice(body);
            } else {
                answer = error(-404, "unknown command");
            }
        } catch (RuntimeException e) {
            answer = error(-1, "bad request: " + e);
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject control(JsonObject body) {
        JsonArray reqs = body.getAsJsonArray("control_req");
        if (reqs == null || reqs.size() == 0) {
            return error(-2, "no control_req");
        }
        JsonObject req = reqs.get(0).getAsJsonObject();
        JsonObject token = req.getAsJsonObject("token");
        if (token == null || !LocalQQAccount.isValid(str(token, "data"), str(token, "ext_key"))) {
            return error(100016, "access token check failed");
        }
        String checksum = str(req, "checksum");
        Stored done = byChecksum.get(String.valueOf(checksum));
        JsonObject biz = req.getAsJsonObject("biz_req");
        String vid = null;
        if (biz != null && biz.has("stExtendInfo")) {
            JsonObject params = biz.getAsJsonObject("stExtendInfo").getAsJsonObject("mapParams");
            vid = params == null ? null : str(params, "vid");
        }
        if (done != null && vid == null) {
            return ok(1, done.data.length, null, done);
        }
        Session s = new Session();
        s.appid = str(req, "appid");
        s.checksum = checksum;
        s.fileLen = Long.parseLong(str(req, "file_len"));
        s.desc = biz == null ? null : str(biz, "sPicDesc");
        s.vid = vid == null || vid.isEmpty() ? null : vid;
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, s);
        return ok(0, 0, id, null);
    }

    private JsonObject slice(JsonObject body) {
        String id = str(body, "session");
        Session s = id == null ? null : sessions.get(id);
        if (s == null) {
            return error(-3, "unknown session");
        }
        long offset = Long.parseLong(str(body, "offset"));
        if (offset != s.bytes.size()) {
            return error(-4, "offset " + offset + " but " + s.bytes.size() + " received");
        }
        byte[] data = Base64.getDecoder().decode(str(body, "data"));
        s.bytes.write(data, 0, data.length);
        if (s.bytes.size() < s.fileLen) {
            return ok(0, s.bytes.size(), id, null);
        }
        sessions.remove(id);
        Stored file = new Stored(UUID.randomUUID().toString().replace("-", ""), s.appid, s.desc, s.bytes.toByteArray(), s.vid);
        stored.add(file);
        if (s.vid == null) {
            byChecksum.put(String.valueOf(s.checksum), file);
        }
        return ok(1, file.data.length, id, file);
    }

    private static JsonObject ok(int flag, long offset, String session, Stored file) {
        JsonObject data = new JsonObject();
        data.addProperty("flag", flag);
        data.addProperty("offset", offset);
        data.addProperty("session", session);
        data.addProperty("slice_size", SLICE_SIZE);
        if (file != null && "openid_video".equals(file.appid)) {
            JsonObject biz = new JsonObject();
            biz.addProperty("sVid", file.id);
            data.add("biz", biz);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("ret", 0);
        answer.add("data", data);
        return answer;
    }

    private static JsonObject error(int ret, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("ret", ret);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
