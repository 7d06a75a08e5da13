/*
 * Response with attachInfo at tag 0, isFinished at tag 1 (default true), collectionInfoList of
 * stMetaCollectionInfo at tag 2 and collectionNum at tag 3. writeTo drops the string and the list
 * when they are null and writes the flag and the int on every call. readFrom decodes the list
 * against a static one-element sample filled once in the static initializer.
 */
package DALNELOR;

import CALNEBEX.stMetaCollectionInfo;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stWSGetFollowCollectionListRsp extends JceStruct {
    private static final long serialVersionUID = 0L;

    @Nullable
    public String attachInfo = "";
    public boolean isFinished = true;
    @Nullable
    public ArrayList<stMetaCollectionInfo> collectionInfoList = null;
    public int collectionNum = 0;

    public stWSGetFollowCollectionListRsp() {

    }

    public stWSGetFollowCollectionListRsp(String attachInfo) {
        this.attachInfo = attachInfo;
    }

    public stWSGetFollowCollectionListRsp(String attachInfo, boolean isFinished) {
        this.attachInfo = attachInfo;
        this.isFinished = isFinished;
    }

    public stWSGetFollowCollectionListRsp(String attachInfo, boolean isFinished, ArrayList<stMetaCollectionInfo> collectionInfoList) {
        this.attachInfo = attachInfo;
        this.isFinished = isFinished;
        this.collectionInfoList = collectionInfoList;
    }

    /**
     * The last argument, iCollectionNum, goes into collectionNum, which is encoded at tag 3.
     */
    public stWSGetFollowCollectionListRsp(String attachInfo, boolean isFinished, ArrayList<stMetaCollectionInfo> collectionInfoList, int iCollectionNum) {
        this.attachInfo = attachInfo;
        this.isFinished = isFinished;
        this.collectionInfoList = collectionInfoList;
        this.collectionNum = iCollectionNum;
    }

    /**
     * The write order follows tags 0 to 3, which is also the order readFrom reads them in.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.attachInfo) {
            _os.write(this.attachInfo, 0);
        }
        _os.write(this.isFinished, 1);
        if (null != this.collectionInfoList) {
            _os.write(this.collectionInfoList, 2);
        }
        _os.write(this.collectionNum, 3);
    }

    /**
     * This is a sample list whose single stMetaCollectionInfo tells the decoder what type to build
     * for each item at tag 2. It is shared by all instances.
     */
    static ArrayList<stMetaCollectionInfo> cache_collectionInfoList;

    static {
        cache_collectionInfoList = new ArrayList<>();
        cache_collectionInfoList.add(new stMetaCollectionInfo());
    }

    /**
     * isFinished and collectionNum fall back to their current values, so a stream missing tag 1
     * leaves isFinished true on a fresh instance.
     */
    public void readFrom(JceInputStream _is) {
        this.attachInfo = _is.readString(0, false);
        this.isFinished = _is.read(this.isFinished, 1, false);
        // The cast is unchecked and depends on tag 2 holding items of the sample's type.
        this.collectionInfoList = (ArrayList<stMetaCollectionInfo>) _is.read(cache_collectionInfoList, 2, false);
        this.collectionNum = _is.read(this.collectionNum, 3, false);
    }

}
