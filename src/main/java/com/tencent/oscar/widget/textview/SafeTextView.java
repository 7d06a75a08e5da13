/*
 * Wraps TextView measuring and drawing so that an IndexOutOfBoundsException from the styled text
 * is logged, the text is replaced by its plain string form, and the same pass runs again. The
 * replacement is permanent, so spans lost in one failure stay lost for every later pass.
 */
package com.tencent.oscar.widget.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

/**
 * TextView that survives the index errors some span layouts throw while measuring or drawing: the
 * text falls back to plain text and the pass is retried.
 */
public class SafeTextView extends TextView {
    private static final String TAG = "SafeTextView";

    public SafeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SafeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (IndexOutOfBoundsException e) {
            Log.w(TAG, "measure failed, falling back to plain text", e);
            // Calls TextView.setText directly and skips any subclass override. If the retried pass
            // throws again, that exception is not caught.
            super.setText(String.valueOf(getText()), BufferType.NORMAL);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (IndexOutOfBoundsException e) {
            Log.w(TAG, "draw failed", e);
            super.setText(String.valueOf(getText()), BufferType.NORMAL);
            super.onDraw(canvas);
        }
    }
}
