/*
 * Response with attach_info at tag 0, the ints iTotalNum and iIsFinished at tags 1 and 2, and the
 * list vecMatMusic of stMetaMaterial at tag 3. The string and the list are omitted when null, and
 * the ints are written on every call. Decoding the list relies on a static sample list prepared
 * once in the static initializer.
 */
package DALNELOR;

import CALNEBEX.stMetaMaterial;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stWSGetCollectMusicListRsp extends JceStruct {

    private static final long serialVersionUID = 0L;

    @Nullable
    public String attach_info = "";
    public int iTotalNum = 0;
    /**
     * This is an int rather than a boolean, and it is encoded as an int at tag 2.
     */
    public int iIsFinished = 0;
    @Nullable
    public ArrayList<stMetaMaterial> vecMatMusic = null;

    public stWSGetCollectMusicListRsp() {

    }

    public stWSGetCollectMusicListRsp(String attach_info) {
        this.attach_info = attach_info;
    }

    public stWSGetCollectMusicListRsp(String attach_info, int iTotalNum) {
        this.attach_info = attach_info;
        this.iTotalNum = iTotalNum;
    }

    public stWSGetCollectMusicListRsp(String attach_info, int iTotalNum, int iIsFinished) {
        this.attach_info = attach_info;
        this.iTotalNum = iTotalNum;
        this.iIsFinished = iIsFinished;
    }

    public stWSGetCollectMusicListRsp(String attach_info, int iTotalNum, int iIsFinished, ArrayList<stMetaMaterial> vecMatMusic) {
        this.attach_info = attach_info;
        this.iTotalNum = iTotalNum;
        this.iIsFinished = iIsFinished;
        this.vecMatMusic = vecMatMusic;
    }

    public void writeTo(JceOutputStream _os) {
        if (null != this.attach_info) {
            _os.write(this.attach_info, 0);
        }
        _os.write(this.iTotalNum, 1);
        _os.write(this.iIsFinished, 2);
        if (null != this.vecMatMusic) {
            _os.write(this.vecMatMusic, 3);
        }
    }

    /**
     * This one-element list is created only in the static block and is shared across all
     * instances. readFrom passes it so the decoder knows that list items are stMetaMaterial, and
     * this class never changes it afterwards.
     */
    static ArrayList<stMetaMaterial> cache_vecMatMusic;

    static {
        cache_vecMatMusic = new ArrayList<>();
        cache_vecMatMusic.add(new stMetaMaterial());
    }

    /**
     * Tags are read in the same ascending order writeTo writes them, each one as optional.
     */
    public void readFrom(JceInputStream _is) {
        this.attach_info = _is.readString(0, false);
        this.iTotalNum = _is.read(this.iTotalNum, 1, false);
        this.iIsFinished = _is.read(this.iIsFinished, 2, false);
        // The unchecked cast assumes tag 3 holds a list whose items match the sample's type.
        this.vecMatMusic = (ArrayList<stMetaMaterial>) _is.read(cache_vecMatMusic, 3, false);
    }

}
