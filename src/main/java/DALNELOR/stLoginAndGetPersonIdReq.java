/*
 * Carries two strings, two ints and an optional stMetaPerson through JCE encoding at tags 0 to 4.
 * Tags 0, 2 and 4 are always written, while anonymousID and person are skipped when null. Tag 0 is
 * the only field read as required. Constructors take a prefix of the fields in tag order.
 */
package DALNELOR;

import CALNEBEX.stMetaPerson;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stLoginAndGetPersonIdReq extends JceStruct
{
    private static final long serialVersionUID = 0L;
    /**
     * Type sample for decoding the struct at tag 3; it is shared by all instances and never
     * written.
     */
    static stMetaPerson cache_person = new stMetaPerson();
@Nullable
public String nothing;
@Nullable
public String anonymousID;
public int source;
@Nullable
public stMetaPerson person;
/**
 * Only the five-argument constructor assigns this, so every other constructor leaves it at Java's
 * default of 0, and tag 4 is then written as 0.
 */
public int haveGotUserBasicInfo;
    public stLoginAndGetPersonIdReq()
    {
        nothing = "";
        anonymousID = "";
        source = 0;
        person = null;
    }

    public stLoginAndGetPersonIdReq(String nothing)
    {
        anonymousID = "";
        source = 0;
        person = null;
        this.nothing = nothing;
    }

    public stLoginAndGetPersonIdReq(String nothing, String anonymousID)
    {
        source = 0;
        person = null;
        this.nothing = nothing;
        this.anonymousID = anonymousID;
    }

    public stLoginAndGetPersonIdReq(String nothing, String anonymousID, int source)
    {
        person = null;
        this.nothing = nothing;
        this.anonymousID = anonymousID;
        this.source = source;
    }

    public stLoginAndGetPersonIdReq(String nothing, String anonymousID, int source, stMetaPerson person)
    {
        this.nothing = nothing;
        this.anonymousID = anonymousID;
        this.source = source;
        this.person = person;
    }

    public stLoginAndGetPersonIdReq(String nothing, String anonymousID, int source, stMetaPerson person, int haveGotUserBasicInfo)
    {
        this.nothing = nothing;
        this.anonymousID = anonymousID;
        this.source = source;
        this.person = person;
        this.haveGotUserBasicInfo = haveGotUserBasicInfo;
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(nothing, 0);
        if (anonymousID != null)
        {
            jceoutputstream.write(anonymousID, 1);
        }
        jceoutputstream.write(source, 2);
        if (person != null)
        {
            jceoutputstream.write(person, 3);
        }
        jceoutputstream.write(haveGotUserBasicInfo, 4);
    }

    @Override
    public void readFrom(JceInputStream jceinputstream)
    {
        // Tag 0 is required: a stream without it makes decoding fail before the later fields are
        // read.
        nothing = jceinputstream.readString(0, true);
        anonymousID = jceinputstream.readString(1, false);
        // Absent tags 2 and 4 keep the current values of source and haveGotUserBasicInfo, because
        // each read gets that value as its fallback.
        source = jceinputstream.read(source, 2, false);
        // Read as optional through the shared sample, so a request without tag 3 still decodes.
        person = (stMetaPerson)jceinputstream.read(cache_person, 3, false);
        haveGotUserBasicInfo = jceinputstream.read(haveGotUserBasicInfo, 4, false);
    }
}
