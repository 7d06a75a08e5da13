/*
 * Response of twelve fields carrying strings, counters, a list of stMetaFeed and nested structs
 * for material, share, music and action data, converted to and from the JCE tagged format. writeTo
 * emits each field under tags 0 to 11, and readFrom reads the same tags back, using the static
 * cache_ objects as type templates for the nested and list fields. Object-valued and string fields
 * are omitted from the output when null, while the byte, int and long fields are always written.
 */
package DALNELOR;

import CALNEBEX.stMetaFeed;
import CALNEBEX.stMetaMaterial;
import CALNEBEX.stMusicFullInfo;
import CALNEBEX.stShareInfo;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stWSWorksPolymerizationRsp extends JceStruct {
    private static final long serialVersionUID = 0L;
    /**
     * Type templates handed to the reader for tags 8, 2, 3, 5 and 4. Each only tells the decoder
     * what class to build, and being static, each is shared by all instances.
     */
    static stAction cache_action = new stAction();
    static stMetaMaterial cache_detail = new stMetaMaterial();
    static ArrayList<stMetaFeed> cache_feedList = new ArrayList();
    static stMusicFullInfo cache_musicInfo = new stMusicFullInfo();
    static stShareInfo cache_share_info = new stShareInfo();
    @Nullable
    public String attach_info = "";
    @Nullable
    public stAction action = null;
    @Nullable
    public stMetaMaterial detail = null;
    public int feedNum = 0;
    @Nullable
    public ArrayList<stMetaFeed> feedList = null;
    /**
     * Starts at 1, so a fresh response, or a fresh one read from input without tag 1, reports
     * is_finished as 1 unless a constructor sets it.
     */
    public byte is_finished = (byte) 1;
    public int likeNum = 0;
    @Nullable
    public stMusicFullInfo musicInfo = null;
    public int musicType = 0;
    @Nullable
    public String polyGeoName = "";
    public long playNum = 0;
    @Nullable
    public stShareInfo share_info = null;

    /**
     * The constructors each add one more field in the order attach_info, is_finished, detail,
     * feedList, share_info, musicInfo, feedNum, likeNum, action, musicType, polyGeoName, playNum,
     * which matches tags 0 to 11. Fields past the given prefix keep their initializers.
     */
    public stWSWorksPolymerizationRsp() {
    }

    public stWSWorksPolymerizationRsp(String attach_info) {
        this.attach_info = attach_info;
    }

    public stWSWorksPolymerizationRsp(String attach_info, byte is_finished) {
        this.attach_info = attach_info;
        this.is_finished = is_finished;
    }

    public stWSWorksPolymerizationRsp(String attach_info, byte is_finished, stMetaMaterial detail) {
        this.attach_info = attach_info;
        this.is_finished = is_finished;
        this.detail = detail;
    }

    public stWSWorksPolymerizationRsp(String attach_info, byte is_finished, stMetaMaterial detail, ArrayList<stMetaFeed> feedList) {
        this.attach_info = attach_info;
        this.is_finished = is_finished;
        this.detail = detail;
        this.feedList = feedList;
    }

    public stWSWorksPolymerizationRsp(String attach_info, byte is_finished, stMetaMaterial detail, ArrayList<stMetaFeed> feedList, stShareInfo share_info) {
        this.attach_info = attach_info;
        this.is_finished = is_finished;
        this.detail = detail;
        this.feedList = feedList;
        this.share_info = share_info;
    }

    public stWSWorksPolymerizationRsp(String attach_info, byte is_finished, stMetaMaterial detail, ArrayList<stMetaFeed> feedList, stShareInfo share_info, stMusicFullInfo musicInfo) {
        this.attach_info = attach_info;
        this.is_finished = is_finished;
        this.detail = detail;
        this.feedList = feedList;
        this.share_info = share_info;
        this.musicInfo = musicInfo;
    }

    public stWSWorksPolymerizationRsp(String attach_info, byte is_finished, stMetaMaterial detail, ArrayList<stMetaFeed> feedList, stShareInfo share_info, stMusicFullInfo musicInfo, int feedNum) {
        this.attach_info = attach_info;
        this.is_finished = is_finished;
        this.detail = detail;
        this.feedList = feedList;
        this.share_info = share_info;
        this.musicInfo = musicInfo;
        this.feedNum = feedNum;
    }

    public stWSWorksPolymerizationRsp(String attach_info, byte is_finished, stMetaMaterial detail, ArrayList<stMetaFeed> feedList, stShareInfo share_info, stMusicFullInfo musicInfo, int feedNum, int likeNum) {
        this.attach_info = attach_info;
        this.is_finished = is_finished;
        this.detail = detail;
        this.feedList = feedList;
        this.share_info = share_info;
        this.musicInfo = musicInfo;
        this.feedNum = feedNum;
        this.likeNum = likeNum;
    }

    public stWSWorksPolymerizationRsp(String attach_info, byte is_finished, stMetaMaterial detail, ArrayList<stMetaFeed> feedList, stShareInfo share_info, stMusicFullInfo musicInfo, int feedNum, int likeNum, stAction action) {
        this.attach_info = attach_info;
        this.is_finished = is_finished;
        this.detail = detail;
        this.feedList = feedList;
        this.share_info = share_info;
        this.musicInfo = musicInfo;
        this.feedNum = feedNum;
        this.likeNum = likeNum;
        this.action = action;
    }

    public stWSWorksPolymerizationRsp(String attach_info, byte is_finished, stMetaMaterial detail, ArrayList<stMetaFeed> feedList, stShareInfo share_info, stMusicFullInfo musicInfo, int feedNum, int likeNum, stAction action, int musicType) {
        this.attach_info = attach_info;
        this.is_finished = is_finished;
        this.detail = detail;
        this.feedList = feedList;
        this.share_info = share_info;
        this.musicInfo = musicInfo;
        this.feedNum = feedNum;
        this.likeNum = likeNum;
        this.action = action;
        this.musicType = musicType;
    }

    public stWSWorksPolymerizationRsp(String attach_info, byte is_finished, stMetaMaterial detail, ArrayList<stMetaFeed> feedList, stShareInfo share_info, stMusicFullInfo musicInfo, int feedNum, int likeNum, stAction action, int musicType, String polyGeoName) {
        this.attach_info = attach_info;
        this.is_finished = is_finished;
        this.detail = detail;
        this.feedList = feedList;
        this.share_info = share_info;
        this.musicInfo = musicInfo;
        this.feedNum = feedNum;
        this.likeNum = likeNum;
        this.action = action;
        this.musicType = musicType;
        this.polyGeoName = polyGeoName;
    }

    public stWSWorksPolymerizationRsp(String attach_info, byte is_finished, stMetaMaterial detail, ArrayList<stMetaFeed> feedList, stShareInfo share_info, stMusicFullInfo musicInfo, int feedNum, int likeNum, stAction action, int musicType, String polyGeoName, long playNum) {
        this.attach_info = attach_info;
        this.is_finished = is_finished;
        this.detail = detail;
        this.feedList = feedList;
        this.share_info = share_info;
        this.musicInfo = musicInfo;
        this.feedNum = feedNum;
        this.likeNum = likeNum;
        this.action = action;
        this.musicType = musicType;
        this.polyGeoName = polyGeoName;
        this.playNum = playNum;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.attach_info != null) {
            jceOutputStream.write(this.attach_info, 0);
        }
        // is_finished is a byte and is written without a null check, so tag 1 is present in every
        // encoding.
        jceOutputStream.write(this.is_finished, 1);
        if (this.detail != null) {
            jceOutputStream.write(this.detail, 2);
        }
        if (this.feedList != null) {
            jceOutputStream.write(this.feedList, 3);
        }
        if (this.share_info != null) {
            jceOutputStream.write(this.share_info, 4);
        }
        if (this.musicInfo != null) {
            jceOutputStream.write(this.musicInfo, 5);
        }
        // feedNum and likeNum are plain ints, so tags 6 and 7 are always written, even when the
        // counts are 0.
        jceOutputStream.write(this.feedNum, 6);
        jceOutputStream.write(this.likeNum, 7);
        if (this.action != null) {
            jceOutputStream.write(this.action, 8);
        }
        // musicType is written unconditionally at tag 9, while polyGeoName at tag 10 drops out
        // when null.
        jceOutputStream.write(this.musicType, 9);
        if (this.polyGeoName != null) {
            jceOutputStream.write(this.polyGeoName, 10);
        }
        // playNum is a long, the only 64-bit field here, and is written under tag 11.
        jceOutputStream.write(this.playNum, 11);
    }

    static {
        // One sample stMetaFeed in the template list gives the reader the element type for tag 3.
        cache_feedList.add(new stMetaFeed());
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.attach_info = jceInputStream.readString(0, false);
        // Primitive reads pass the current field as the fallback, so an absent tag leaves the old
        // value in place instead of resetting it. Reusing one object for several reads can
        // therefore carry values over from an earlier message.
        this.is_finished = jceInputStream.read(this.is_finished, 1, false);
        // Each nested struct is decoded by passing its static template, and the result is cast
        // back to the field type. The false flag makes the tag optional.
        this.detail = (stMetaMaterial) jceInputStream.read(cache_detail, 2, false);
        this.feedList = (ArrayList) jceInputStream.read(cache_feedList, 3, false);
        this.share_info = (stShareInfo) jceInputStream.read(cache_share_info, 4, false);
        this.musicInfo = (stMusicFullInfo) jceInputStream.read(cache_musicInfo, 5, false);
        this.feedNum = jceInputStream.read(this.feedNum, 6, false);
        this.likeNum = jceInputStream.read(this.likeNum, 7, false);
        this.action = (stAction) jceInputStream.read(cache_action, 8, false);
        this.musicType = jceInputStream.read(this.musicType, 9, false);
        this.polyGeoName = jceInputStream.readString(10, false);
        this.playNum = jceInputStream.read(this.playNum, 11, false);
    }
}
