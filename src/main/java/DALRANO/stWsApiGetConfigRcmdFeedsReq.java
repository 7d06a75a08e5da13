/*
 * Request struct with a userid, a size, an optional stBlackList and an optional string map,
 * encoded as JCE tags 0, 1, 2 and 3. writeTo and readFrom must keep the same tag numbers. userid
 * and size are always sent and are required when reading; the other two are sent only if non-null
 * and are read as optional. The shared static cache_ objects give readFrom the types to build.
 */
package DALRANO;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class stWsApiGetConfigRcmdFeedsReq extends JceStruct {

    static stBlackList cache_black_list = new stBlackList();
    /**
     * Created here and given its single empty-key entry in the static block, so it holds one
     * sample pair before any readFrom call.
     */
    static Map<String, String> cache_attach_info = new HashMap<>();

    static {
        cache_attach_info.put("", "");
    }

    @Nullable
    public String userid = "";

    public int size = 0;

    @Nullable
    public stBlackList black_list = null;

    @Nullable
    public Map<String, String> attach_info = null;

    public stWsApiGetConfigRcmdFeedsReq() {
    }

    public stWsApiGetConfigRcmdFeedsReq(String userid) {
        this.userid = userid;
    }

    public stWsApiGetConfigRcmdFeedsReq(String userid, int size) {
        this.userid = userid;
        this.size = size;
    }

    public stWsApiGetConfigRcmdFeedsReq(String userid, int size, stBlackList black_list) {
        this.userid = userid;
        this.size = size;
        this.black_list = black_list;
    }

    public stWsApiGetConfigRcmdFeedsReq(String userid, int size, stBlackList black_list, Map<String, String> attach_info) {
        this.userid = userid;
        this.size = size;
        this.black_list = black_list;
        this.attach_info = attach_info;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(userid, 0);
        jceOutputStream.write(size, 1);

        if (null != black_list) {
            jceOutputStream.write(black_list, 2);
        }

        if (null != attach_info) {
            jceOutputStream.write(attach_info, 3);
        }
    }

    private static final long serialVersionUID = 0L;


    public void readFrom(JceInputStream jceInputStream) {
        userid = jceInputStream.readString(0, true);

        size = jceInputStream.read(size, 1, true);

        // Read as optional, so a stream from a writeTo that skipped a null black_list still
        // decodes; cache_black_list supplies the struct type.
        black_list = (stBlackList) jceInputStream.read(cache_black_list, 2, false);

        attach_info = (Map<String, String>) jceInputStream.read(cache_attach_info, 3, false);
    }

}
