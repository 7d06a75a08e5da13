/*
 * Stores a String-keyed map of Integer result codes plus three int codes, bannerRetCode, opRetCode
 * and catRetCode, and serializes them as JCE tags 0 to 3. writeTo always writes all four tags,
 * while readFrom requires tags 0 to 2 and treats tag 3 as optional.
 */
package VelvaVel;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class stReturnCodes extends JceStruct
{
    private static final long serialVersionUID = 0L;
    @Nullable
    public Map<String, Integer> mainCategoryRetCodes = null;

    public int bannerRetCode = 0;

    public int opRetCode = 0;

    public int catRetCode = 0;

    public stReturnCodes()
    {
    }

    /**
     * Constructors set leading fields in order; fields left out stay null for the map or 0 for the
     * ints.
     */
    public stReturnCodes(Map<String, Integer> mainCategoryRetCodes)
    {
        this.mainCategoryRetCodes = mainCategoryRetCodes;
    }

    public stReturnCodes(Map<String, Integer> mainCategoryRetCodes, int bannerRetCode)
    {
        this.mainCategoryRetCodes = mainCategoryRetCodes;
        this.bannerRetCode = bannerRetCode;
    }

    public stReturnCodes(Map<String, Integer> mainCategoryRetCodes, int bannerRetCode, int opRetCode)
    {
        this.mainCategoryRetCodes = mainCategoryRetCodes;
        this.bannerRetCode = bannerRetCode;
        this.opRetCode = opRetCode;
    }

    public stReturnCodes(Map<String, Integer> mainCategoryRetCodes, int bannerRetCode, int opRetCode, int catRetCode)
    {
        this.mainCategoryRetCodes = mainCategoryRetCodes;
        this.bannerRetCode = bannerRetCode;
        this.opRetCode = opRetCode;
        this.catRetCode = catRetCode;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(mainCategoryRetCodes, 0);
        _os.write(bannerRetCode, 1);
        _os.write(opRetCode, 2);
        _os.write(catRetCode, 3);
    }

    // Sample value that tells the JCE reader the map's key and value types.
    static Map<String, Integer> mainCategoryRetCodesCache = new HashMap<String, Integer>();
    static {
        // The single boxed entry only tells the reader to decode Integer values for the map.
        Integer code = 0;
        mainCategoryRetCodesCache.put("", code);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // The unchecked cast relies on the sample map's String keys and Integer values.
        mainCategoryRetCodes = (Map<String, Integer>) _is.read(mainCategoryRetCodesCache, 0, true);
        bannerRetCode = _is.read(bannerRetCode, 1, true);
        opRetCode = _is.read(opRetCode, 2, true);
        // Because catRetCode is optional and its current value is the default, input without tag 3
        // still decodes and leaves it unchanged, 0 on a fresh instance.
        catRetCode = _is.read(catRetCode, 3, false);
    }
}
