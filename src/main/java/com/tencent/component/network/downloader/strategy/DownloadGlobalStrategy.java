package com.tencent.component.network.downloader.strategy;

import android.content.Context;

import com.tencent.component.network.downloader.DownloadResult;

import java.util.HashMap;

/**
 * Remembers per domain the strategy of the last download that succeeded there; a failure with that
 * strategy forgets it, so the next task starts over.
 */
public final class DownloadGlobalStrategy {

    /** The strategy a download used and, once done, its result. */
    public static class StrategyInfo {
        public DownloadResult result;
    }

    /** A strategy a task falls back to. */
    public static class StrategyHolder {
        private final StrategyInfo mInfo;

        public StrategyHolder(StrategyInfo info) {
            mInfo = info;
        }

        public StrategyInfo getStrategyInfo() {
            return mInfo;
        }
    }

    private static volatile DownloadGlobalStrategy sInstance;

    private final HashMap<String, StrategyInfo> mBest = new HashMap<String, StrategyInfo>();

    private DownloadGlobalStrategy() {
    }

    public static DownloadGlobalStrategy getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DownloadGlobalStrategy.class) {
                if (sInstance == null) {
                    sInstance = new DownloadGlobalStrategy();
                }
            }
        }
        return sInstance;
    }

    public synchronized void report(Context context, String url, String domain, StrategyInfo info, boolean succeed) {
        if (domain == null || info == null) {
            return;
        }
        if (succeed) {
            mBest.put(domain, info);
        } else if (mBest.get(domain) == info) {
            mBest.remove(domain);
        }
    }

    /** The strategy that last worked for the domain, or null. */
    public synchronized StrategyInfo getBest(String domain) {
        return mBest.get(domain);
    }
}
