/*
 * Holds a request of attach_info and an integer type, written as JCE tags 0 and 1 and read back
 * from the same tags.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stWSGetRecommendTopicReq extends JceStruct
{
    private static final long serialVersionUID = 0L;
    @Nullable
    public String attach_info;
    public int type;
    
    public stWSGetRecommendTopicReq() {
        this.attach_info = "";
        this.type = 0;
    }
    
    public stWSGetRecommendTopicReq(final String attach_info) {
        this.attach_info = "";
        this.type = 0;
        this.attach_info = attach_info;
    }
    
    public stWSGetRecommendTopicReq(final String attach_info, final int type) {
        this.attach_info = "";
        this.type = 0;
        this.attach_info = attach_info;
        this.type = type;
    }
    
    /**
     * type is always written, so a request whose type was never set sends 0; attach_info is
     * skipped when null.
     */
    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        if (this.attach_info != null) {
            jceOutputStream.write(this.attach_info, 0);
        }
        jceOutputStream.write(this.type, 1);
    }
    
    /**
     * If tag 1 is absent, type keeps its current value, which is 0 for a fresh object.
     */
    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        this.attach_info = jceInputStream.readString(0, false);
        this.type = jceInputStream.read(this.type, 1, false);
    }
}
