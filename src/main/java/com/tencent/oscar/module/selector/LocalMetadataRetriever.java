/*
 * Wraps one MediaMetadataRetriever behind a lock on this object, so create, release, setDataSource
 * and extraction never run at the same time on one instance. create() must come before use; after
 * release() each call logs and returns without work, and extractMetadata returns null. Exceptions
 * from the platform retriever are caught and logged rather than passed to callers.
 */
package com.tencent.oscar.module.selector;

import android.media.MediaMetadataRetriever;
import android.support.annotation.Nullable;

import com.tencent.oscar.base.utils.Logger;

/**
 * 本地元数据
 */
public class LocalMetadataRetriever {

    private MediaMetadataRetriever retriever;

    /**
     * 创建MediaMetadataRetriever
     */
    public void create() {
        synchronized (this) {
            // Releases any earlier retriever first, so calling create() again does not leave the
            // old one open.
            release();
            retriever = new MediaMetadataRetriever();
            Logger.i("LocalSelectorMetaRetriever", "create mMediaMetadataRetriever");
        }
    }

    /**
     * 获取MediaMetadataRetriever
     *
     * @return {@link MediaMetadataRetriever}
     */
    @Nullable
    private MediaMetadataRetriever getRetriever() {
        return retriever;
    }

    /**
     * 设置数据源（本地）
     *
     * @param path 本地路径
     */
    public void setDataSource(String path) {
        synchronized (this) {
            MediaMetadataRetriever retriever = getRetriever();
            if (retriever == null) {
                Logger.i("LocalSelectorMetaRetriever", "retriever has released");
                return;
            }

            try {
                // A failure here is only logged, so the caller cannot tell from this call whether
                // the source was set.
                retriever.setDataSource(path);
            } catch (Throwable throwable) {
                Logger.d("LocalSelectorMetaRetriever", throwable.toString());
            }
        }
    }

    /**
     * 获取元数据
     *
     * @param type 元数据类型
     * @return 返回元数据
     */
    public String extractMetadata(int type) {
        synchronized (this) {
            MediaMetadataRetriever local = this.getRetriever();
            if (local == null) {
                Logger.i("LocalSelectorMetaRetriever", "retriever has released");
                return null;
            }

            try {
                // Returns null when the key has no value or when the call throws.
                return local.extractMetadata(type);
            } catch (Throwable e) {
                Logger.d("LocalSelectorMetaRetriever", e.toString());
            }
            return null;
        }
    }

    /**
     * 是否已创建
     *
     * @return 若已创建，返回true；否则，false
     */
    public boolean isCreated() {
        synchronized (this) {
            return this.retriever != null;
        }
    }

    /**
     * 释放MediaMetadataRetriever
     */
    public void release() {
        synchronized (this) {
            if (retriever != null) {
                // release() declares IOException on newer platforms.
                try {
                    retriever.release();
                } catch (Exception e) {
                    Logger.e("LocalSelectorMetaRetriever", "release", e);
                }
                // Cleared even when release throws, so isCreated() reports false afterwards.
                retriever = null;
                Logger.i("LocalSelectorMetaRetriever", "release mMediaMetadataRetriever");
            }
        }
    }
}
