/*
 * Packs an authorization request, made of a type, an action and three optional token strings, into
 * JCE form. writeTo and readFrom share the tag numbers 0, 1, 2, 5 and 6. Neither method uses tags
 * 3 or 4, so any added field must pick a number that clashes with none of the existing ones on
 * both sides. The constructors set a prefix of the five fields.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stChainAuth extends JceStruct {
    private static final long serialVersionUID = 0L;
    public int auth_type = 0;
    public int action = 0;
    @Nullable
    public String open_id = "";
    @Nullable
    public String open_token = "";
    @Nullable
    public String refresh_token = "";

    public stChainAuth() {
    }

    public stChainAuth(int auth_type) {
        this.auth_type = auth_type;
    }

    public stChainAuth(int auth_type, int action) {
        this.auth_type = auth_type;
        this.action = action;
    }

    public stChainAuth(int auth_type, int action, String open_id) {
        this.auth_type = auth_type;
        this.action = action;
        this.open_id = open_id;
    }

    public stChainAuth(int auth_type, int action, String open_id, String open_token) {
        this.auth_type = auth_type;
        this.action = action;
        this.open_id = open_id;
        this.open_token = open_token;
    }

    public stChainAuth(int auth_type, int action, String open_id, String open_token, String refresh_token) {
        this.auth_type = auth_type;
        this.action = action;
        this.open_id = open_id;
        this.open_token = open_token;
        this.refresh_token = refresh_token;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.auth_type, 0);
        jceOutputStream.write(this.action, 1);
        // Each of the three strings is emitted only when non-null. The two ints at tags 0 and 1
        // are always written.
        if (this.open_id != null) {
            jceOutputStream.write(this.open_id, 2);
        }
        if (this.open_token != null) {
            jceOutputStream.write(this.open_token, 5);
        }
        if (this.refresh_token != null) {
            jceOutputStream.write(this.refresh_token, 6);
        }
    }

    /**
     * All tags are optional here. The int reads fall back to the current field value when their
     * tag is missing.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.auth_type = jceInputStream.read(this.auth_type, 0, false);
        this.action = jceInputStream.read(this.action, 1, false);
        this.open_id = jceInputStream.readString(2, false);
        this.open_token = jceInputStream.readString(5, false);
        this.refresh_token = jceInputStream.readString(6, false);
    }
}
