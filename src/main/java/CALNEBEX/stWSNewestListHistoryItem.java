/*
 * Pairs a feed id string at tag 0 with a classific string at tag 1. writeTo leaves out whichever
 * string is null, and readFrom reads both with readString, which takes no current value as a
 * fallback the way the int reads in the other structs do.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stWSNewestListHistoryItem extends JceStruct
{
    private static final long serialVersionUID = 0L;
    /**
     * Initialised to "" and then overwritten by whatever readString returns for tag 0 when
     * readFrom runs.
     */
    @Nullable
    public String feedId = "";
    @Nullable
    public String classific = "";

    public stWSNewestListHistoryItem()
    {
    }

    public stWSNewestListHistoryItem(String id)
    {
        feedId = id;
    }

    public stWSNewestListHistoryItem(String id, String classification)
    {
        feedId = id;
        classific = classification;
    }

    @Override
    public void writeTo(JceOutputStream stream)
    {
        if (feedId != null)
        {
            stream.write(feedId, 0);
        }
        if (classific != null)
        {
            stream.write(classific, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream stream)
    {
        feedId = stream.readString(0, false);
        classific = stream.readString(1, false);
    }
}
