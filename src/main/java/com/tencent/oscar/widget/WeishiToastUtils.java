/*
 * Builds and shows a centred custom Toast with an optional title and icon, and returns it so
 * callers can cancel it; warn is show with a fixed caveat icon.
 */
package com.tencent.oscar.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soldelix.tonotweishi.R;
import com.tencent.oscar.base.utils.DeviceUtils;

public class WeishiToastUtils {

    public static Toast show(Context context, String title, Drawable icon, int duration) {

        View layout = createToastView(context);
        // A null or empty title leaves the layout's own text untouched.
        if (!TextUtils.isEmpty(title)) {
            TextView textView = (TextView) layout.findViewById(R.id.weishi_toast_layout_msg);
            textView.setText(title);
            // Titles over six characters (seven or more) get 14sp text and a root 15dp taller;
            // shorter titles get 16sp. The root must sit inside a RelativeLayout, since its params
            // are cast to RelativeLayout.LayoutParams.
            if (title.length() > 6) {
                textView.setTextSize(14f);

                LinearLayout root = (LinearLayout) layout.findViewById(R.id.weishi_toast_layout);
                RelativeLayout.LayoutParams rootParams = (RelativeLayout.LayoutParams) root.getLayoutParams();
                rootParams.height += DeviceUtils.dip2px(15f);
                root.setLayoutParams(rootParams);
            } else {
                textView.setTextSize(16f);
            }
        }
        // The icon view is made visible only when an icon is given; otherwise it keeps the
        // visibility set in the layout.
        if (icon != null) {
            ImageView imageView = (ImageView) layout.findViewById(R.id.weishi_toast_layout_icon);
            imageView.setImageDrawable(icon);
            imageView.setVisibility(View.VISIBLE);
        }

        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(layout);
        toast.show();

        return toast;
    }

    public static Toast warn(Context context, String text, int duration) {
        return show(context, text,  ContextCompat.getDrawable(context, R.drawable.icon_caveat), duration);
    }

    private static View createToastView(Context context) {
        // Inflated without a parent, so the top-level view's layout params do not come from any
        // container.
        return LayoutInflater.from(context).inflate(R.layout.weishi_toast_layout, null, false);
    }
}
