/*
 * Pairs an integer type with an optional stScheme for a detail promotion slot, encoded as JCE tags
 * 0 and 1. The type is always written, and the scheme is written only when it is non-null.
 */
package DALNELOR;

/**
 * 详情运营位
 */

public final class stAction extends com.qq.taf.jce.JceStruct {

    /**
     * 详情运营位 type选项
     */
    public int type = 0;

    /**
     * 详情运营位 info scheme字段
     */
    @android.support.annotation.Nullable
    public stScheme scheme = null;

    public stAction() {
    }

    public stAction(int type) {
        this.type = type;
    }

    public stAction(int type, stScheme scheme) {
        this.type = type;
        this.scheme = scheme;
    }

    public void writeTo(com.qq.taf.jce.JceOutputStream os) {
        os.write(type, 0);
        if (null != scheme) {
            os.write(scheme, 1);
        }
    }

    static int cache_type = 0;
    /**
     * This template is handed to is.read so that tag 1 is decoded as an stScheme.
     */
    static stScheme cache_scheme = new stScheme();

    public void readFrom(com.qq.taf.jce.JceInputStream is) {
        // The current type is passed as the default, so an absent tag 0 leaves the field
        // unchanged.
        this.type = is.read(type, 0, false);
        this.scheme = (stScheme) is.read(cache_scheme, 1, false);
    }

    private static final long serialVersionUID = 0L;

}
