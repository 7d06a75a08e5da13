/*
 * Carries an identifier and two string lists, encoded as JCE tags 0, 1 and 2. writeTo emits each
 * field only when it is non-null. readFrom reads all three tags as optional, using two static
 * one-element string lists as templates for the element type.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stPersonalAuxiliaryRecord extends JceStruct {
    private static final long serialVersionUID = 0;
    /**
     * cache_workList is created at its declaration and cache_interests in the static block. Each
     * ends up holding one "" so the decoder knows the list holds strings, and both are filled
     * before any instance can call readFrom.
     */
    static ArrayList<String> cache_workList = new ArrayList<>();
    static ArrayList<String> cache_interests;
    @Nullable
    public String personid = "";
    @Nullable
    public ArrayList<String> workList = null;
    @Nullable
    public ArrayList<String> interests = null;

    static {
        cache_workList.add("");
        cache_interests = new ArrayList<>();
        cache_interests.add("");
    }

    public stPersonalAuxiliaryRecord() {
    }

    public stPersonalAuxiliaryRecord(String personid) {
        this.personid = personid;
    }

    public stPersonalAuxiliaryRecord(String personid, ArrayList<String> workList) {
        this.personid = personid;
        this.workList = workList;
    }

    public stPersonalAuxiliaryRecord(String personid, ArrayList<String> workList, ArrayList<String> interests) {
        this.personid = personid;
        this.workList = workList;
        this.interests = interests;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.personid != null) {
            jceOutputStream.write(this.personid, 0);
        }
        if (this.workList != null) {
            jceOutputStream.write(this.workList, 1);
        }
        if (this.interests != null) {
            jceOutputStream.write(this.interests, 2);
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.personid = jceInputStream.readString(0, false);
        // Tags 1 and 2 each decode against their own template, and the raw ArrayList results are
        // cast back.
        this.workList = (ArrayList) jceInputStream.read(cache_workList, 1, false);
        this.interests = (ArrayList) jceInputStream.read(cache_interests, 2, false);
    }
}
