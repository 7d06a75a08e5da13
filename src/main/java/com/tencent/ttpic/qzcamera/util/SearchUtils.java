/*
 * Support code for a search feature. It moves a list of strings into and out of an LruCache,
 * colours parts of text, blanks punctuation in a keyword, builds the search request URL and parses
 * the JSON reply into MusicMaterialMetaData objects. The only shared state is the public static
 * selected index, which resetSelected puts back to -1.
 */
package com.tencent.ttpic.qzcamera.util;

import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.syteria.proxy.oscarcamera.env.OscarCameraEnvPolicy;
import com.tencent.MicrovisionSDK.runtime.SdkContext;
import com.tencent.component.debug.DebugConfig;
import com.tencent.ttpic.qzcamera.camerasdk.utils.GsonUtils;
import com.tencent.ttpic.qzcamera.data.MusicMaterialMetaData;
import com.tencent.ttpic.util.Utils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchUtils {
    public static final String JSON_FIELD_RETCODE = "retcode";
    public static final int SIZE_HISTORY_LIST = 10;
    private static final String TAG = SearchUtils.class.getSimpleName();
    public static int selected = -1;

    public static void resetSelected() {
        selected = -1;
    }

    /**
     * A null list yields an empty cache with the given maxSize. Otherwise every element is put
     * with value 1, since lruCacheToList reads back only the keys.
     */
    public static LruCache<String, Integer> listToLruCache(List<String> list, int maxSize) {
        LruCache<String, Integer> cache = new LruCache<>(maxSize);
        if (list != null) {
            // insert from the end so the first list item ends up most recent
            for (int i = list.size() - 1; i >= 0; i--) {
                cache.put(list.get(i), 1);
            }
        }
        return cache;
    }

    /**
     * Each key is inserted at index 0, so the list comes out in the reverse of the cache's
     * entrySet order, mirroring the reversed insertion in listToLruCache. A null cache gives an
     * empty list.
     */
    public static List<String> lruCacheToList(LruCache<String, Integer> cache) {
        List<String> list = new ArrayList<>();
        if (cache != null) {
            list = new ArrayList<>(cache.size());
            for (Map.Entry<String, Integer> entry : cache.entrySet()) {
                list.add(0, entry.getKey());
            }
        }
        return list;
    }

    /**
     * Returns null for null text. Each area colours indices start to start + len - 1; for example,
     * start 2 and len 3 covers 2 to 4. An area reaching past the text makes setSpan throw.
     */
    public static SpannableString getHighlightString(String str, List<MusicMaterialMetaData.HighlightIndex> areas, int highLightColor) {
        SpannableString string = null;
        if (str == null) {
            string = null;
        } else {
            string = new SpannableString(str);
            if (!Utils.isEmpty(areas)) {
                for (MusicMaterialMetaData.HighlightIndex area : areas) {
                    string.setSpan(new ForegroundColorSpan(highLightColor), area.start, area.start + area.len, 33);
                }
            }
        }
        return string;
    }

    /**
     * Each listed punctuation character becomes one space, so the length is kept; for example,
     * "a-b.c" becomes "a b c".
     */
    public static String replaceInvalidChar(String str) {
        return str == null ? null : str.replaceAll("[\\\\~!@#\\$%\\^&\\*\\(\\)_\\+\\{}:<>\\?\\[,\\.;'`\\-=\\|/]", " ");
    }

    /**
     * Colours only the digits between the three-character prefix and the suffix; for result 12,
     * the span covers indices 3 to 5, end exclusive.
     */
    public static SpannableString genSearchCountText(int result, int highLightColor) {
        String countText = String.valueOf(result);
        String countResult = "搜索到" + countText + "个结果";
        SpannableString cs = new SpannableString(countResult);
        if (!Utils.isEmpty(countText)) {
            cs.setSpan(new ForegroundColorSpan(highLightColor), "搜索到".length(), "搜索到".length() + countText.length(), 33);
        }
        return cs;
    }

    /**
     * Without a logged-in uin, the person id is the current time in milliseconds with "000"
     * appended; for example, 123 becomes 123000.
     */
    public static String genSearchUrl(String keyword, int searchType) {
        String uin = String.valueOf(System.currentTimeMillis()) + "000";
        if (OscarCameraEnvPolicy.getInstance().getLoginUin() != 0) {
            uin = String.valueOf(OscarCameraEnvPolicy.getInstance().getLoginUin());
        }
        String key = keyword == null ? "" : keyword;
        int appVer = 0;
        try {
            // Encoding runs before the package lookup, so a failed lookup only leaves appVer at 0
            // and keeps the encoded values. An unsupported encoding instead blanks both uin and
            // key.
            uin = URLEncoder.encode(uin, "utf-8");
            key = URLEncoder.encode(key, "utf-8");
            appVer = OscarCameraEnvPolicy.getInstance().getContext().getPackageManager().getPackageInfo(OscarCameraEnvPolicy.getInstance().getContext().getPackageName(), 0).versionCode;
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
            uin = "";
            key = "";
        } catch (PackageManager.NameNotFoundException e) {
        } catch (Throwable e3) {
            return String.format("http://%s/cgi/search.php?platform=Android&appVersion=%s&person_id=%s&key_words=%s&type=%s", new Object[]{getServerHost(), String.valueOf(appVer), uin, key, Integer.valueOf(searchType)});
        }
        return String.format("http://%s/cgi/search.php?platform=Android&appVersion=%s&person_id=%s&key_words=%s&type=%s", new Object[]{getServerHost(), String.valueOf(appVer), uin, key, Integer.valueOf(searchType)});
    }

    /**
     * Non-debuggable packages always get the release host. Debuggable ones get the test host
     * unless TinNewService is exactly 0; its default of -1 counts as test.
     */
    private static String getServerHost() {
        String server = "search.example";
        if (DebugConfig.isPackageDebuggable(SdkContext.getApplication())) {
            if (PreferenceManager.getDefaultSharedPreferences(SdkContext.getApplication()).getInt("TinNewService", -1) == 0) {
                server = "search.example";
            } else {
                server = "test.search.example";
            }
        }
        return server;
    }

    /**
     * A "results" array becomes a list through GsonUtils, and a single "results" object becomes a
     * one-element list. Empty input, a parse error or a missing "results" field leave the list
     * empty.
     */
    public static List<MusicMaterialMetaData> parseSearchRsp(String rsp) {
        List<MusicMaterialMetaData> list = new ArrayList<>();
        if (!TextUtils.isEmpty(rsp)) {
            try {
                JSONObject jsonRspObj = new JSONObject(rsp);
                JSONArray array = jsonRspObj.optJSONArray("results");
                if (array != null) {
                    list = GsonUtils.json2ObjList(array.toString(), MusicMaterialMetaData.class);
                } else {
                    list.add(GsonUtils.json2Obj(jsonRspObj.optJSONObject("results").toString(), MusicMaterialMetaData.class));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}
