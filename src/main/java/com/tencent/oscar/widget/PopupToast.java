/*
 * Shows a short message with an icon in a PopupWindow centred over an Activity's window, then
 * dismisses it after a delay. The two resource-id overloads look up the string and drawable and
 * pass them on to the String/Drawable overload. That overload inflates the layout, fills it, shows
 * the popup and schedules the dismissal through ThreadUtils.postDelayed.
 */
package com.tencent.oscar.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.soldelix.tonotweishi.R;
import com.tencent.component.utils.ThreadUtils;
import com.tencent.oscar.base.utils.Logger;

public class PopupToast {
    private static final String TAG = "PopupToast";
    /**
     * Delay used by the three-argument overload; it goes straight to ThreadUtils.postDelayed as
     * the wait before dismissal.
     */
    private static final int sDefaultDuration = 2000;
    public static final int DEFAULT_SHOW_TIME_LONG=2000;
    public static final int DEFAULT_SHOW_TIME_SHORT=1000;
    public static final int ICON_WARNING = R.drawable.icon_hint_prompt;

    public static void show(Context context, @StringRes int id, @DrawableRes int columnIconId) {
        show(context, context.getResources().getString(id),
                context.getResources().getDrawable(columnIconId),
                PopupToast.sDefaultDuration);
    }

    public static void show(Context context, @StringRes int id, @DrawableRes int columnIconId, int time) {
        show(context, context.getResources().getString(id),
                context.getResources().getDrawable(columnIconId),
                time);
    }

    public static void show(Context context, String columnMsg, Drawable columnIconId, final int time) {
        // A null context or a null or empty message shows nothing and schedules nothing; the
        // context must be an Activity, since it is cast to one for its inflater and decor view.
        if (context != null && !TextUtils.isEmpty(columnMsg)) {
            LayoutInflater factory = ((Activity) context).getLayoutInflater();
            View view = factory.inflate(R.layout.popup_toast_layout, null, false);
            TextView msg = (TextView) view.findViewById(R.id.popup_toast_msg);
            msg.setText(columnMsg);
            ImageView icon = (ImageView) view.findViewById(R.id.popup_toast_icon);
            icon.setImageDrawable(columnIconId);

            final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            // The decor view serves only as the anchor for showAtLocation; with CENTER gravity and
            // zero offsets the popup sits in the middle of the window.
            ViewGroup viewGroup = (ViewGroup) ((Activity) context).getWindow().getDecorView();
            popupWindow.showAtLocation(viewGroup, Gravity.CENTER, 0, 0);
            Logger.w(TAG, "popToast: " + columnMsg);

            // The runnable holds this popup instance, so it dismisses exactly the popup shown
            // here, even if others were shown in the meantime.
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    popupWindow.dismiss();
                }
            }, time);
        }
    }
}
