package com.tencent.component.network.utils.http;

import org.apache.http.impl.conn.PoolingClientConnectionManager;

/** The downloader's pooled connection manager (Apache HttpClient's pool; the tasks close expired connections). */
@SuppressWarnings("deprecation")
public class PooledConnectionManager extends PoolingClientConnectionManager {
}
