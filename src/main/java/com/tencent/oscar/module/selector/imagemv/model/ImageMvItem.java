/*
 * Holds one image-MV entry: a name, a drawable resource id for its icon, a MaterialInfo category
 * and a description. All four fields are final, set only in the constructor and read back through
 * getters.
 */
package com.tencent.oscar.module.selector.imagemv.model;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.tencent.effect.model.MaterialInfo;

public class ImageMvItem {
    private final String mName;
    @DrawableRes
    private final int iconRes;
    private final MaterialInfo category;
    private final String description;

    public ImageMvItem(@NonNull String name, @DrawableRes int iconRes, @NonNull MaterialInfo category, 
                      @NonNull String description) {
        this.mName = name;
        this.iconRes = iconRes;
        this.category = category;
        this.description = description;
    }

    public String getName() {
        return mName;
    }

    public int getIconRes() {
        return iconRes;
    }

    public MaterialInfo getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }
}
