/*
 * Holds the same four values as stWSApiGetEssenceReq but in a different tag order. The user id is
 * at tag 0 and size at tag 1, both required on read, followed by the optional nested stBlackList
 * at tag 2 and the optional string map at tag 3. Because the tag numbers differ, its bytes do not
 * line up with those of the other request classes.
 */
package DALRANO;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class stWSApiGetRecommend1ExtReq extends JceStruct {

    private static final long serialVersionUID = 0L;

    public stWSApiGetRecommend1ExtReq() {
    }

    public stWSApiGetRecommend1ExtReq(@Nullable String userid) {
        this.userid = userid;
    }

    public stWSApiGetRecommend1ExtReq(@Nullable String userid, int size) {
        this.userid = userid;
        this.size = size;
    }

    public stWSApiGetRecommend1ExtReq(@Nullable String userid, int size, @Nullable stBlackList black_list) {
        this.userid = userid;
        this.size = size;
        this.black_list = black_list;
    }

    public stWSApiGetRecommend1ExtReq(@Nullable String userid, int size, @Nullable stBlackList black_list, @Nullable Map<String, String> attach_info) {
        this.userid = userid;
        this.size = size;
        this.black_list = black_list;
        this.attach_info = attach_info;
    }

    @Nullable
    public String userid = "";

    public int size = 0;

    @Nullable
    public stBlackList black_list = null;

    @Nullable
    public Map<String, String> attach_info = null;

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(userid, 0);
        // size is always written, which matches its required read at tag 1.
        _os.write(size, 1);
        if (null != black_list) {
            _os.write(black_list, 2);
        }
        if (null != attach_info) {
            _os.write(attach_info, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.userid = _is.readString(0, true);
        // Both leading tags use the required flag, so a stream lacking either the user id or size
        // fails to decode; for example, a stream carrying only tags 2 and 3 is rejected.
        this.size = _is.read(this.size, 1, true);
        this.black_list = (stBlackList) _is.read(cache_black_list, 2, false);
        this.attach_info = (Map<String, String>) _is.read(cache_attach_info, 3, false);
    }

    /**
     * Templates for the optional tags 2 and 3, shared by all instances.
     */
    static stBlackList cache_black_list = new stBlackList();

    static Map<String, String> cache_attach_info = new HashMap<String, String>();
    static {
        cache_attach_info.put("", "");
    }
}
