/*
 * One row of a flower ranking: person id, avatar and nickname strings plus a gift count and a rank
 * number, on JCE tags 0 through 4. The strings are written only when non-null and the two ints
 * unconditionally. readFrom reads all five tags as optional and needs no sample objects, because
 * it has no nested types.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stFlowerRankItem extends JceStruct {

    private static final long serialVersionUID = 0L;

    /** 人物唯一id*/
    @Nullable
    public String personId = "";

    /** 头像*/
    @Nullable
    public String avatar = "";

    /** 昵称*/
    @Nullable
    public String nickname = "";

    /** 送花数*/
    public int giftNum = 0;

    /** 排名*/
    public int rankNum = 0;

    public stFlowerRankItem() {
    }

    /**
     * Each constructor sets one more field in declaration order; new stFlowerRankItem("p", "a",
     * "n") leaves giftNum and rankNum at 0, and those zeros are still written.
     */
    public stFlowerRankItem(String personId) {
        this.personId = personId;
    }

    public stFlowerRankItem(String personId, String avatar) {
        this.personId = personId;
        this.avatar = avatar;
    }

    public stFlowerRankItem(String personId, String avatar, String nickname) {
        this.personId = personId;
        this.avatar = avatar;
        this.nickname = nickname;
    }

    public stFlowerRankItem(String personId, String avatar, String nickname, int giftNum) {
        this.personId = personId;
        this.avatar = avatar;
        this.nickname = nickname;
        this.giftNum = giftNum;
    }

    public stFlowerRankItem(String personId, String avatar, String nickname, int giftNum, int rankNum) {
        this.personId = personId;
        this.avatar = avatar;
        this.nickname = nickname;
        this.giftNum = giftNum;
        this.rankNum = rankNum;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != personId) {
            _os.write(personId, 0);
        }
        if (null != avatar) {
            _os.write(avatar, 1);
        }
        if (null != nickname) {
            _os.write(nickname, 2);
        }
        _os.write(giftNum, 3);
        _os.write(rankNum, 4);
    }

    /**
     * String tags are read with readString, and the ints with the current values as fallbacks; the
     * order of reads mirrors the tag order in writeTo.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.personId = _is.readString(0, false);
        this.avatar = _is.readString(1, false);
        this.nickname = _is.readString(2, false);
        this.giftNum = _is.read(giftNum, 3, false);
        this.rankNum = _is.read(rankNum, 4, false);
    }
}
