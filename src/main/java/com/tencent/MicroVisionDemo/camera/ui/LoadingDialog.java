/*
 * Shows a fullscreen loading dialog with an optional tip line beneath its indicator.
 */
package com.tencent.MicroVisionDemo.camera.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.soldelix.tonotweishi.R;
import com.tencent.oscar.base.utils.Utils;

public class LoadingDialog extends Dialog {
    private final TextView tipView;

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialog);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_camera_loading, null);
        setContentView(contentView);

        tipView = (TextView) Utils.$(contentView, R.id.tip);
    }

    public void setTipText(String tip) {
        // A null or empty tip hides the view entirely, so no blank line is left where the text
        // would be.
        if (TextUtils.isEmpty(tip)) {
            tipView.setVisibility(View.GONE);
        } else {
            tipView.setVisibility(View.VISIBLE);
            tipView.setText(tip);
        }
    }
}
