/*
 * Resolves a host name to an IP address by asking a fixed HTTP lookup server, and rewrites URLs to
 * use that address. getUrl calls getIp, which first checks a static per-domain cache and queries
 * the server only when the entry is missing or past its expiry. Each cache entry is an HttpDns
 * instance that holds the returned addresses and an absolute expiry time in milliseconds.
 */
package com.tencent.ttpic.qzcamera.data.remote;

import com.tencent.oscar.base.utils.Logger;
import com.tencent.ttpic.qzcamera.util.IOUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpDns {
    private static final int TIME_OUT = 5 * 1000;
    private static final int BUFFER_SIZE = 256;
    private static String server = "203.0.113.17";
    /**
     * Keyed by domain and shared by every caller; entries are never removed, only replaced after a
     * later successful lookup.
     */
    private static Map<String, HttpDns> cache = new HashMap<String, HttpDns>();

    String[] ips;
    /**
     * Absolute expiry time in milliseconds since the epoch, not a duration.
     */
    long ttl;

    public static String getUrl(String url) {
        try {
            String domain = new URL(url).getHost();
            String ip = getIp(domain);
            if (ip != null)
                return url.substring(0, url.indexOf(domain)) + ip + url.substring(url.indexOf(domain) + domain.length());
        } catch (MalformedURLException e) {
            Logger.e(e);
        }
        return null;
    }

    public static String getIp(String domain) {
        String ip = null;
        BufferedReader reader = null;
        HttpDns entity = cache.get(domain);
        // A cached entry is used only while the current time is before its expiry, and only its
        // first address is returned.
        if (entity != null && System.currentTimeMillis() < entity.ttl) {
            ip = entity.ips[0];
        } else {
            HttpClient httpclient = new DefaultHttpClient();
            HttpParams params = httpclient.getParams();
            HttpConnectionParams.setConnectionTimeout(params, TIME_OUT);
            HttpConnectionParams.setSoTimeout(params, TIME_OUT);
            HttpConnectionParams.setSocketBufferSize(params, BUFFER_SIZE);
            final HttpGet httpUriRequest = new HttpGet("http://" + server + "/d?dn=" + domain + "&ttl=1");
            try {
                HttpResponse response = httpclient.execute(httpUriRequest);
                // Expiry is measured from when the response arrived, not from when the request was
                // sent.
                long begin = System.currentTimeMillis();
                HttpEntity httpEntity = response.getEntity();
                if (httpEntity == null || response.getStatusLine().getStatusCode() != 200) {
                    // Returning here still runs the finally block, which closes the reader and
                    // shuts down the client.
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(httpEntity.getContent()), BUFFER_SIZE);

                // The first line is parsed as addresses separated by semicolons, then a comma,
                // then a lifetime in seconds.
                String line = reader.readLine();
                if (line != null) {

                    String[] ttls = line.split(",", 2);
                    if (ttls.length == 2) {
                        String[] ips = ttls[0].split(";");
                        // An empty address part, such as a line that starts with a comma, caches
                        // nothing and yields null.
                        if (ips[0].length() > 0) {
                            entity = new HttpDns();
                            entity.ips = ips;
                            // Subtracting 15 seconds expires the entry early. With a lifetime of
                            // 60 the entry is used for 45 seconds, and a lifetime of 15 or less is
                            // already stale, so the next call queries again.
                            entity.ttl = begin + Long.parseLong(ttls[1]) * 1000 - 15000;// 15秒安全时间
                            cache.put(domain, entity);
                            ip = ips[0];
                        }
                    }
                }
            } catch (IOException e) {
                Logger.e(e);
            } catch (NumberFormatException e) {
                // A non-numeric lifetime is logged, nothing is cached and null is returned.
                Logger.e(e);
            } finally {
                IOUtils.closeQuietly(reader);
                httpclient.getConnectionManager().shutdown();
            }
        }
        return ip;
    }
}
