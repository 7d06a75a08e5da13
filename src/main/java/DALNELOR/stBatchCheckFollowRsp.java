/*
 * Maps person id strings to integer results, carried in a single mandatory JCE tag 0.
 */
package DALNELOR;

public final class stBatchCheckFollowRsp extends com.qq.taf.jce.JceStruct {

    @android.support.annotation.Nullable
    public java.util.Map<String, Integer> results = null;

    public stBatchCheckFollowRsp() {
    }

    public stBatchCheckFollowRsp(java.util.Map<String, Integer> results) {
        this.results = results;
    }

    /**
     * The map is written without a null check, so results must be set before writeTo is called.
     */
    public void writeTo(com.qq.taf.jce.JceOutputStream os) {
        os.write(results, 0);
    }

    /**
     * This template map holds one String-to-Integer entry, which tells is.read the key and value
     * types for tag 0.
     */
    static java.util.Map<String, Integer> cache_results;

    static {
        cache_results = new java.util.HashMap<>();
        String t0 = "";
        Integer t1 = 0;
        cache_results.put(t0, t1);
    }

    /**
     * This is a required read. The decoded map replaces results, and the cast is unchecked.
     */
    public void readFrom(com.qq.taf.jce.JceInputStream is) {
        this.results = (java.util.Map<String, Integer>) is
                .read(cache_results,
                        0,
                        true);
    }

    private static final long serialVersionUID = 0L;

}
