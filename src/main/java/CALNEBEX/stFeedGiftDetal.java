/*
 * Records one gift sent on a video: sender id, avatar and name strings, two long time values, a
 * gift count and a nested stGiftDetail, on JCE tags 0 through 6. writeTo skips null strings and a
 * null detail but writes the longs and the count unconditionally. readFrom reads the same tags as
 * optional fields, using a static stGiftDetail sample for tag 6.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stFeedGiftDetal extends JceStruct {

    private static final long serialVersionUID = 0L;

    /** 送礼人id*/
    @Nullable
    public String personId = "";

    /** 送礼人头像*/
    @Nullable
    public String avatar = "";

    /** 送礼人昵称*/
    @Nullable
    public String name = "";

    /** 视频时间*/
    public long videoTime = 0L;

    /** 当前时间*/
    public long currentTime = 0L;

    /** 礼物数量*/
    public int giftNum = 0;

    /** 礼物详情*/
    @Nullable
    public stGiftDetail giftDetail = null;

    public stFeedGiftDetal() {
    }

    /**
     * Telescoping constructors add one field at a time in declaration order; for example, new
     * stFeedGiftDetal("p", "a") leaves name "", both times 0L, giftNum 0 and giftDetail null.
     */
    public stFeedGiftDetal(String personId) {
        this.personId = personId;
    }

    public stFeedGiftDetal(String personId, String avatar) {
        this.personId = personId;
        this.avatar = avatar;
    }

    public stFeedGiftDetal(String personId, String avatar, String name) {
        this.personId = personId;
        this.avatar = avatar;
        this.name = name;
    }

    public stFeedGiftDetal(String personId, String avatar, String name, long videoTime) {
        this.personId = personId;
        this.avatar = avatar;
        this.name = name;
        this.videoTime = videoTime;
    }

    public stFeedGiftDetal(String personId, String avatar, String name, long videoTime, long currentTime) {
        this.personId = personId;
        this.avatar = avatar;
        this.name = name;
        this.videoTime = videoTime;
        this.currentTime = currentTime;
    }

    public stFeedGiftDetal(String personId, String avatar, String name, long videoTime, long currentTime, int giftNum) {
        this.personId = personId;
        this.avatar = avatar;
        this.name = name;
        this.videoTime = videoTime;
        this.currentTime = currentTime;
        this.giftNum = giftNum;
    }

    public stFeedGiftDetal(String personId, String avatar, String name, long videoTime, long currentTime, int giftNum, stGiftDetail giftDetail) {
        this.personId = personId;
        this.avatar = avatar;
        this.name = name;
        this.videoTime = videoTime;
        this.currentTime = currentTime;
        this.giftNum = giftNum;
        this.giftDetail = giftDetail;
    }

    /**
     * Passing null for personId, avatar or name through a constructor drops that tag from the
     * output, while videoTime, currentTime and giftNum are written even when 0.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != personId) {
            _os.write(personId, 0);
        }
        if (null != avatar) {
            _os.write(avatar, 1);
        }
        if (null != name) {
            _os.write(name, 2);
        }
        _os.write(videoTime, 3);
        _os.write(currentTime, 4);
        _os.write(giftNum, 5);
        if (null != giftDetail) {
            _os.write(giftDetail, 6);
        }
    }

    /**
     * A shared template that tells readFrom which struct type to decode for tag 6; it is static,
     * so every instance uses the same object.
     */
    static stGiftDetail giftDetailCache = new stGiftDetail();

    @Override
    public void readFrom(JceInputStream _is) {
        this.personId = _is.readString(0, false);
        this.avatar = _is.readString(1, false);
        this.name = _is.readString(2, false);
        // The long and int reads hand in the current field values as fallbacks for optional tags
        // 3, 4 and 5.
        this.videoTime = _is.read(videoTime, 3, false);
        this.currentTime = _is.read(currentTime, 4, false);
        this.giftNum = _is.read(giftNum, 5, false);
        this.giftDetail = (stGiftDetail) _is.read(giftDetailCache, 6, false);
    }
}
