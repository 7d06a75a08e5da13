/*
 * Holds a request made of two optional strings, attach_info and person_id, and encodes them as JCE
 * tags 0 and 1, reading them back from the same tags.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stWSGetPraiseListReq extends JceStruct
{
    private static final long serialVersionUID = 0L;
    @Nullable
    public String attach_info;
    @Nullable
    public String person_id;
    
    public stWSGetPraiseListReq() {
        this.attach_info = "";
        this.person_id = "";
    }
    
    public stWSGetPraiseListReq(final String attach_info) {
        this.attach_info = "";
        this.person_id = "";
        this.attach_info = attach_info;
    }
    
    /**
     * Resets both strings to empty before applying the arguments; a null argument is stored and
     * leads writeTo to omit that tag.
     */
    public stWSGetPraiseListReq(final String attach_info, final String person_id) {
        this.attach_info = "";
        this.person_id = "";
        this.attach_info = attach_info;
        this.person_id = person_id;
    }
    
    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        if (this.attach_info != null) {
            jceOutputStream.write(this.attach_info, 0);
        }
        if (this.person_id != null) {
            jceOutputStream.write(this.person_id, 1);
        }
    }
    
    /**
     * Both tags are read as optional, so a stream written with a null field still decodes; unlike
     * the constructors, this path does not restore the empty-string defaults.
     */
    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        this.attach_info = jceInputStream.readString(0, false);
        this.person_id = jceInputStream.readString(1, false);
    }
}
