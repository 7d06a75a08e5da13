/* Stand-in for ExoPlayer 2 (not on Maven Central): the members the gallery and the editor call, playing through android.media.MediaPlayer. */
package com.google.android.exoplayer2.upstream;

import java.util.HashMap;
import java.util.Map;

public final class DefaultHttpDataSourceFactory implements DataSource.Factory {
    public static final class RequestProperties {
        final Map<String, String> values = new HashMap<>();

        public synchronized void set(String name, String value) {
            values.put(name, value);
        }
    }

    private final String userAgent;
    private final RequestProperties properties = new RequestProperties();

    public DefaultHttpDataSourceFactory(String userAgent) {
        this.userAgent = userAgent;
    }

    public RequestProperties getDefaultRequestProperties() {
        return properties;
    }

    /**
     * ExoPlayer's factory builds data sources and has no getHeaders; this stub only returns the
     * header map.
     */
    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers;
        synchronized (properties) {
            headers = new HashMap<>(properties.values);
        }
        headers.put("User-Agent", userAgent);
        return headers;
    }
}
