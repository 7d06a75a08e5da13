/*
 * Carries a combined reply made of versions, return codes, a map of stCategory values, and lists
 * of stBanner, stOpData and stCategoryItem values, serialized as JCE tags 0 to 5. writeTo and
 * readFrom use the same tag for each field, and readFrom decodes nested structs by passing static
 * sample values whose types the reader follows. Tags 0 to 4 are required on read; tag 5 is
 * optional and written only when categoriesInfo is non-null, so a stream lacking it still decodes.
 */
package VelvaVel;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class stPTCenterCombinRsp extends JceStruct
{
    private static final long serialVersionUID = 0L;
    @Nullable
    public stVersions curVersions = null;

    @Nullable
    public stReturnCodes retCodes = null;

    @Nullable
    public Map<String, stCategory> materialData = null;

    @Nullable
    public ArrayList<stBanner> bannerData = null;

    @Nullable
    public ArrayList<stOpData> opData = null;

    @Nullable
    public ArrayList<stCategoryItem> categoriesInfo = null;

    public stPTCenterCombinRsp()
    {
    }

    /**
     * Constructors fill fields in declaration order and any field not given stays null, so
     * stPTCenterCombinRsp(v) leaves retCodes through categoriesInfo null.
     */
    public stPTCenterCombinRsp(stVersions curVersions)
    {
        this.curVersions = curVersions;
    }

    public stPTCenterCombinRsp(stVersions curVersions, stReturnCodes retCodes)
    {
        this.curVersions = curVersions;
        this.retCodes = retCodes;
    }

    public stPTCenterCombinRsp(stVersions curVersions, stReturnCodes retCodes, Map<String, stCategory> materialData)
    {
        this.curVersions = curVersions;
        this.retCodes = retCodes;
        this.materialData = materialData;
    }

    public stPTCenterCombinRsp(stVersions curVersions, stReturnCodes retCodes, Map<String, stCategory> materialData, ArrayList<stBanner> bannerData)
    {
        this.curVersions = curVersions;
        this.retCodes = retCodes;
        this.materialData = materialData;
        this.bannerData = bannerData;
    }

    public stPTCenterCombinRsp(stVersions curVersions, stReturnCodes retCodes, Map<String, stCategory> materialData, ArrayList<stBanner> bannerData, ArrayList<stOpData> opData)
    {
        this.curVersions = curVersions;
        this.retCodes = retCodes;
        this.materialData = materialData;
        this.bannerData = bannerData;
        this.opData = opData;
    }

    public stPTCenterCombinRsp(stVersions curVersions, stReturnCodes retCodes, Map<String, stCategory> materialData, ArrayList<stBanner> bannerData, ArrayList<stOpData> opData, ArrayList<stCategoryItem> categoriesInfo)
    {
        this.curVersions = curVersions;
        this.retCodes = retCodes;
        this.materialData = materialData;
        this.bannerData = bannerData;
        this.opData = opData;
        this.categoriesInfo = categoriesInfo;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // Fields go out in ascending tag order, the same order readFrom consumes them.
        _os.write(curVersions, 0);
        _os.write(retCodes, 1);
        _os.write(materialData, 2);
        _os.write(bannerData, 3);
        _os.write(opData, 4);
        // Only categoriesInfo is guarded; the other structs and collections are passed to the
        // stream as they are.
        if (null != categoriesInfo) {
            _os.write(categoriesInfo, 5);
        }
    }

    // Sample values that tell the JCE reader the element types to decode.
    static stVersions curVersionsCache = new stVersions();
    static stReturnCodes retCodesCache = new stReturnCodes();
    static Map<String, stCategory> materialDataCache = new HashMap<String, stCategory>();
    static {
        stCategory category = new stCategory();
        // Each sample collection holds one default-built element so the reader can learn the
        // element type, which an empty collection could not show.
        materialDataCache.put("", category);
    }
    static ArrayList<stBanner> bannerDataCache = new ArrayList<stBanner>();
    static {
        stBanner banner = new stBanner();
        bannerDataCache.add(banner);
    }
    static ArrayList<stOpData> opDataCache = new ArrayList<stOpData>();
    static {
        // The stOpData sample makes each list element decode through stOpData.readFrom, so that
        // method's required tags 0 to 5 apply to every entry.
        stOpData data = new stOpData();
        opDataCache.add(data);
    }
    static ArrayList<stCategoryItem> categoriesInfoCache = new ArrayList<stCategoryItem>();
    static {
        stCategoryItem item = new stCategoryItem();
        categoriesInfoCache.add(item);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        curVersions = (stVersions) _is.read(curVersionsCache, 0, true);
        retCodes = (stReturnCodes) _is.read(retCodesCache, 1, true);
        materialData = (Map<String, stCategory>) _is.read(materialDataCache, 2, true);
        bannerData = (ArrayList<stBanner>) _is.read(bannerDataCache, 3, true);
        opData = (ArrayList<stOpData>) _is.read(opDataCache, 4, true);
        // Tag 5 is read as optional to match the null check in writeTo.
        categoriesInfo = (ArrayList<stCategoryItem>) _is.read(categoriesInfoCache, 5, false);
    }
}
