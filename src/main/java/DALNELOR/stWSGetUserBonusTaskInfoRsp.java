/*
 * Carries four integer indicators, three strings and an integer mask, serialised as JCE tags 0 to
 * 7 in declaration order. The integers at tags 0 to 3 and 7 are always written, and the strings at
 * tags 4 to 6 only when non-null. readFrom reads every tag as optional and keeps the current
 * integer value when a tag is missing. The constructors fill leading fields in the same order.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stWSGetUserBonusTaskInfoRsp extends JceStruct
{
    private static final long serialVersionUID = 0L;
    /**
     * Plain ints with 0 defaults, so an instance that was never filled still writes 0 for each of
     * these tags.
     */
    public int has_post_video = 0;
    public int has_invite_frineds = 0;
    public int is_duplicated = 0;
    public int bonus_price = 0;
    /**
     * The string fields start as empty strings, which writeTo does emit; only an explicit null
     * suppresses tags 4 to 6.
     */
    @Nullable
    public String nickname = "";
    @Nullable
    public String user_logo = "";
    @Nullable
    public String latest_feedid = "";
    /**
     * writeTo emits this field last as tag 7, keeping the tags ascending in the same order that
     * readFrom reads them.
     */
    public int can_yaoyiyao_mask = 0;

    public stWSGetUserBonusTaskInfoRsp() {
    }

    public stWSGetUserBonusTaskInfoRsp(int has_post_video) {
        this.has_post_video = has_post_video;
    }

    public stWSGetUserBonusTaskInfoRsp(int has_post_video, int has_invite_frineds) {
        this.has_post_video = has_post_video;
        this.has_invite_frineds = has_invite_frineds;
    }

    public stWSGetUserBonusTaskInfoRsp(int has_post_video, int has_invite_frineds, int is_duplicated) {
        this.has_post_video = has_post_video;
        this.has_invite_frineds = has_invite_frineds;
        this.is_duplicated = is_duplicated;
    }

    public stWSGetUserBonusTaskInfoRsp(int has_post_video, int has_invite_frineds, int is_duplicated, int bonus_price) {
        this.has_post_video = has_post_video;
        this.has_invite_frineds = has_invite_frineds;
        this.is_duplicated = is_duplicated;
        this.bonus_price = bonus_price;
    }

    public stWSGetUserBonusTaskInfoRsp(int has_post_video, int has_invite_frineds, int is_duplicated, int bonus_price, String nickname) {
        this.has_post_video = has_post_video;
        this.has_invite_frineds = has_invite_frineds;
        this.is_duplicated = is_duplicated;
        this.bonus_price = bonus_price;
        this.nickname = nickname;
    }

    public stWSGetUserBonusTaskInfoRsp(int has_post_video, int has_invite_frineds, int is_duplicated, int bonus_price, String nickname, String user_logo) {
        this.has_post_video = has_post_video;
        this.has_invite_frineds = has_invite_frineds;
        this.is_duplicated = is_duplicated;
        this.bonus_price = bonus_price;
        this.nickname = nickname;
        this.user_logo = user_logo;
    }

    public stWSGetUserBonusTaskInfoRsp(int has_post_video, int has_invite_frineds, int is_duplicated, int bonus_price, String nickname, String user_logo, String latest_feedid) {
        this.has_post_video = has_post_video;
        this.has_invite_frineds = has_invite_frineds;
        this.is_duplicated = is_duplicated;
        this.bonus_price = bonus_price;
        this.nickname = nickname;
        this.user_logo = user_logo;
        this.latest_feedid = latest_feedid;
    }

    public stWSGetUserBonusTaskInfoRsp(int has_post_video, int has_invite_frineds, int is_duplicated, int bonus_price, String nickname, String user_logo, String latest_feedid, int can_yaoyiyao_mask) {
        this.has_post_video = has_post_video;
        this.has_invite_frineds = has_invite_frineds;
        this.is_duplicated = is_duplicated;
        this.bonus_price = bonus_price;
        this.nickname = nickname;
        this.user_logo = user_logo;
        this.latest_feedid = latest_feedid;
        this.can_yaoyiyao_mask = can_yaoyiyao_mask;
    }

    /**
     * Example: with nickname "a", user_logo null and latest_feedid "", the output carries tags 0
     * to 3, 4, 6 and 7; tag 5 is left out, so the reader finds no user_logo.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.has_post_video, 0);
        _os.write(this.has_invite_frineds, 1);
        _os.write(this.is_duplicated, 2);
        _os.write(this.bonus_price, 3);
        if (null != this.nickname) {
            _os.write(this.nickname, 4);
        }
        if (null != this.user_logo) {
            _os.write(this.user_logo, 5);
        }
        if (null != this.latest_feedid) {
            _os.write(this.latest_feedid, 6);
        }
        _os.write(this.can_yaoyiyao_mask, 7);
    }

    /**
     * The int reads pass the current field values as fallbacks, so on a fresh object a missing tag
     * yields 0; the strings use readString, which takes no fallback.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.has_post_video = _is.read(this.has_post_video, 0, false);
        this.has_invite_frineds = _is.read(this.has_invite_frineds, 1, false);
        this.is_duplicated = _is.read(this.is_duplicated, 2, false);
        this.bonus_price = _is.read(this.bonus_price, 3, false);
        this.nickname = _is.readString(4, false);
        this.user_logo = _is.readString(5, false);
        this.latest_feedid = _is.readString(6, false);
        this.can_yaoyiyao_mask = _is.read(this.can_yaoyiyao_mask, 7, false);
    }

}
