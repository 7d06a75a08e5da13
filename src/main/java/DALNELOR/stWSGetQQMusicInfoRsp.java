/*
 * Holds a response with the integer pair iRet and iSubRet, the strMsg string, attach_info and a
 * map from string keys to stMusicFullInfo, and moves them through the JCE tagged format under tags
 * 0 to 4. The static map is a decoding template shared by all instances. readFrom passes it so the
 * reader knows to build stMusicFullInfo values for tag 4.
 */
package DALNELOR;

import CALNEBEX.stMusicFullInfo;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class stWSGetQQMusicInfoRsp extends JceStruct
{
    private static final long serialVersionUID = 0L;
    /**
     * Given one entry at class load so the reader can see both the key type and the struct value
     * type it must decode.
     */
    static Map<String, stMusicFullInfo> cache_mapSongInfo;
    
    static {
        (stWSGetQQMusicInfoRsp.cache_mapSongInfo = new HashMap<String, stMusicFullInfo>()).put("", new stMusicFullInfo());
    }
    
    @Nullable
    public String attach_info;
    public int iRet;
    public int iSubRet;
    @Nullable
    public String strMsg;
    @Nullable
    public Map<String, stMusicFullInfo> mapSongInfo;
    
    /**
     * The two integer codes start at 0 and the strings at empty, so an object that was never
     * decoded reads as iRet 0 with an empty message.
     */
    public stWSGetQQMusicInfoRsp() {
        this.attach_info = "";
        this.iRet = 0;
        this.iSubRet = 0;
        this.strMsg = "";
        this.mapSongInfo = null;
    }
    
    public stWSGetQQMusicInfoRsp(final String attach_info) {
        this.attach_info = "";
        this.iRet = 0;
        this.iSubRet = 0;
        this.strMsg = "";
        this.mapSongInfo = null;
        this.attach_info = attach_info;
    }
    
    public stWSGetQQMusicInfoRsp(final String attach_info, final int iRet) {
        this.attach_info = "";
        this.iRet = 0;
        this.iSubRet = 0;
        this.strMsg = "";
        this.mapSongInfo = null;
        this.attach_info = attach_info;
        this.iRet = iRet;
    }
    
    public stWSGetQQMusicInfoRsp(final String attach_info, final int iRet, final int iSubRet) {
        this.attach_info = "";
        this.iRet = 0;
        this.iSubRet = 0;
        this.strMsg = "";
        this.mapSongInfo = null;
        this.attach_info = attach_info;
        this.iRet = iRet;
        this.iSubRet = iSubRet;
    }
    
    public stWSGetQQMusicInfoRsp(final String attach_info, final int iRet, final int iSubRet, final String strMsg) {
        this.attach_info = "";
        this.iRet = 0;
        this.iSubRet = 0;
        this.strMsg = "";
        this.mapSongInfo = null;
        this.attach_info = attach_info;
        this.iRet = iRet;
        this.iSubRet = iSubRet;
        this.strMsg = strMsg;
    }
    
    /**
     * Like the shorter constructors, it first restores all defaults and then applies the arguments
     * in tag order, keeping the map by reference rather than copying it.
     */
    public stWSGetQQMusicInfoRsp(final String attach_info, final int iRet, final int iSubRet, final String strMsg, final Map<String, stMusicFullInfo> mapSongInfo) {
        this.attach_info = "";
        this.iRet = 0;
        this.iSubRet = 0;
        this.strMsg = "";
        this.mapSongInfo = null;
        this.attach_info = attach_info;
        this.iRet = iRet;
        this.iSubRet = iSubRet;
        this.strMsg = strMsg;
        this.mapSongInfo = mapSongInfo;
    }
    
    /**
     * iRet and iSubRet are written unconditionally as tags 1 and 2, while tags 0, 3 and 4 appear
     * only for non-null fields; with strMsg null the stream carries tags 0, 1, 2 and 4.
     */
    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        if (this.attach_info != null) {
            jceOutputStream.write(this.attach_info, 0);
        }
        jceOutputStream.write(this.iRet, 1);
        jceOutputStream.write(this.iSubRet, 2);
        if (this.strMsg != null) {
            jceOutputStream.write(this.strMsg, 3);
        }
        if (this.mapSongInfo != null) {
            jceOutputStream.write(this.mapSongInfo, 4);
        }
    }
    
    /**
     * If tag 1 or 2 is missing, iRet or iSubRet keeps its value from before the call, so a reused
     * object can report codes left from an earlier decode.
     */
    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        this.attach_info = jceInputStream.readString(0, false);
        this.iRet = jceInputStream.read(this.iRet, 1, false);
        this.iSubRet = jceInputStream.read(this.iSubRet, 2, false);
        this.strMsg = jceInputStream.readString(3, false);
        this.mapSongInfo = (Map<String, stMusicFullInfo>)jceInputStream.read(stWSGetQQMusicInfoRsp.cache_mapSongInfo, 4, false);
    }
}
