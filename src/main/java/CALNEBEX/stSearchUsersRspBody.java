/*
 * Pairs a user struct with an int count, encoded as JCE tags 0 and 1. The struct is written only
 * when non-null and is decoded through the static cache_user template, while fans_num is always
 * written.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stSearchUsersRspBody extends JceStruct {
    private static final long serialVersionUID = 0;
    /**
     * The decoder is handed this template so it knows tag 0 holds an stMetaPerson; it is static,
     * built once and shared.
     */
    static stMetaPerson cache_user = new stMetaPerson();
    @Nullable
    public stMetaPerson user = null;
    public int fans_num = 0;

    public stSearchUsersRspBody() {
    }

    public stSearchUsersRspBody(stMetaPerson user) {
        this.user = user;
    }

    public stSearchUsersRspBody(stMetaPerson user, int fans_num) {
        this.user = user;
        this.fans_num = fans_num;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.user != null) {
            jceOutputStream.write(this.user, 0);
        }
        jceOutputStream.write(this.fans_num, 1);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.user = (stMetaPerson) jceInputStream.read(cache_user, 0, false);
        // fans_num passes its current value as the default, so a missing tag 1 leaves it
        // unchanged.
        this.fans_num = jceInputStream.read(this.fans_num, 1, false);
    }
}
