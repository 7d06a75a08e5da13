/*
 * Request naming a material and a geo id along with two integer options, serialized to JCE tags 0
 * to 5. writeTo and readFrom use the same tag for each field: attach_info 0, type 1, materialId 2,
 * materialName 3, polyGeoID 4, contentMode 5. The constructors take a growing prefix of that same
 * tag order, so any field not passed keeps its initializer.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stWSWorksPolymerizationReq extends JceStruct {
    private static final long serialVersionUID = 0L;
    @Nullable
    public String attach_info = "";
    public int contentMode = 0;
    @Nullable
    public String materialId = "";
    @Nullable
    public String materialName = "";
    @Nullable
    public String polyGeoID = "";
    /**
     * Defaults to 1 rather than 0, so a request built with only attach_info, or a fresh object
     * read from input lacking tag 1, carries type 1.
     */
    public int type = 1;

    public stWSWorksPolymerizationReq() {
    }

    public stWSWorksPolymerizationReq(String attach_info) {
        this.attach_info = attach_info;
    }

    public stWSWorksPolymerizationReq(String attach_info, int type) {
        this.attach_info = attach_info;
        this.type = type;
    }

    public stWSWorksPolymerizationReq(String attach_info, int type, String materialId) {
        this.attach_info = attach_info;
        this.type = type;
        this.materialId = materialId;
    }

    public stWSWorksPolymerizationReq(String attach_info, int type, String materialId, String materialName) {
        this.attach_info = attach_info;
        this.type = type;
        this.materialId = materialId;
        this.materialName = materialName;
    }

    public stWSWorksPolymerizationReq(String attach_info, int type, String materialId, String materialName, String polyGeoID) {
        this.attach_info = attach_info;
        this.type = type;
        this.materialId = materialId;
        this.materialName = materialName;
        this.polyGeoID = polyGeoID;
    }

    public stWSWorksPolymerizationReq(String attach_info, int type, String materialId, String materialName, String polyGeoID, int contentMode) {
        this.attach_info = attach_info;
        this.type = type;
        this.materialId = materialId;
        this.materialName = materialName;
        this.polyGeoID = polyGeoID;
        this.contentMode = contentMode;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.attach_info != null) {
            jceOutputStream.write(this.attach_info, 0);
        }
        // The two int fields, type and contentMode, are written unconditionally; only the string
        // fields are guarded against null.
        jceOutputStream.write(this.type, 1);
        if (this.materialId != null) {
            jceOutputStream.write(this.materialId, 2);
        }
        if (this.materialName != null) {
            jceOutputStream.write(this.materialName, 3);
        }
        if (this.polyGeoID != null) {
            jceOutputStream.write(this.polyGeoID, 4);
        }
        jceOutputStream.write(this.contentMode, 5);
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.attach_info = jceInputStream.readString(0, false);
        // Passing this.type as the fallback keeps the current value when tag 1 is absent, so a
        // fresh object reads as type 1, not 0.
        this.type = jceInputStream.read(this.type, 1, false);
        this.materialId = jceInputStream.readString(2, false);
        this.materialName = jceInputStream.readString(3, false);
        this.polyGeoID = jceInputStream.readString(4, false);
        this.contentMode = jceInputStream.read(this.contentMode, 5, false);
    }
}
