/*
 * Carries a single optional person_id string as JCE tag 0, writing it only when non-null and
 * reading it back from the same tag.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stWSGetRecommendAlgorithmReq extends JceStruct
{
    private static final long serialVersionUID = 0L;
    @Nullable
    public String person_id;
    
    public stWSGetRecommendAlgorithmReq() {
        this.person_id = "";
    }
    
    /**
     * Resets person_id to empty and then replaces it with the argument, which may be null and then
     * makes writeTo send nothing.
     */
    public stWSGetRecommendAlgorithmReq(final String person_id) {
        this.person_id = "";
        this.person_id = person_id;
    }
    
    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        if (this.person_id != null) {
            jceOutputStream.write(this.person_id, 0);
        }
    }
    
    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        this.person_id = jceInputStream.readString(0, false);
    }
}
