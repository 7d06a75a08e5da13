/*
 * A FrameLayout whose constructors all call initView. initView adds one XGLSurfaceView that fills
 * the layout and is centred, and getGLSurfaceView returns it. In the layout editor no surface is
 * created, so the getter returns null there.
 */
package com.tencent.ptu.xffects.effects;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

public class XEngineView extends FrameLayout {
    private static final String TAG = XEngineView.class.getSimpleName();

    private XGLSurfaceView glSurfaceView;

    public XEngineView(Context context) {
        super(context);
        initView(context);
    }

    public XEngineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XEngineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public XEngineView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }


    private void initView(Context context) {
        if(!isInEditMode()) {
            glSurfaceView = new XGLSurfaceView(getContext());
            // The surface is added with MATCH_PARENT on both axes, so it takes the layout's full
            // size.
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
            addView(glSurfaceView, layoutParams);
        }
    }

    public XGLSurfaceView getGLSurfaceView() {
        return glSurfaceView;
    }
}
