/*
 * Keeps a String-keyed map of Integer versions plus three int version numbers, bannerVersion,
 * opVersion and catInfoVersion, and serializes them as JCE tags 0 to 3 with the same layout as
 * stReturnCodes. writeTo always emits all four tags, while readFrom requires tags 0 to 2 and
 * accepts a stream that lacks tag 3.
 */
package VelvaVel;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class stVersions extends JceStruct
{
    private static final long serialVersionUID = 0L;
    @Nullable
    public Map<String, Integer> mainCategoryVersions = null;

    public int bannerVersion = 0;

    public int opVersion = 0;

    public int catInfoVersion = 0;

    public stVersions()
    {
    }

    /**
     * Constructors set leading fields in order; fields left out stay null for the map or 0 for the
     * ints.
     */
    public stVersions(Map<String, Integer> mainCategoryVersions)
    {
        this.mainCategoryVersions = mainCategoryVersions;
    }

    public stVersions(Map<String, Integer> mainCategoryVersions, int bannerVersion)
    {
        this.mainCategoryVersions = mainCategoryVersions;
        this.bannerVersion = bannerVersion;
    }

    public stVersions(Map<String, Integer> mainCategoryVersions, int bannerVersion, int opVersion)
    {
        this.mainCategoryVersions = mainCategoryVersions;
        this.bannerVersion = bannerVersion;
        this.opVersion = opVersion;
    }

    public stVersions(Map<String, Integer> mainCategoryVersions, int bannerVersion, int opVersion, int catInfoVersion)
    {
        this.mainCategoryVersions = mainCategoryVersions;
        this.bannerVersion = bannerVersion;
        this.opVersion = opVersion;
        this.catInfoVersion = catInfoVersion;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(mainCategoryVersions, 0);
        _os.write(bannerVersion, 1);
        _os.write(opVersion, 2);
        _os.write(catInfoVersion, 3);
    }

    // Sample value that tells the JCE reader the map's key and value types.
    static Map<String, Integer> mainCategoryVersionsCache = new HashMap<String, Integer>();
    static {
        // The sample entry exists only so the reader decodes Integer values for the map.
        Integer version = 0;
        mainCategoryVersionsCache.put("", version);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // The unchecked cast relies on the sample map's String keys and Integer values.
        mainCategoryVersions = (Map<String, Integer>) _is.read(mainCategoryVersionsCache, 0, true);
        bannerVersion = _is.read(bannerVersion, 1, true);
        opVersion = _is.read(opVersion, 2, true);
        // If tag 3 is absent, catInfoVersion keeps its current value because that value is passed
        // as the default, so a fresh instance reports 0.
        catInfoVersion = _is.read(catInfoVersion, 3, false);
    }
}
