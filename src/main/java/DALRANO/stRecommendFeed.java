/*
 * Describes one feed entry with three strings, four ints and an optional trace string, encoded
 * with JCE under tags 0 to 7 in declaration order. readFrom requires tags 0 to 3 and treats tags 4
 * to 7 as optional. writeTo emits every tag unconditionally except trace_str. stGetRecommend2Rsp
 * and stNewDarenProtect use instances as list elements, and each of their static caches holds one
 * feed built with the no-argument constructor as the element template.
 */
package DALRANO;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stRecommendFeed extends JceStruct {

    private static final long serialVersionUID = 0L;

    /**
     * The constructors fill fields in tag order, one more per overload, and leave the rest at
     * their initial values.
     */
    public stRecommendFeed() {
    }

    public stRecommendFeed(@Nullable String feedid) {
        this.feedid = feedid;
    }

    public stRecommendFeed(@Nullable String feedid, @Nullable String poster_id) {
        this.feedid = feedid;
        this.poster_id = poster_id;
    }

    public stRecommendFeed(@Nullable String feedid, @Nullable String poster_id, @Nullable String reason) {
        this.feedid = feedid;
        this.poster_id = poster_id;
        this.reason = reason;
    }

    public stRecommendFeed(@Nullable String feedid, @Nullable String poster_id, @Nullable String reason, int recommendid) {
        this.feedid = feedid;
        this.poster_id = poster_id;
        this.reason = reason;
        this.recommendid = recommendid;
    }

    public stRecommendFeed(@Nullable String feedid, @Nullable String poster_id, @Nullable String reason, int recommendid, int strategyid) {
        this.feedid = feedid;
        this.poster_id = poster_id;
        this.reason = reason;
        this.recommendid = recommendid;
        this.strategyid = strategyid;
    }

    public stRecommendFeed(@Nullable String feedid, @Nullable String poster_id, @Nullable String reason, int recommendid, int strategyid, int source_id) {
        this.feedid = feedid;
        this.poster_id = poster_id;
        this.reason = reason;
        this.recommendid = recommendid;
        this.strategyid = strategyid;
        this.source_id = source_id;
    }

    public stRecommendFeed(@Nullable String feedid, @Nullable String poster_id, @Nullable String reason, int recommendid, int strategyid, int source_id, @Nullable String trace_str) {
        this.feedid = feedid;
        this.poster_id = poster_id;
        this.reason = reason;
        this.recommendid = recommendid;
        this.strategyid = strategyid;
        this.source_id = source_id;
        this.trace_str = trace_str;
    }

    public stRecommendFeed(@Nullable String feedid, @Nullable String poster_id, @Nullable String reason, int recommendid, int strategyid, int source_id, @Nullable String trace_str, int flowid) {
        this.feedid = feedid;
        this.poster_id = poster_id;
        this.reason = reason;
        this.recommendid = recommendid;
        this.strategyid = strategyid;
        this.source_id = source_id;
        this.trace_str = trace_str;
        this.flowid = flowid;
    }

    @Nullable
    public String feedid = "";

    @Nullable
    public String poster_id = "";

    @Nullable
    public String reason = "";

    public int recommendid = 0;

    public int strategyid = 0;

    public int source_id = 0;

    @Nullable
    public String trace_str = "";

    public int flowid = 0;

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tags 0 to 2 are written without null checks and are required by readFrom, so feedid,
        // poster_id and reason are expected to be set before writing.
        _os.write(feedid, 0);
        _os.write(poster_id, 1);
        _os.write(reason, 2);
        _os.write(recommendid, 3);
        _os.write(strategyid, 4);
        _os.write(source_id, 5);
        // trace_str is the only field guarded against null, which matches its optional read at tag
        // 6.
        if (null != trace_str) {
            _os.write(trace_str, 6);
        }
        _os.write(flowid, 7);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tags 0 to 3 are mandatory, so decoding a stream that lacks any of them fails instead of
        // returning a partial feed.
        this.feedid = _is.readString(0, true);
        this.poster_id = _is.readString(1, true);
        this.reason = _is.readString(2, true);
        this.recommendid = _is.read(this.recommendid, 3, true);
        // Optional ints keep their current values when absent; for example, a fresh feed read from
        // a stream with only tags 0 to 3 ends with strategyid, source_id and flowid all 0.
        this.strategyid = _is.read(this.strategyid, 4, false);
        this.source_id = _is.read(this.source_id, 5, false);
        this.trace_str = _is.readString(6, false);
        this.flowid = _is.read(this.flowid, 7, false);
    }

    static int cache_recommendid = 0;

    static int cache_strategyid = 0;
}
