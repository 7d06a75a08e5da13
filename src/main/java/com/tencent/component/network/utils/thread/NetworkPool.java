package com.tencent.component.network.utils.thread;

/** Network job pools of the downloader, by kind of request. */
public final class NetworkPool {
    private NetworkPool() {
    }

    /** SYNC for requests a caller waits on, ASYNC for background ones. */
    public enum NetworkType {
        SYNC, ASYNC
    }
}
