/*
 * Bundles a required user id, an optional nested stBlackList, an optional string map and an int
 * size, encoded with JCE under tags 0 to 3. Only tag 0 is required on read, and null nested values
 * are skipped on write. The static caches give readFrom a struct template and a map template for
 * tags 1 and 2.
 */
package DALRANO;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class stGetRecommend2Req extends JceStruct {

    private static final long serialVersionUID = 0L;

    public stGetRecommend2Req() {
    }

    public stGetRecommend2Req(@Nullable String userid) {
        this.userid = userid;
    }

    public stGetRecommend2Req(@Nullable String userid, @Nullable stBlackList black_list) {
        this.userid = userid;
        this.black_list = black_list;
    }

    public stGetRecommend2Req(@Nullable String userid, @Nullable stBlackList black_list, @Nullable Map<String, String> attach_info) {
        this.userid = userid;
        this.black_list = black_list;
        this.attach_info = attach_info;
    }

    public stGetRecommend2Req(@Nullable String userid, @Nullable stBlackList black_list, @Nullable Map<String, String> attach_info, int size) {
        this.userid = userid;
        this.black_list = black_list;
        this.attach_info = attach_info;
        this.size = size;
    }

    @Nullable
    public String userid = "";

    @Nullable
    public stBlackList black_list = null;

    @Nullable
    public Map<String, String> attach_info = null;

    public int size = 0;

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(userid, 0);
        if (null != black_list) {
            _os.write(black_list, 1);
        }
        if (null != attach_info) {
            _os.write(attach_info, 2);
        }
        _os.write(size, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.userid = _is.readString(0, true);
        // The nested struct is decoded through cache_black_list, which tells the reader which
        // JceStruct type sits at tag 1.
        this.black_list = (stBlackList) _is.read(cache_black_list, 1, false);
        this.attach_info = (Map<String, String>) _is.read(cache_attach_info, 2, false);
        // size is optional here and keeps its current value when tag 3 is missing, unlike
        // stWSApiGetRecommend1ExtReq, which puts size at the required tag 1.
        this.size = _is.read(this.size, 3, false);
    }

    static stBlackList cache_black_list = new stBlackList();

    static Map<String, String> cache_attach_info = new HashMap<String, String>();
    static {
        cache_attach_info.put("", "");
    }
}
