/*
 * Hash key for an image request, combining the listener with the cache parameters, which are the
 * path plus decode Options. Two keys are equal when their listeners match under ObjectUtils.equals
 * and their parameters match. Parameters compare the path and each listed config field, and
 * compare processors by class and id() rather than by instance, so separate processor objects with
 * the same class and id give equal keys. hashCode in both classes uses the same fields as equals,
 * which keeps the two consistent.
 */
package com.tencent.component.cache.bitmap;

import android.text.TextUtils;

import com.tencent.component.cache.bitmap.ImageCache.Options;
import com.tencent.component.utils.Assertions;
import com.tencent.component.utils.ObjectUtils;

final class RequestKey {

    final CacheKeyParams params;
    /**
     * Part of the key's identity, so the same path and config with different listeners gives
     * distinct keys.
     */
    final ImageCache.Listener listener;

    RequestKey(String path, ImageCache.Listener listener, Options config) {
        this.params = new CacheKeyParams(path, config);
        this.listener = listener;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null || !(other instanceof RequestKey)) {
            return false;
        }

        RequestKey o = (RequestKey) other;
        return ObjectUtils.equals(this.listener, o.listener)
                && ObjectUtils.equals(this.params, o.params);
    }

    @Override
    public int hashCode() {
        // 17 * 31 folds to 527; the result is (527 + listenerHash) * 31 + paramsHash.
        return (17 * 31
                + ObjectUtils.hashCode(this.listener)) * 31
                + ObjectUtils.hashCode(this.params);
    }

    static final class CacheKeyParams implements Cloneable {
        public final String path;
        public final Options config;

        private CacheKeyParams(String path, Options config) {
            // The path must be non-empty.
            Assertions.assertTrue(!TextUtils.isEmpty(path));
            this.path = path;
            this.config = config;
        }

        @Override
        public boolean equals(Object other) {
            if (other == null || !(other instanceof CacheKeyParams)) {
                return false;
            }

            CacheKeyParams o = (CacheKeyParams) other;
            return ObjectUtils.equals(this.path, o.path)
                    && configEquals(this.config, o.config);
        }

        @Override
        public int hashCode() {
            return (17 * 31
                    + ObjectUtils.hashCode(this.path)) * 31
                    + configHash(this.config);
        }

        private static boolean configEquals(Options a, Options b) {
            // A null config equals only another null config.
            if (a == null) {
                return b == null;
            } else if (b == null) {
                return false;  // implies a != null
            } else {
                // These fields must stay in step with configHash; a field compared here but not
                // hashed there, or the reverse, would break lookups.
                return a.clipWidth == b.clipWidth
                        && a.clipHeight == b.clipHeight
                        && a.preferQuality == b.preferQuality
                        && a.justCover == b.justCover
                        && a.useStream == b.useStream
                        && ObjectUtils.equals(a.imageConfig, b.imageConfig)
                        && processorEquals(a.processor, b.processor);
            }
        }

        private static boolean processorEquals(ImageProcessor a, ImageProcessor b) {
            if (a == null) {
                return b == null;
            } else if (b == null) {
                return false;  // implies a != null
            } else {
                // The class check stops two processor types that share an id from matching.
                return ObjectUtils.equals(a.getClass(), b.getClass())
                        && ObjectUtils.equals(a.id(), b.id());
            }
        }

        private static int configHash(Options config) {
            if (config == null) {
                // A null config hashes to 0, which matches configEquals treating two nulls as
                // equal.
                return 0;
            }

            int hash = 17;
            hash = hash * 31 + config.clipWidth;
            hash = hash * 31 + config.clipHeight;
            hash = hash * 31 + (config.preferQuality ? 1 : 0);
            hash = hash * 31 + (config.justCover ? 1 : 0);
            hash = hash * 31 + (config.useStream ? 1 : 0);
            hash = hash * 31 + ObjectUtils.hashCode(config.imageConfig);
            hash = hash * 31 + processorHash(config.processor);
            return hash;
        }

        private static int processorHash(ImageProcessor processor) {
            if (processor == null) {
                return 0;
            }

            int hash = 17;
            hash = hash * 31 + processor.getClass().hashCode();
            // Uses the class and id, the same pair that processorEquals compares.
            hash = hash * 31 + processor.id().hashCode();
            return hash;
        }
    }
}
