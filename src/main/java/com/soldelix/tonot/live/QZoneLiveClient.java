/*
 * Opens and closes a live channel through an HTTP service. startLive and stopLive post a
 * QQSessionEvent on the EventBus and read its fields right after, so they see what a subscriber
 * set during delivery. The network call then runs on its own thread through call, which builds the
 * request from the session and one key/value pair. The live flag and the channel id are volatile
 * because those worker threads write them while other threads read them. Every startLive outcome
 * reaches the callback on the main thread.
 */
package com.soldelix.tonot.live;

import android.os.Handler;
import android.os.Looper;

import com.soldelix.tonot.common.events.login.QQSessionEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Creates and closes a QZone live channel for the signed-in QQ account. The channel service's
 * address is the setting (system property) {@code tonot.qzone.live.api}.
 */
public class QZoneLiveClient {
    public interface LiveCallback {
        /** The channel is open; url is its publish address, rtmp://host:port/app/stream. */
        void onSuccess(String url);

        void onFailure();
    }

    /**
     * A single static client, so every instance shares its connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean live;
    private volatile String channel;

    /** living: a channel restored from saved state is still open. */
    public QZoneLiveClient(boolean living) {
        // The channel stays null here, so a stopLive on a restored client only clears the flag and
        // sends no stop request.
        live = living;
    }

    public boolean isLive() {
        return live;
    }

    public void startLive(String describe, LiveCallback callback) {
        final QQSessionEvent session = new QQSessionEvent();
        EventBus.getDefault().post(session);
        if (!session.sessionValid) {
            // Even this early failure is posted, so the callback never runs inside startLive
            // itself.
            mainHandler.post(callback::onFailure);
            return;
        }
        new Thread(() -> {
            String url = null;
            try {
                JSONObject json = call("create", session, "describe", describe);
                // Only ret 0 counts as success, and a missing ret reads as -1. A missing channel
                // or url makes getString throw, which lands in the catch and fails.
                if (json.optInt("ret", -1) == 0) {
                    channel = json.getString("channel");
                    url = json.getString("url");
                }
            } catch (Exception e) {
                url = null;
            }
            final String publishUrl = url;
            // The flag is set before the post, so isLive already matches when the callback runs.
            live = publishUrl != null;
            mainHandler.post(() -> {
                if (publishUrl != null) {
                    callback.onSuccess(publishUrl);
                } else {
                    callback.onFailure();
                }
            });
        }, "qzone-live-start").start();
    }

    public void stopLive() {
        live = false;
        // The id is copied and cleared first, so a second stopLive finds null and sends nothing.
        final String ch = channel;
        channel = null;
        if (ch == null) {
            return;
        }
        final QQSessionEvent session = new QQSessionEvent();
        EventBus.getDefault().post(session);
        new Thread(() -> {
            try {
                call("stop", session, "channel", ch);
            } catch (Exception ignored) {
                // the channel closes by itself once nothing is pushed to it
            }
        }, "qzone-live-stop").start();
    }

    private static JSONObject call(String action, QQSessionEvent session, String key, String value)
            throws Exception {
        // The base URL comes from the system property. The path becomes qzone/live/create or
        // qzone/live/stop, and the last query pair is describe or channel. A malformed base makes
        // HttpUrl.get throw, which the callers' catch blocks absorb.
        HttpUrl url = HttpUrl.get(System.getProperty("tonot.qzone.live.api", "https://h5.qzone.qq.com"))
                .newBuilder()
                .addPathSegments("qzone/live/" + action)
                .addQueryParameter("openid", session.openId)
                .addQueryParameter("access_token", session.accessToken)
                .addQueryParameter(key, value)
                .build();
        // try-with-resources closes the response on every path. A non-2xx status becomes an
        // IOException.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("http " + response.code());
            }
            return new JSONObject(response.body().string());
        }
    }
}
