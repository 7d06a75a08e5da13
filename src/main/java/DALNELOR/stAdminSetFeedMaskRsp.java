/*
 * Returns an attach_info string and an integer result as optional JCE tags 0 and 1.
 */
package DALNELOR;

public final class stAdminSetFeedMaskRsp extends com.qq.taf.jce.JceStruct {

    @android.support.annotation.Nullable
    public String attach_info = "";

    public int result = 0;

    public stAdminSetFeedMaskRsp() {
    }

    public stAdminSetFeedMaskRsp(String attach_info) {
        this.attach_info = attach_info;
    }

    public stAdminSetFeedMaskRsp(String attach_info, int result) {
        this.attach_info = attach_info;
        this.result = result;
    }

    /**
     * result is always written, even when it is 0. attach_info is dropped when it is null.
     */
    public void writeTo(com.qq.taf.jce.JceOutputStream os) {
        if (null != attach_info) {
            os.write(attach_info, 0);
        }
        os.write(result, 1);
    }

    /**
     * Both tags are optional. An absent result leaves the field at its previous value.
     */
    public void readFrom(com.qq.taf.jce.JceInputStream is) {
        this.attach_info = is.readString(0, false);
        this.result = is.read(result, 1, false);
    }

    private static final long serialVersionUID = 0L;

}
