/*
 * Carries one person id string at optional JCE tag 0.
 */
package DALNELOR;

public final class stBlockRecommPersonReq extends com.qq.taf.jce.JceStruct {

    @android.support.annotation.Nullable
    public String person_id = "";

    public stBlockRecommPersonReq() {
    }

    public stBlockRecommPersonReq(String person_id) {
        this.person_id = person_id;
    }

    /**
     * A null person_id is omitted, which leaves the encoded struct empty. readFrom accepts that
     * case because tag 0 is optional there.
     */
    public void writeTo(com.qq.taf.jce.JceOutputStream os) {
        if (null != person_id) {
            os.write(person_id, 0);
        }
    }

    public void readFrom(com.qq.taf.jce.JceInputStream is) {
        this.person_id = is.readString(0, false);
    }

    private static final long serialVersionUID = 0L;

}
