/*
 * Holds a response with a ret code, an errmsg string and a list of stRecommendAlgorithm structs,
 * serialised as JCE tags 0, 1 and 2 in that order. ret is always written; the other two fields
 * only when non-null. The shared static list holds one default struct so readFrom can tell the
 * reader which element type tag 2 contains.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stWSGetRecommendAlgorithmRsp extends JceStruct
{
    private static final long serialVersionUID = 0L;
    static ArrayList<stRecommendAlgorithm> cache_vec_stRecommendAlgorithm;
    
    static {
        stWSGetRecommendAlgorithmRsp.cache_vec_stRecommendAlgorithm = new ArrayList<stRecommendAlgorithm>();
        stWSGetRecommendAlgorithmRsp.cache_vec_stRecommendAlgorithm.add(new stRecommendAlgorithm());
    }
    
    public int ret;
    @Nullable
    public String errmsg;
    @Nullable
    public ArrayList<stRecommendAlgorithm> vec_stRecommendAlgorithm;
    
    public stWSGetRecommendAlgorithmRsp() {
        this.ret = 0;
        this.errmsg = "";
        this.vec_stRecommendAlgorithm = null;
    }
    
    public stWSGetRecommendAlgorithmRsp(final int ret) {
        this.ret = 0;
        this.errmsg = "";
        this.vec_stRecommendAlgorithm = null;
        this.ret = ret;
    }
    
    public stWSGetRecommendAlgorithmRsp(final int ret, final String errmsg) {
        this.ret = 0;
        this.errmsg = "";
        this.vec_stRecommendAlgorithm = null;
        this.ret = ret;
        this.errmsg = errmsg;
    }
    
    /**
     * Each argument overwrites a default set just above it; the list is kept by reference, so
     * later changes to it by the caller reach writeTo.
     */
    public stWSGetRecommendAlgorithmRsp(final int ret, final String errmsg, final ArrayList<stRecommendAlgorithm> vec_stRecommendAlgorithm) {
        this.ret = 0;
        this.errmsg = "";
        this.vec_stRecommendAlgorithm = null;
        this.ret = ret;
        this.errmsg = errmsg;
        this.vec_stRecommendAlgorithm = vec_stRecommendAlgorithm;
    }
    
    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        if (this.errmsg != null) {
            jceOutputStream.write(this.errmsg, 1);
        }
        if (this.vec_stRecommendAlgorithm != null) {
            jceOutputStream.write(this.vec_stRecommendAlgorithm, 2);
        }
    }
    
    /**
     * ret is read with its current value as fallback, so if tag 0 is missing a fresh object
     * reports 0 while a reused one keeps its earlier code; errmsg and the list get no such
     * fallback.
     */
    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        this.ret = jceInputStream.read(this.ret, 0, false);
        this.errmsg = jceInputStream.readString(1, false);
        this.vec_stRecommendAlgorithm = (ArrayList<stRecommendAlgorithm>)jceInputStream.read(stWSGetRecommendAlgorithmRsp.cache_vec_stRecommendAlgorithm, 2, false);
    }
}
