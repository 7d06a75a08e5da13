/*
 * Holds one OkHttp client for talking to the glasses and rebuilds it whenever setCertificate gets
 * a new certificate. The certificate is decoded from base64 and put alone into an empty key store,
 * which backs the TLS trust manager, while the host name check accepts any name. execute turns an
 * HttpRequest into an OkHttp request and enqueues it. The answer comes back on OkHttp's threads
 * and is passed to the callback while this object's lock is held.
 */
package com.soldelix.tonot.sdk.bond;

import android.util.Base64;

import com.soldelix.tonot.sdk.http.HttpRequest;
import com.soldelix.tonot.sdk.util.Logger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs HTTP requests to the bound glasses. Over https the glasses' certificate (base64 DER, sent
 * with the binding) is the one trusted, whatever the host name. Callbacks come one at a time, as
 * the sync scenes' counters expect.
 */
public class BondCertificate {
    /**
     * Replaced whole by setCertificate; volatile so execute on any thread sees the newest client.
     */
    private volatile OkHttpClient client;

    public BondCertificate(String certificate) {
        setCertificate(certificate);
    }

    public void setCertificate(String certificate) {
        // When any step below throws, the builder keeps OkHttp's default trust and host check and
        // a client is still built, so client is never null after construction.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        try {
            Certificate cert = CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(Base64.decode(certificate, Base64.DEFAULT)));
            KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
            // An empty in-memory store must be loaded before an entry can be added to it.
            store.load(null, null);
            store.setCertificateEntry("glass", cert);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(store);
            TrustManager[] managers = tmf.getTrustManagers();
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(null, managers, null);
            // The trust manager from a store with this single entry accepts only chains that end
            // at that certificate.
            builder.sslSocketFactory(ssl.getSocketFactory(), (X509TrustManager) managers[0])
                    .hostnameVerifier((host, session) -> true);
        } catch (Exception e) {
            Logger.warn("BondCertificate", "certificate not usable, https to the glasses will fail: %s", e);
        }
        client = builder.build();
    }

    public void execute(final HttpRequest request, final HttpRequest.HttpCallback callback) {
        Request.Builder builder = new Request.Builder().url(request.getUrl()).header("Cache-Control", "no-cache");
        for (Map.Entry<String, String> e : request.getHeaders().entrySet()) {
            // OkHttp rejects null header values, so they go out as empty strings.
            builder.header(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        if (request.getBody() != null) {
            // A request with a body is sent as a POST of UTF-8 text; one without a body stays a
            // GET.
            builder.post(RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), request.getBody()));
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.error("BondCertificate", "request %s failed: %s", request.getUrl(), e);
                // Locking on this instance keeps the callbacks of requests running at the same
                // time from overlapping.
                synchronized (BondCertificate.this) {
                    callback.onFailure(request, null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    String content;
                    try {
                        content = body == null ? null : body.string();
                    } catch (IOException e) {
                        // A body that can't be read counts as a failure with no content.
                        onFailure(call, e);
                        return;
                    }
                    synchronized (BondCertificate.this) {
                        if (response.isSuccessful()) {
                            callback.onSuccess(request, content);
                        } else {
                            callback.onFailure(request, content);
                        }
                    }
                }
            }
        });
    }
}
