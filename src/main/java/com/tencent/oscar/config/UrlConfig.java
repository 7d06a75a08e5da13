/*
 * Builds the HTTP endpoint URLs the client calls, mostly by formatting a fixed path and query onto
 * the host that getDefaultHost picks from AppConfig.URL_MODE. A few getters return fixed strings
 * that do not use that host. Most builders insert caller values into the query exactly as given.
 * Only getSearchUrl and getSubmitFeedbackUrl URL-encode their arguments, after first turning null
 * into an empty string.
 */
package com.tencent.oscar.config;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class UrlConfig {
    // 检查更新
    public final static String getUpdateAddress(){
        return String.format("http://%s/cgi/checkUpdate.php", getDefaultHost());
    }
    // 服务状态
    public final static String getServerStatusUrl(){
        return String.format("http://%s/cgi/kingServiceStatus.json", getDefaultHost());
    }
    // 在线应用图标
    public final static String getAppIconOnline(){
        return String.format("http://%s/res/appicon.png", getDefaultHost());
    }

    public final static String getDefaultHomepageForShare(){
        return String.format("http://%s/index.html", getDefaultHost());
    }

    public final static String getAgreementUrl(){
        return "https://qzonestyle.gtimg.cn/qzone/photo/discover/agreement_weishi_3.1.0.html";
    }

    // 视频上传
    public static String getVideoUploadUrl(String uid, long fileSize, String fileSha) {
        return String.format("http://%s/cgi/kingGetVideoUploadAddr.php?uin=%s&filesize=%d&filesha=%s",
                getDefaultHost(), uid, fileSize, fileSha);
    }

    // 视频下载
    public static String getVideoDownloadUrl(ArrayList<String> fileIds, int platform, int fileType,
                                             String feedId, int report) {
        // Joins the ids with commas and no trailing separator, so ["a","b","c"] gives "a,b,c" and
        // an empty list gives an empty fileids value; ids are not encoded.
        StringBuilder sbFid = new StringBuilder();
        for (String fid : fileIds) {
            if (sbFid.length() > 0) {
                sbFid.append(",");
            }
            sbFid.append(fid);
        }
        String fids = sbFid.toString();

        return String.format("http://%s/cgi/kingGetVideoDownloadAddrs.php?fileids=%s&platform=%d&filetype=%d&feedid=%s&report=%d",
                getDefaultHost(), fids, platform, fileType, feedId, report);
    }

    // 图片上传
    public static String getImageUploadUrl() {
        return String.format("http://%s/cgi/imageUploader.php", getDefaultHost());
    }

    // 卡顿上报
    public static String getCatonReportUrl() {
        return String.format("http://%s/cgi/kingReportCaton.php", getDefaultHost());
    }

    public static String getFeedbackAuthority() {
        return "support.qq.com";
    }
    /**
     * 获取分享feed短url
     */
    public static String getShareFeedUrl(String feedId) {
        return String.format("http://%s/feed.html?feed_id=%s", getDefaultHost(), feedId);
    }

    public static String getShareTemplateUrl(String toPlatform, String type, int app_version, String feedType, String feedOwner) {
        // The data parameter is a JSON object assembled by string formatting, so every argument is
        // inserted verbatim, without JSON escaping or URL encoding, and app_version is quoted as a
        // string.
        return String.format("http://%s/cgi/getShareWords.php?data={\"to_platform\":\"%s\",\"type\":\"%s\",\"appversion\":\"%d\",\"feedtype\":\"%s\",\"feedowner\":\"%s\"}",
                getDefaultHost(), toPlatform, type, app_version, feedType, feedOwner);
    }

    public static String getShareTemplateUrl(String toPlatform, String type, int app_version,
                                             String feedType, String feedOwner, String feedId) {
        // Same JSON payload as the five-argument overload, with a feedid field appended as the
        // last member.
        return String.format("http://%s/cgi/getShareWords.php?data={\"to_platform\":\"%s\",\"type\":\"%s\",\"appversion\":\"%d\",\"feedtype\":\"%s\",\"feedowner\":\"%s\",\"feedid\":\"%s\"}",
                getDefaultHost(), toPlatform, type, app_version, feedType, feedOwner, feedId);
    }

    /**
     * 大会hubble的上报地址.
     */
    public final static String getHubbleUrl() {
        String url;
        // Only a default branch exists, so every URL_MODE yields the same reporting URL, and it
        // does not go through getDefaultHost.
        switch (AppConfig.URL_MODE) {
            default:
                url = "http://wspeed.qq.com/w.cgi";
                break;
        }

        return url;
    }

    /**
     * 根据配置获取对应的域名
     */
    private static String getDefaultHost(){
        String domain;
        // Mode 1 selects the test host, while mode 2 and any other value select the same
        // production host; every builder that formats the host goes through here, so changing this
        // mapping retargets all of them.
        switch (AppConfig.URL_MODE){
            case 1: // 测试环境
                domain = "test.shaka.qq.com";
                break;
            case 2:
                domain = "shaka.qq.com";
                break;
            default:
                domain = "shaka.qq.com";
                break;
        }

        return domain;
    }

    public static String getSearchUrl(String personId, String key, int action) {
        // Nulls become empty strings before encoding, because URLEncoder.encode throws on a null
        // string.
        if (null == personId) {
            personId = "";
        }

        if (null == key) {
            key = "";
        }
        try {
            // Uses form encoding, so for example "a b" becomes "a+b" and "&" becomes "%26", which
            // keeps user text from splitting the query.
            personId = URLEncoder.encode(personId, "utf-8");
            key = URLEncoder.encode(key, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // If the charset is rejected, both values fall back to empty and the request still
            // goes out without them.
            e.printStackTrace();
            personId = "";
            key = "";
        } finally {
            // Because the return sits in finally, a URL is always returned and any exception
            // pending from the try is discarded; action is formatted with %s, giving its decimal
            // text.
            return String.format("http://%s/cgi/search.php?platform=Android" +
                    "&appVersion=%s&person_id=%s&key_words=%s&type=%s",
                    getDefaultHost(), WnsConfig.getVersionCode(), personId, key, action);
        }
    }

    public static String getSubmitFeedbackUrl(String feedId, String content) {
        if (null == feedId) {
            feedId = "";
        }

        if (null == content) {
            content = "";
        }

        try {
            // The feed id is sent in the person_id parameter, and both values are form-encoded
            // after any null is replaced by an empty string.
            feedId = URLEncoder.encode(feedId, "utf-8");
            content = URLEncoder.encode(content, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            feedId = "";
            content = "";
        } finally {
            return String.format("http://%s/cgi/searchFeedback.php?person_id=%s&content=%s",
                    getDefaultHost(), feedId, content);
        }

    }
}
