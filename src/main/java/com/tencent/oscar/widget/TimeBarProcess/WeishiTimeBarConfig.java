package com.tencent.oscar.widget.TimeBarProcess;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;

/** Shared measures of the time bars. */
public class WeishiTimeBarConfig {
    /** Thickness of the selection box's lines, in pixels. */
    public static final float LINEHEIGHT = 4f;

    /** The drawable resource as a bitmap; shapes without a size get 24 x 48 pixels. */
    public static Bitmap getBitmapFromResource(Resources res, int id) {
        Drawable d = ResourcesCompat.getDrawable(res, id, null);
        int w = d != null && d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : 24;
        int h = d != null && d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : 48;
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        if (d != null) {
            d.setBounds(0, 0, w, h);
            d.draw(new Canvas(b));
        }
        return b;
    }
}
