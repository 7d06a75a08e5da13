/*
 * Turns an image url into a cache key. The implementations here ignore the options and strip the
 * domain, the '#' part, or both, so urls that differ only in those parts share a cache entry.
 */
package com.tencent.component.media.image;

import android.text.TextUtils;

import com.tencent.component.utils.StringUtils;

/**
 * 图片缓存key生成器接口。
 * 
 */
public interface KeyGenerator {

    /**
     * 根据url和图片加载选项生成图片缓存key。
     * 
     * @param url 包括加载前缀。
     * @param options 图片加载选项。
     * @return 缓存key。
     */
    String generate(String url, ImageOptions options);

    /**
     * 去掉url中的协议和域名部分，以路径作为key；url中没有路径时返回null。
     */
    class GeneratorDespiteDomain implements KeyGenerator {

        private static final String HTTP_PREFIX = "http://";

        private static final String HTTPS_PREFIX = "https://";

        @Override
        public String generate(String url, ImageOptions options) {
            String result = null;
            int pathIndex;
            if (StringUtils.startsWith(url, HTTP_PREFIX)) {
                pathIndex = url.indexOf("/", HTTP_PREFIX.length());
            } else if (StringUtils.startsWith(url, HTTPS_PREFIX)) {
                pathIndex = url.indexOf("/", HTTPS_PREFIX.length());
            } else {
                pathIndex = url.indexOf("/");
            }
            if (pathIndex != -1) {
                result = url.substring(pathIndex);
            }
            return result;
        }
    }

    /**
     * 去掉url中'#'及其后的部分作为key。
     * 
     */
    class GeneratorDespiteHash implements KeyGenerator {

        @Override
        public String generate(String url, ImageOptions options) {
            String result = url;
            final int index = url.indexOf('#');
            // index > 0 leaves a url starting with '#' unchanged. For example, a.jpg#1 gives
            // a.jpg.
            if (index > 0) {
                result = url.substring(0, index);
            }
            return result;
        }
    }

    /**
     * 在GeneratorDespiteDomain的基础上，再去掉'#'及其后的部分作为key。
     */
    class GeneratorDespiteDomainHash extends GeneratorDespiteDomain {

        @Override
        public String generate(String url, ImageOptions options) {
            String result = super.generate(url, options);
            // A null result from the domain step is returned as is.
            if (!TextUtils.isEmpty(result)) {
                final int index = result.indexOf('#');
                if (index > 0) {
                    result = result.substring(0, index);
                }
            }
            return result;
        }
    }

}
