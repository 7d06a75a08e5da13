/*
 * Wraps one OkHttp GET carrying a TOKEN header and reports its outcome to a Callback. SceneQueue
 * calls execute, which enqueues the call; OkHttp then calls onResponse or onFailure on its own
 * thread. Only a 200 status whose body reads fully counts as success, and other outcomes go
 * through onFailure. Either way the user callback is posted to the given Looper, or run inline
 * when none was given, and the queue's starter is told so it can drop the scene from its running
 * set.
 */
package com.soldelix.tonot.sdk.http;

import android.os.Handler;
import android.os.Looper;

import com.soldelix.tonot.sdk.util.Logger;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

import java.io.IOException;

/**
 * A GET request scene
 */
public class HttpScene implements Callback {

    public interface Callback {
        void onSuccess(HttpScene scene, String responseStr);
        void onFailure(HttpScene scene, String errMsg);
    }

    String token;
    String url;
    Callback callback;
    String responseBody;
    Looper looper;
    Call call = null;
    SceneQueue.SceneStarter queueCallback;

    public HttpScene(String url, String token, Looper looper) {
        this.url = url;
        this.token = token;
        this.looper = looper;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * queueCallback is stored before enqueueing because both completion paths call it.
     */
    public void execute(OkHttpClient client, SceneQueue.SceneStarter callback) {
        queueCallback = callback;
        Request request = new Request.Builder().url(url).header("Cache-Control", "no-cache").header("TOKEN", token).build();
        call = client.newCall(request);
        call.enqueue(this);

    }

    public void cancel() {
        if(call != null) {
            call.cancel();
        }
        else {
            Logger.error("HttpScene", "want to cancel HttpScene, but mThisCall is null");
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {

        if(callback != null) {
            // A null exception, as passed from onResponse, yields the generic message.
            final String errMsg = (e != null && e.getMessage() != null) ? e.getMessage() : "http request failed";
            postToLooper(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(HttpScene.this, errMsg);
                }
            });
        }

        // Runs even with no user callback, so the queue's running set is cleared either way.
        queueCallback.start(this, callback);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response == null) {
            Logger.error("HttpScene", "no response");
            onFailure(call, null);
        }
        else if (response.code() != 200) {
            Logger.error("HttpScene", "http status: " + response.code());
            response.close();
            onFailure(call, null);
        }
        else {
            boolean success = true;

            try {
                this.responseBody = response.body().string();
            } catch (IOException e) {
                success = false;
                Logger.error("HttpScene", "JSONException while get response, " + e.getMessage());
            }

            // Closed on both outcomes to release the connection.
            response.close();

            if(success) {
                onSuccess();
            }
            else {
                onFailure(call, null);
            }
        }
    }

    void onSuccess() {
        if(callback != null) {
            postToLooper(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(HttpScene.this, responseBody);
                }
            });
        }

        queueCallback.start(this, callback);
    }

    /**
     * Runs on the Looper's thread when one is set, otherwise inline on OkHttp's callback thread.
     */
    void postToLooper(Runnable runnable) {
        if(looper != null) {
            new Handler(looper).post(runnable);
        }
        else {
            runnable.run();
        }
    }
}
