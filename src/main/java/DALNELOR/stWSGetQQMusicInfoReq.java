/*
 * Describes a request that sends a list of strings named vecSongMid together with attach_info and
 * an integer type, encoded under JCE tags 0, 1 and 2. The static one-element list tells the reader
 * during readFrom that tag 1 holds strings.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stWSGetQQMusicInfoReq extends JceStruct
{
    private static final long serialVersionUID = 0L;
    /**
     * Shared by every instance and filled once at class load; its single string serves only as a
     * type sample for decoding.
     */
    static ArrayList<String> cache_vecSongMid;
    
    static {
        stWSGetQQMusicInfoReq.cache_vecSongMid = new ArrayList<String>();
        stWSGetQQMusicInfoReq.cache_vecSongMid.add("");
    }
    
    @Nullable
    public String attach_info;
    @Nullable
    public ArrayList<String> vecSongMid;
    public int type;
    
    public stWSGetQQMusicInfoReq() {
        this.attach_info = "";
        this.vecSongMid = null;
        this.type = 0;
    }
    
    public stWSGetQQMusicInfoReq(final String attach_info) {
        this.attach_info = "";
        this.vecSongMid = null;
        this.type = 0;
        this.attach_info = attach_info;
    }
    
    public stWSGetQQMusicInfoReq(final String attach_info, final ArrayList<String> vecSongMid) {
        this.attach_info = "";
        this.vecSongMid = null;
        this.type = 0;
        this.attach_info = attach_info;
        this.vecSongMid = vecSongMid;
    }
    
    /**
     * Stores the caller's list itself, not a copy, so edits the caller makes to it afterwards are
     * sent by writeTo.
     */
    public stWSGetQQMusicInfoReq(final String attach_info, final ArrayList<String> vecSongMid, final int type) {
        this.attach_info = "";
        this.vecSongMid = null;
        this.type = 0;
        this.attach_info = attach_info;
        this.vecSongMid = vecSongMid;
        this.type = type;
    }
    
    /**
     * type is always written as tag 2, so a receiver gets 0 when the caller never set it; the
     * other two tags drop out when their fields are null.
     */
    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        if (this.attach_info != null) {
            jceOutputStream.write(this.attach_info, 0);
        }
        if (this.vecSongMid != null) {
            jceOutputStream.write(this.vecSongMid, 1);
        }
        jceOutputStream.write(this.type, 2);
    }
    
    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        this.attach_info = jceInputStream.readString(0, false);
        this.vecSongMid = (ArrayList<String>)jceInputStream.read(stWSGetQQMusicInfoReq.cache_vecSongMid, 1, false);
        this.type = jceInputStream.read(this.type, 2, false);
    }
}
