/*
 * Holds the two text paints for lyric lines. init copies the ordinary and highlight sizes and
 * colours, plus fake bold for the highlight, from the attributes, then asks for a new layout and a
 * redraw, because the text size changes how tall the lines are.
 */
package com.tencent.oscar.widget.lyric;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Draws the lyric lines; init sets its paints from the lyric view's attributes. */
public class LyricViewInternalBase extends View {
    protected LyricViewAttribute mAttrs;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mHilightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LyricViewInternalBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(LyricViewAttribute attrs) {
        mAttrs = attrs;
        mPaint.setTextSize(attrs.mOrdinaryTextSize);
        mPaint.setColor(attrs.mOrdinaryTextColor);
        mHilightPaint.setTextSize(attrs.mHilightTextSize);
        mHilightPaint.setColor(attrs.mHilightTextColor);
        mHilightPaint.setFakeBoldText(attrs.mIsHilightFakeBold);
        requestLayout();
        invalidate();
    }
}
