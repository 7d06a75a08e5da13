/*
 * Carries a list of person id strings as its only JCE field, tag 0, which is mandatory on read.
 */
package DALNELOR;

public final class stBatchCheckFollowReq extends com.qq.taf.jce.JceStruct {

    @android.support.annotation.Nullable
    public java.util.ArrayList<String> person_ids = null;

    public stBatchCheckFollowReq() {
    }

    public stBatchCheckFollowReq(java.util.ArrayList<String> person_ids) {
        this.person_ids = person_ids;
    }

    /**
     * The list is written with no null check, so person_ids must be set before writeTo is called.
     */
    public void writeTo(com.qq.taf.jce.JceOutputStream os) {
        os.write(person_ids, 0);
    }

    /**
     * This template list holds one empty string, which tells is.read that tag 0 is a list of
     * strings.
     */
    static java.util.ArrayList<String> cache_person_ids;

    static {
        cache_person_ids = new java.util.ArrayList<>();
        String t0 = "";
        cache_person_ids.add(t0);
    }

    /**
     * This is a required read, so decoding fails when tag 0 is absent.
     */
    public void readFrom(com.qq.taf.jce.JceInputStream is) {
        this.person_ids = (java.util.ArrayList<String>) is
                .read(cache_person_ids,
                        0,
                        true);
    }

    private static final long serialVersionUID = 0L;

}
