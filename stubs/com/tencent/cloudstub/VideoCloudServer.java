// Stand-in for the video service's cloud (servant "king": music library, search, reports, publish)
// and its upload server: one small HTTP server on 127.0.0.1 that decodes the UniPacket of each
// request, answers stRspHeader plus st<Func>Rsp from its own catalogue, keeps the feeds it is sent,
// stores uploaded covers and videos and serves the music files it makes.
package com.tencent.cloudstub;

import CALNEBEX.stMetaFeed;
import CALNEBEX.stMetaMaterial;
import CALNEBEX.stMusicFullInfo;
import DALNELOR.stGetMaterialRsp;
import DALNELOR.stGetSearchHotWordsRsp;
import DALNELOR.stNewPostFeedReq;
import DALNELOR.stNewPostFeedRsp;
import DALNELOR.stWSGetQQMusicInfoReq;
import DALNELOR.stWSGetQQMusicInfoRsp;
import DALNELOR.stWSSearchMusicReq;
import DALNELOR.stWSSearchMusicRsp;
import NS_KING_PUBLIC.stRspHeader;
import VelvaVel.stCategoryItem;
import VelvaVel.stGetMusicMaterialsRsp;
import VelvaVel.stMusicMaterial;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceStruct;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class VideoCloudServer {
    /** One piece of music of the catalogue. */
    public static class Music {
        public final String id, name, singer, category;
        public final int durationMs;

        Music(String id, String name, String singer, String category, int durationMs) {
            this.id = id;
            this.name = name;
            this.singer = singer;
            this.category = category;
            this.durationMs = durationMs;
        }
    }

    private final HttpServer server;
    private final Map<String, String> categories = new LinkedHashMap<>();
    private final List<Music> catalogue = new ArrayList<>();
    private final List<stMetaFeed> feeds = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, byte[]> files = Collections.synchronizedMap(new HashMap<>());
    private final Map<String, int[]> failures = Collections.synchronizedMap(new HashMap<>());
    private final Map<String, String> failureMessages = Collections.synchronizedMap(new HashMap<>());
    private final AtomicInteger ids = new AtomicInteger();
    private volatile int uploadFailures;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    public VideoCloudServer() throws IOException {
        this(0);
    }

    public VideoCloudServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/king", this::king);
        server.createContext("/upload", this::upload);
        server.createContext("/files", this::file);
        server.createContext("/music", this::music);
        server.setExecutor(Executors.newCachedThreadPool());
        categories.put("tuijian", "Recommended");
        categories.put("calm", "Calm");
        categories.put("lively", "Lively");
        String[] words = {"Morning", "River", "Lights", "Road", "Rain", "Sun"};
        int n = 0;
        for (String cat : categories.keySet()) {
            for (int i = 0; i < 3; i++) {
                String w = words[(n + i) % words.length];
                catalogue.add(new Music("m" + (++n), w + " " + categories.get(cat), "Band " + n, cat, 15000 + 1000 * n));
            }
        }
    }

    public VideoCloudServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base address clients are pointed at, e.g. http://127.0.0.1:40123. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public List<Music> getCatalogue() {
        return catalogue;
    }

    /** The feeds published so far, newest last. */
    public List<stMetaFeed> getFeeds() {
        return new ArrayList<>(feeds);
    }

    /** The function names of the requests received, in order. */
    public List<String> getRequests() {
        return new ArrayList<>(requests);
    }

    public List<Map<String, String>> getReports() {
        return new ArrayList<>(reports);
    }

    /** The stored upload with that id, or null. */
    public byte[] getFile(String id) {
        return files.get(id);
    }

    /** The next count calls of func answer iRet code with msg. */
    public void failNext(String func, int count, int code, String msg) {
        failures.put(func, new int[]{count, code});
        failureMessages.put(func, msg);
    }

    /** The next count uploads fail with HTTP 500. */
    public void failUploads(int count) {
        uploadFailures = count;
    }

    // ---- king: UniPacket in, UniPacket out ----

    private void king(HttpExchange ex) throws IOException {
        UniPacket in = new UniPacket();
        in.setEncodeName("UTF-8");
        String func;
        UniPacket out = new UniPacket();
        out.setEncodeName("UTF-8");
        out.setServantName("king");
        try {
            in.decode(readAll(ex.getRequestBody()));
            func = in.getFuncName();
        } catch (RuntimeException e) {
            send(ex, 400, "bad packet".getBytes());
            return;
        }
        requests.add(func);
        out.setFuncName(func);
        stRspHeader header = new stRspHeader();
        int[] fail = failures.get(func);
        if (fail != null && fail[0] > 0) {
            fail[0]--;
            header.iRet = fail[1];
            header.sErrmsg = failureMessages.get(func);
        } else {
            Object req = in.get("st" + func + "Req", true, VideoCloudServer.class.getClassLoader());
            JceStruct rsp = answer(func, req);
            if (rsp == UNKNOWN) {
                header.iRet = -404;
                header.sErrmsg = "unknown function " + func;
            } else if (rsp != null) {
                out.put("st" + func + "Rsp", rsp);
            }
        }
        out.put("stRspHeader", header);
        send(ex, 200, out.encode());
    }

    private static final JceStruct UNKNOWN = new stRspHeader();

    private JceStruct answer(String func, Object req) {
        switch (func) {
            case "GetCategoryTree": {
                stCategoryItem root = new stCategoryItem();
                root.id = "music";
                root.name = "Music";
                root.subCategories = new ArrayList<>();
                int p = 0;
                for (Map.Entry<String, String> c : categories.entrySet()) {
                    stCategoryItem item = new stCategoryItem();
                    item.id = c.getKey();
                    item.name = c.getValue();
                    item.priority = ++p;
                    item.iconUrl = url() + "/files/icon_" + c.getKey();
                    root.subCategories.add(item);
                }
                return root;
            }
            case "GetMaterialByCategory": {
                String cat = stringField(req, "categoryId", "category_id", "categoryID", "id");
                stGetMusicMaterialsRsp rsp = new stGetMusicMaterialsRsp();
                rsp.materials = new ArrayList<>();
                for (Music m : catalogue) {
                    if (m.category.equals(cat)) rsp.materials.add(material(m));
                }
                rsp.isFinished = 1;
                return rsp;
            }
            case "GetMaterial": {
                String id = stringField(req, "material_id", "id");
                Music m = find(id);
                stGetMaterialRsp rsp = new stGetMaterialRsp();
                if (m != null) {
                    stMetaMaterial meta = new stMetaMaterial();
                    meta.id = m.id;
                    meta.name = m.name;
                    meta.packageUrl = musicUrl(m);
                    meta.thumbUrl = "";
                    rsp.material = meta;
                    rsp.musicInfo = fullInfo(m);
                }
                return rsp;
            }
            case "GetSearchHotWords": {
                stGetSearchHotWordsRsp rsp = new stGetSearchHotWordsRsp();
                rsp.attach_info = "";
                rsp.hotwords = new ArrayList<>();
                for (int i = 0; i < catalogue.size() && i < 5; i++) rsp.hotwords.add(catalogue.get(i).name);
                return rsp;
            }
            case "WSSearchMusic": {
                stWSSearchMusicReq r = (stWSSearchMusicReq) req;
                String key = r == null || r.strSearch == null ? "" : r.strSearch.toLowerCase();
                stWSSearchMusicRsp rsp = new stWSSearchMusicRsp();
                rsp.vecMusic = new ArrayList<>();
                rsp.vecAbout = new ArrayList<>();
                for (Music m : catalogue) {
                    if (m.name.toLowerCase().contains(key) || m.singer.toLowerCase().contains(key)) {
                        rsp.vecMusic.add(fullInfo(m));
                        rsp.vecAbout.add(m.name);
                    }
                }
                rsp.strKeyword = r == null ? "" : r.strSearch;
                rsp.iTotalNum = rsp.vecMusic.size();
                rsp.iCurNum = rsp.vecMusic.size();
                rsp.iIsFinished = 1;
                rsp.vecTopRcmd = new ArrayList<>();
                rsp.vecMatMusic = new ArrayList<>();
                return rsp;
            }
            case "WSGetQQMusicInfo": {
                stWSGetQQMusicInfoReq r = (stWSGetQQMusicInfoReq) req;
                stWSGetQQMusicInfoRsp rsp = new stWSGetQQMusicInfoRsp();
                rsp.attach_info = "";
                rsp.strMsg = "";
                rsp.mapSongInfo = new HashMap<>();
                if (r != null && r.vecSongMid != null) {
                    for (String mid : r.vecSongMid) {
                        Music m = find(mid);
                        if (m != null) rsp.mapSongInfo.put(mid, fullInfo(m));
                    }
                }
                return rsp;
            }
            case "WSDcReport": {
                Object items = field(req, "data");
                if (items instanceof List) {
                    for (Object item : (List<?>) items) {
                        Object data = field(item, "dataItem");
                        if (data instanceof Map) {
                            Map<String, String> m = new HashMap<>();
                            for (Map.Entry<?, ?> e : ((Map<?, ?>) data).entrySet()) m.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                            reports.add(m);
                        }
                    }
                }
                return null;
            }
            case "NewPostFeed": {
                stNewPostFeedReq r = (stNewPostFeedReq) req;
                stMetaFeed feed = new stMetaFeed();
                feed.id = "feed" + ids.incrementAndGet();
                if (r != null) {
                    feed.wording = r.desc != null ? r.desc : r.wording;
                    feed.type = r.type;
                    feed.video = r.video;
                    feed.images = r.ugc_images;
                    feed.material_id = r.material_id;
                }
                feed.createtime = (int) (System.currentTimeMillis() / 1000);
                feeds.add(feed);
                stNewPostFeedRsp rsp = new stNewPostFeedRsp();
                rsp.feed = feed;
                return rsp;
            }
            default:
                return UNKNOWN;
        }
    }

    private Music find(String id) {
        for (Music m : catalogue) if (m.id.equals(id)) return m;
        return null;
    }

    private String musicUrl(Music m) {
        // The code picks mp3 handling by the address ending; the body is a WAV tone (players sniff the content).
        return url() + "/music/" + m.id + ".mp3";
    }

    private stMusicMaterial material(Music m) {
        stMusicMaterial s = new stMusicMaterial();
        s.id = m.id;
        s.name = m.name;
        s.singer = m.singer;
        s.packageUrl = musicUrl(m);
        s.songUrl = musicUrl(m);
        s.thumbUrl = "";
        return s;
    }

    private stMusicFullInfo fullInfo(Music m) {
        stMusicFullInfo s = new stMusicFullInfo();
        s.id = m.id;
        s.name = m.name;
        s.playUrl = musicUrl(m);
        s.singer = m.singer;
        s.thumbUrl = "";
        s.duration = m.durationMs;
        return s;
    }

    private static Object field(Object o, String name) {
        if (o == null) return null;
        try {
            Field f = o.getClass().getField(name);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static String stringField(Object o, String... names) {
        for (String n : names) {
            Object v = field(o, n);
            if (v instanceof String && !((String) v).isEmpty()) return (String) v;
        }
        return "";
    }

    // ---- uploads and files ----

    private void upload(HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        if (uploadFailures > 0) {
            uploadFailures--;
            send(ex, 500, "upload refused".getBytes());
            return;
        }
        String kind = ex.getRequestURI().getPath().replaceFirst("^/upload/?", "");
        String query = ex.getRequestURI().getQuery();
        if (query != null) {
            for (String kv : query.split("&")) {
                if (kv.startsWith("type=")) kind = kv.substring(5);
            }
        }
        String id = (kind.isEmpty() ? "file" : kind) + ids.incrementAndGet();
        files.put(id, body);
        String json = "{\"id\":\"" + id + "\",\"url\":\"" + url() + "/files/" + id + "\",\"size\":" + body.length + "}";
        send(ex, 200, json.getBytes("UTF-8"));
    }

    private void file(HttpExchange ex) throws IOException {
        String id = ex.getRequestURI().getPath().replaceFirst("^/files/", "");
        byte[] data = files.get(id);
        if (data == null && id.startsWith("icon_")) data = tinyPng();
        if (data == null) send(ex, 404, new byte[0]);
        else send(ex, 200, data);
    }

    private void music(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().replaceFirst("^/music/", "");
        Music m = find(name.replaceFirst("\\.\\w+$", ""));
        if (m == null) {
            send(ex, 404, new byte[0]);
            return;
        }
        send(ex, 200, wav(m.durationMs, 220 + 20 * catalogue.indexOf(m)));
    }

    /** A mono 8 kHz 16-bit sine tone as a WAV file. */
    static byte[] wav(int durationMs, int hz) {
        int rate = 8000, samples = rate * durationMs / 1000, dataLen = samples * 2;
        ByteArrayOutputStream o = new ByteArrayOutputStream(44 + dataLen);
        writeAscii(o, "RIFF"); le(o, 36 + dataLen, 4); writeAscii(o, "WAVE");
        writeAscii(o, "fmt "); le(o, 16, 4); le(o, 1, 2); le(o, 1, 2); le(o, rate, 4); le(o, rate * 2, 4); le(o, 2, 2); le(o, 16, 2);
        writeAscii(o, "data"); le(o, dataLen, 4);
        for (int i = 0; i < samples; i++) le(o, (int) (8000 * Math.sin(2 * Math.PI * hz * i / rate)), 2);
        return o.toByteArray();
    }

    private static byte[] tinyPng() {
        return java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    }

    private static void writeAscii(ByteArrayOutputStream o, String s) {
        for (char c : s.toCharArray()) o.write(c);
    }

    private static void le(ByteArrayOutputStream o, int v, int n) {
        for (int i = 0; i < n; i++) o.write((v >> (8 * i)) & 0xff);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) o.write(buf, 0, n);
        return o.toByteArray();
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (body.length > 0) os.write(body);
        }
    }
}
