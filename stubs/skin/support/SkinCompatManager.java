package skin.support;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/**
 * Stand-in for the skin-support library's manager: it remembers the loaded skin. Skins are the
 * built-in kind (strategy 2): a skin "ws" is a set of resources named with the suffix "_ws",
 * which {@link skin.support.content.res.SkinCompatResources} resolves in place of the default ones.
 */
public class SkinCompatManager {
    public static final int SKIN_LOADER_STRATEGY_BUILD_IN = 2;

    private static final SkinCompatManager INSTANCE = new SkinCompatManager();
    private Context context;
    private String skinName = "";

    public static SkinCompatManager init(Context context) {
        INSTANCE.context = context.getApplicationContext();
        return INSTANCE;
    }

    public static SkinCompatManager getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void loadSkin(String name, int strategy) {
        if (strategy != SKIN_LOADER_STRATEGY_BUILD_IN) {
            Log.w("SkinCompatManager", "only built-in skins are known, strategy " + strategy);
            return;
        }
        skinName = TextUtils.isEmpty(name) ? "" : name;
    }

    public void restoreDefaultTheme() {
        skinName = "";
    }

    /** The loaded skin, or "" for the default theme. */
    public String getCurSkinName() {
        return skinName;
    }
}
