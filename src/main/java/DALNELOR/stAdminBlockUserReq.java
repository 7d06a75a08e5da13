/*
 * Carries a person id string and two integers, op and type, as JCE tags 0 to 2.
 */
package DALNELOR;

public final class stAdminBlockUserReq extends com.qq.taf.jce.JceStruct {

    @android.support.annotation.Nullable
    public String person_id = "";

    public int op = 0;

    public int type = 0;

    public stAdminBlockUserReq() {
    }

    public stAdminBlockUserReq(String person_id) {
        this.person_id = person_id;
    }

    public stAdminBlockUserReq(String person_id, int op) {
        this.person_id = person_id;
        this.op = op;
    }

    public stAdminBlockUserReq(String person_id, int op, int type) {
        this.person_id = person_id;
        this.op = op;
        this.type = type;
    }

    /**
     * All three fields are written unconditionally, so person_id must be non-null before writeTo
     * is called.
     */
    public void writeTo(com.qq.taf.jce.JceOutputStream os) {
        os.write(person_id, 0);
        os.write(op, 1);
        os.write(type, 2);
    }

    /**
     * Tags 0 and 1 are required on read, and decoding fails without them. Only type at tag 2 may
     * be missing, and in that case it keeps its current value.
     */
    public void readFrom(com.qq.taf.jce.JceInputStream is) {
        this.person_id = is.readString(0, true);
        this.op = is.read(op, 1, true);
        this.type = is.read(type, 2, false);
    }

    private static final long serialVersionUID = 0L;

}
