/*
 * Holds one feed advertisement: a cover image string with its width and height, a jump string,
 * three integer type codes, a nested stAdsReport and a string map, on JCE tags 0 through 8.
 * writeTo writes the five ints unconditionally and each reference field only when non-null.
 * readFrom reads the same tags back as optional fields, decoding the struct and the map against
 * static samples. Tag numbers, not field names, identify values on the wire, so each tag in
 * writeTo must match the same one in readFrom.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class stFeedAdsInfo extends JceStruct {

    private static final long serialVersionUID = 0L;

    /**
     * 广告封面
     */
    @Nullable
    public String icon = "";

    /**
     * 封面宽度
     */
    public int icon_width = 0;

    /**
     * 封面高度
     */
    public int icon_height = 0;

    /**
     * 广告跳转
     */
    @Nullable
    public String schema = "";

    /**
     * 评论跳转类型
     */
    public int comment_type = 0;

    /**
     * 落地页类型
     */
    public int ads_goal = 0;

    /**
     * 广告类型
     */
    public int ads_type = 0;

    /**
     * 上报信息
     */
    @Nullable
    public stAdsReport qboss_report = null;

    /**
     * 额外信息
     */
    @Nullable
    public Map<String, String> extra = null;

    public stFeedAdsInfo() {
    }

    /**
     * Each longer constructor sets one more field in declaration order, and any field not passed
     * keeps its initializer: new stFeedAdsInfo("a", 10) leaves icon_height 0, schema "" and
     * qboss_report and extra null.
     */
    public stFeedAdsInfo(String icon) {
        this.icon = icon;
    }

    public stFeedAdsInfo(String icon, int icon_width) {
        this.icon = icon;
        this.icon_width = icon_width;
    }

    public stFeedAdsInfo(String icon, int icon_width, int icon_height) {
        this.icon = icon;
        this.icon_width = icon_width;
        this.icon_height = icon_height;
    }

    public stFeedAdsInfo(String icon, int icon_width, int icon_height, String schema) {
        this.icon = icon;
        this.icon_width = icon_width;
        this.icon_height = icon_height;
        this.schema = schema;
    }

    public stFeedAdsInfo(String icon, int icon_width, int icon_height, String schema, int comment_type) {
        this.icon = icon;
        this.icon_width = icon_width;
        this.icon_height = icon_height;
        this.schema = schema;
        this.comment_type = comment_type;
    }

    public stFeedAdsInfo(String icon, int icon_width, int icon_height, String schema, int comment_type, int ads_goal) {
        this.icon = icon;
        this.icon_width = icon_width;
        this.icon_height = icon_height;
        this.schema = schema;
        this.comment_type = comment_type;
        this.ads_goal = ads_goal;
    }

    public stFeedAdsInfo(String icon, int icon_width, int icon_height, String schema, int comment_type, int ads_goal, int ads_type) {
        this.icon = icon;
        this.icon_width = icon_width;
        this.icon_height = icon_height;
        this.schema = schema;
        this.comment_type = comment_type;
        this.ads_goal = ads_goal;
        this.ads_type = ads_type;
    }

    public stFeedAdsInfo(String icon, int icon_width, int icon_height, String schema, int comment_type, int ads_goal, int ads_type, stAdsReport qboss_report) {
        this.icon = icon;
        this.icon_width = icon_width;
        this.icon_height = icon_height;
        this.schema = schema;
        this.comment_type = comment_type;
        this.ads_goal = ads_goal;
        this.ads_type = ads_type;
        this.qboss_report = qboss_report;
    }

    public stFeedAdsInfo(String icon, int icon_width, int icon_height, String schema, int comment_type, int ads_goal, int ads_type, stAdsReport qboss_report, Map<String, String> extra) {
        this.icon = icon;
        this.icon_width = icon_width;
        this.icon_height = icon_height;
        this.schema = schema;
        this.comment_type = comment_type;
        this.ads_goal = ads_goal;
        this.ads_type = ads_type;
        this.qboss_report = qboss_report;
        this.extra = extra;
    }

    /**
     * If only icon is null, the stream carries tags 1 through 6 and then 7 and 8 when those are
     * set; the ints appear even when they are 0.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != icon) {
            _os.write(icon, 0);
        }
        _os.write(icon_width, 1);
        _os.write(icon_height, 2);
        if (null != schema) {
            _os.write(schema, 3);
        }
        _os.write(comment_type, 4);
        _os.write(ads_goal, 5);
        _os.write(ads_type, 6);
        if (null != qboss_report) {
            _os.write(qboss_report, 7);
        }
        if (null != extra) {
            _os.write(extra, 8);
        }
    }

    /**
     * Static samples that readFrom uses as type templates for tags 7 and 8; they are shared by
     * every instance, not per-object storage.
     */
    static stAdsReport qbossReportCache = new stAdsReport();
    static Map<String, String> extraCache = new HashMap<String, String>();

    static {
        // The one empty-key entry gives the reader a String key type and a String value type for
        // decoding the map; the entry itself is not part of any result.
        extraCache.put("", "");
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.icon = _is.readString(0, false);
        // Each int read passes the field's current value as the fallback, paired with the false
        // flag that marks the tag optional.
        this.icon_width = _is.read(icon_width, 1, false);
        this.icon_height = _is.read(icon_height, 2, false);
        this.schema = _is.readString(3, false);
        this.comment_type = _is.read(comment_type, 4, false);
        this.ads_goal = _is.read(ads_goal, 5, false);
        this.ads_type = _is.read(ads_type, 6, false);
        // The cast is required because the sample-based read returns a plain Object; the result
        // comes from tag 7, so the stream, not the sample, supplies its contents.
        this.qboss_report = (stAdsReport) _is.read(qbossReportCache, 7, false);
        this.extra = (Map<String, String>) _is.read(extraCache, 8, false);
    }
}
