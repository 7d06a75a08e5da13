/*
 * A GLSurfaceView subclass that only adds constructors and a surfaceDestroyed override, which
 * calls straight into GLSurfaceView's own handling.
 */
package com.tencent.ptu.xffects.effects;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

public class XGLSurfaceView extends GLSurfaceView {
    private static final String TAG = XGLSurfaceView.class.getSimpleName();

    public XGLSurfaceView(Context context) {
        super(context);
    }

    public XGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        super.surfaceDestroyed(holder);
    }
}
