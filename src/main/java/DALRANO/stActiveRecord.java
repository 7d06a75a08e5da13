/*
 * Carries a string id plus int, float and boolean values, and serializes them with JCE under tags
 * 0 to 7 in declaration order. writeTo emits all eight fields without null checks. readFrom
 * requires tags 0 to 4 and treats tags 5 to 7 as optional, so a stream that holds only the first
 * five fields still decodes. The constructor parameters follow the same order as the tags.
 */
package DALRANO;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stActiveRecord extends JceStruct {

    private static final long serialVersionUID = 0L;

    /**
     * The constructors grow one field at a time in tag order, so any prefix of the eight values
     * can be set and the rest keep their defaults.
     */
    public stActiveRecord() {
    }

    public stActiveRecord(@Nullable String poster_id) {
        this.poster_id = poster_id;
    }

    public stActiveRecord(@Nullable String poster_id, int rich_flag) {
        this.poster_id = poster_id;
        this.rich_flag = rich_flag;
    }

    public stActiveRecord(@Nullable String poster_id, int rich_flag, int playdate) {
        this.poster_id = poster_id;
        this.rich_flag = rich_flag;
        this.playdate = playdate;
    }

    public stActiveRecord(@Nullable String poster_id, int rich_flag, int playdate, float videoduration) {
        this.poster_id = poster_id;
        this.rich_flag = rich_flag;
        this.playdate = playdate;
        this.videoduration = videoduration;
    }

    public stActiveRecord(@Nullable String poster_id, int rich_flag, int playdate, float videoduration, float playduration) {
        this.poster_id = poster_id;
        this.rich_flag = rich_flag;
        this.playdate = playdate;
        this.videoduration = videoduration;
        this.playduration = playduration;
    }

    public stActiveRecord(@Nullable String poster_id, int rich_flag, int playdate, float videoduration, float playduration, boolean isLike) {
        this.poster_id = poster_id;
        this.rich_flag = rich_flag;
        this.playdate = playdate;
        this.videoduration = videoduration;
        this.playduration = playduration;
        this.isLike = isLike;
    }

    public stActiveRecord(@Nullable String poster_id, int rich_flag, int playdate, float videoduration, float playduration, boolean isLike, boolean isComment) {
        this.poster_id = poster_id;
        this.rich_flag = rich_flag;
        this.playdate = playdate;
        this.videoduration = videoduration;
        this.playduration = playduration;
        this.isLike = isLike;
        this.isComment = isComment;
    }

    public stActiveRecord(@Nullable String poster_id, int rich_flag, int playdate, float videoduration, float playduration, boolean isLike, boolean isComment, int recordTime) {
        this.poster_id = poster_id;
        this.rich_flag = rich_flag;
        this.playdate = playdate;
        this.videoduration = videoduration;
        this.playduration = playduration;
        this.isLike = isLike;
        this.isComment = isComment;
        this.recordTime = recordTime;
    }

    @Nullable
    public String poster_id = "";

    public int rich_flag = 0;

    public int playdate = 0;

    public float videoduration = 0.0F;

    public float playduration = 0.0F;

    public boolean isLike = false;

    public boolean isComment = false;

    public int recordTime = 0;

    @Override
    public void writeTo(JceOutputStream _os) {
        // poster_id is written without the null guard that other classes put on optional strings,
        // and readFrom treats tag 0 as required, so it is expected to hold a value.
        _os.write(poster_id, 0);
        _os.write(rich_flag, 1);
        _os.write(playdate, 2);
        // The two durations go out as JCE floats at tags 3 and 4, and readFrom passes float
        // defaults, so the same type is used in both directions.
        _os.write(videoduration, 3);
        _os.write(playduration, 4);
        _os.write(isLike, 5);
        _os.write(isComment, 6);
        _os.write(recordTime, 7);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The true flag makes tags 0 to 4 mandatory, so a stream missing any of them fails in
        // readFrom instead of yielding a partly filled record.
        this.poster_id = _is.readString(0, true);
        this.rich_flag = _is.read(this.rich_flag, 1, true);
        this.playdate = _is.read(this.playdate, 2, true);
        this.videoduration = _is.read(this.videoduration, 3, true);
        this.playduration = _is.read(this.playduration, 4, true);
        // Tags 5 to 7 are optional and use the current values as defaults; for example, a fresh
        // record read from a stream with only tags 0 to 4 keeps isLike and isComment false and
        // recordTime 0.
        this.isLike = _is.read(this.isLike, 5, false);
        this.isComment = _is.read(this.isComment, 6, false);
        this.recordTime = _is.read(this.recordTime, 7, false);
    }
}
