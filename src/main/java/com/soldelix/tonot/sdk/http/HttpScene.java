package com.soldelix.tonot.sdk.http;

import android.os.Handler;
import android.os.Looper;

import com.soldelix.tonot.sdk.util.Logger;

import d.aa;
import d.ac;
import d.e_2;
import d.f_2;
import d.x;

import java.io.IOException;

/**
 * A GET request scene
 */
public class HttpScene implements f_2 {

    public interface Callback {
        void onSuccess2(HttpScene scene, String responseStr);
        void onFailure(HttpScene scene, String errMsg);
    }

    String token;
    String url;
    Callback callback;
    String responseBody;
    Looper looper;
    e_2 call = null;
    SceneQueue.SceneStarter queueCallback;

    public HttpScene(String url, String token, Looper looper) {
        this.url = url;
        this.token = token;
        this.looper = looper;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void execute(x client, SceneQueue.SceneStarter callback) {
        queueCallback = callback;
        aa request = new aa.a_2().cH(url).W("Cache-Control", "no-cache").W("TOKEN", token).FR();
        call = client.a(request);
        call.a(this);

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
    public void a(e_2 call, IOException e) {

        if(callback != null) {
            postToLooper(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(HttpScene.this, responseBody);
                }
            });
        }

        queueCallback.start(this, callback);
    }

    @Override
    public void a(e_2 call, ac response) throws IOException {
        if (response == null) {
            Logger.error("HttpScene", "no response");
            a(call, (IOException) null);
        }
        else if (response.FS() != 200) {
            Logger.error("HttpScene", "http status: " + response.FS());
            response.close();
            a(call, (IOException) null);
        }
        else {
            boolean success = true;

            try {
                this.responseBody = response.FV().Gd();
            } catch (IOException e) {
                success = false;
                Logger.error("HttpScene", "JSONException while get response, " + e.getMessage());
            }

            response.close();

            if(success) {
                onSuccess();
            }
            else {
                a(call, (IOException) null);
            }
        }
    }

    void onSuccess() {
        if(callback != null) {
            postToLooper(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess2(HttpScene.this, responseBody);
                }
            });
        }

        queueCallback.start(this, callback);
    }

    void postToLooper(Runnable runnable) {
        if(looper != null) {
            new Handler(looper).post(runnable);
        }
        else {
            runnable.run();
        }
    }
}
