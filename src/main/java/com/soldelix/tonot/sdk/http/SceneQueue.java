/*
 * Runs HttpScenes through one shared OkHttpClient whose TLS trusts only the CA certificates passed
 * in as base64. All changes to the client and to runningScenes happen on a dedicated
 * HandlerThread: public methods and the scene completion hook only post numbered messages, which
 * SceneHandler applies in order, so no locking is needed. submitScene leads to startScene, which
 * files the scene under its callback and executes it; when the scene finishes, the starter posts
 * its removal.
 */
package com.soldelix.tonot.sdk.http;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.internal.tls.OkHostnameVerifier;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SceneQueue {

    /**
     * Pairs a scene with the callback it reports to, for passing through a Message.
     */
    private static class SceneTask {
        HttpScene scene;
        HttpScene.Callback callback;
    }

    public interface SceneStarter {
        void start(HttpScene scene, HttpScene.Callback callback);
    }

    /**
     * Holds the queue weakly so pending messages don't keep it alive; messages arriving after it
     * is collected are dropped.
     */
    private static class SceneHandler extends Handler {
        WeakReference<SceneQueue> queueRef;
        public SceneHandler(Looper loop, SceneQueue queue) {
            super(loop);
            queueRef = new WeakReference<>(queue);
        }

        @Override
        public void handleMessage(Message msg) {
            SceneQueue queue = queueRef.get();
            if(queue != null) {
                // Message codes: 1 start, 2 cancel one callback's scenes, 3 cancel all, 4 remove a
                // finished scene, 5 rebuild the client.
                switch (msg.what) {
                    case 1:
                        queue.startScene((SceneTask)msg.obj);
                        break;
                    case 2:
                        queue.cancelScenesOf((HttpScene.Callback)msg.obj);
                        break;
                    case 3:
                        queue.cancelAll();
                        break;
                    case 4:
                        queue.removeScene((SceneTask)msg.obj);
                        break;
                    case 5:
                        queue.rebuildClient((String)msg.obj);
                        break;
                }
            }
        }
    }

    OkHttpClient client;
    Handler handler;
    /**
     * Scenes in flight, grouped by the callback they report to; a null callback is a valid HashMap
     * key. Touched only on the handler thread.
     */
    Map<HttpScene.Callback, Set<HttpScene>> runningScenes;

    /**
     * Given to each scene as its completion hook; it posts a removal (code 4), moving from
     * OkHttp's thread back to the handler thread.
     */
    SceneStarter starter = new SceneStarter() {
        @Override
        public void start(HttpScene scene, HttpScene.Callback callback) {
            SceneTask task = new SceneTask();
            task.scene = scene;
            task.callback = callback;
            handler.sendMessage(handler.obtainMessage(4, task));
        }
    };

    /**
     * Builds the client synchronously, so a malformed or empty certificate throws from the
     * constructor before the handler thread starts.
     */
    public SceneQueue(String certificate) {
        buildClient(certificate);
        runningScenes = new HashMap<>();

        HandlerThread handlerThread = new HandlerThread("scenequeuethread");
        handlerThread.start();
        this.handler = new SceneHandler(handlerThread.getLooper(), this);

    }

    /**
     *
     * @param certificate base64 ca certificate
     */
    public void updateCertificate(String certificate) {
        handler.sendMessage(handler.obtainMessage(5, certificate));
    }

    public void submitScene(HttpScene scene, HttpScene.Callback callback) {
        SceneTask task = new SceneTask();
        task.scene = scene;
        task.callback = callback;

        handler.sendMessage(handler.obtainMessage(1, task));
    }

    private void rebuildClient(String certificate) {
        shutdownClient();
        buildClient(certificate);
    }

    private void shutdownClient() {
        if(client != null) {
            // The old executor stops taking new tasks; tasks it already accepted still run.
            client.dispatcher().executorService().shutdown();
            client = null;
        }
    }

    private void buildClient(String certificate) {
        byte[] caStream = Base64.decode(certificate, Base64.NO_WRAP);

        // Core 0, max 2, idle threads end after 60 seconds; the dispatcher below also caps
        // concurrent requests at 2.
        ThreadPoolExecutor httpExecutorService = new ThreadPoolExecutor(0, 2, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), okhttp3.internal.Util.threadFactory("OkHttp Dispatcher", false));
        Dispatcher dispatcher = new Dispatcher(httpExecutorService);
        dispatcher.setMaxRequests(2);

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .dispatcher(dispatcher)
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(40, TimeUnit.SECONDS)
                .writeTimeout(40, TimeUnit.SECONDS)
                .addInterceptor(new LoggingInterceptor());
        builder.hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return OkHostnameVerifier.INSTANCE.verify(hostname, session);
            }
        });
        {
            SSLContext sslContext;
            X509TrustManager trustManager;
            try {
                trustManager = createTrustManager(new ByteArrayInputStream(caStream));
                sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{trustManager}, null);
                builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
            } catch (GeneralSecurityException e) {
                // Security failures surface as unchecked exceptions, from the constructor or, on
                // rebuild, on the handler thread.
                throw new RuntimeException(e);
            }
        }
        client = builder.build();
    }

    private void startScene(SceneTask task) {
        Set<HttpScene> runningSet = runningScenes.get(task.callback);
        if(runningSet == null) {
            runningSet = new HashSet<>();
            runningScenes.put(task.callback, runningSet);
        }

        // A scene already running under this callback is ignored, so resubmitting the same object
        // doesn't start it twice.
        if(runningSet.contains(task.scene)) {
            return;
        }

        runningSet.add(task.scene);
        // The callback is set on the handler thread just before execute, so the scene reports to
        // whichever callback submitted it.
        task.scene.setCallback(task.callback);
        task.scene.execute(client, starter);
    }

    private void cancelAll() {
        // Cancels queued and running calls on the current client but leaves runningScenes as is;
        // each cancelled scene still reports failure and then its removal.
        client.dispatcher().cancelAll();
    }

    /**
     * Cancels each running scene of this callback and drops its set at once; the later removal
     * messages for those scenes find no set and do nothing.
     */
    private void cancelScenesOf(HttpScene.Callback callback) {
        Set<HttpScene> set = runningScenes.get(callback);
        if(set != null) {
            for(HttpScene scene : set){
                scene.cancel();
            }

            runningScenes.remove(callback);
        }
    }

    private void removeScene(SceneTask task) {
        Set<HttpScene> set = runningScenes.get(task.callback);
        if(set != null) {
            // Looked up by the callback the scene holds, normally the one startScene filed it
            // under.
            set.remove(task.scene);
        }
    }

    /**
     * Loads every X.509 certificate in the stream into a fresh in-memory key store under aliases
     * 0, 1, 2 and so on, and returns the default trust manager over that store, so only those CAs
     * anchor trust. Throws if the stream holds no certificate or the factory yields anything but
     * one X509TrustManager.
     */
    private X509TrustManager createTrustManager(InputStream caStream)
            throws GeneralSecurityException {
        Collection<? extends Certificate> certificates =
                CertificateFactory.getInstance("X.509").generateCertificates(caStream);
        if (certificates.isEmpty()) {
            throw new IllegalArgumentException("expected non-empty set of trusted certificates");
        }
        char[] password = "password".toCharArray();
        KeyStore caKeyStore = createKeyStore(password);
        int index = 0;
        for (Certificate certificate : certificates) {
            String certificateAlias = Integer.toString(index++);
            caKeyStore.setCertificateEntry(certificateAlias, certificate);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(caKeyStore, password);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(caKeyStore);
        TrustManager[] trustManagers = tmf.getTrustManagers();
        if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
            throw new IllegalStateException("Unexpected default trust managers:"
                    + Arrays.toString(trustManagers));
        }
        return (X509TrustManager) trustManagers[0];
    }

    private KeyStore createKeyStore(char[] password) throws GeneralSecurityException {
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading from a null stream creates an empty store with no I/O, so an IOException is
            // treated as impossible.
            keyStore.load(null, password);
            return keyStore;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
