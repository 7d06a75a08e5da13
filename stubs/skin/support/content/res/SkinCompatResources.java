package skin.support.content.res;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import skin.support.SkinCompatManager;

/**
 * Stand-in for skin-support's resource lookup: with a skin loaded, a resource "x" is read from
 * "x_&lt;skin&gt;" of the same type when the app has one, else from "x" itself.
 */
public class SkinCompatResources {

    public static int getSkinResId(Context context, int resId) {
        String skin = SkinCompatManager.getInstance().getCurSkinName();
        if (TextUtils.isEmpty(skin) || resId == 0) {
            return resId;
        }
        Resources res = context.getResources();
        try {
            int skinned = res.getIdentifier(res.getResourceEntryName(resId) + "_" + skin,
                    res.getResourceTypeName(resId), res.getResourcePackageName(resId));
            return skinned != 0 ? skinned : resId;
        } catch (Resources.NotFoundException e) {
            return resId;
        }
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, getSkinResId(context, resId));
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, getSkinResId(context, resId));
    }
}
