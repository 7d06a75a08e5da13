package com.tencent.oscar.widget.lyric;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.soldelix.tonotweishi.R;

/**
 * Base of the lyric views: reads the ModuleLyricView attributes into mLyricAttrs. Subclasses
 * inflate their own layout and fill mScrollView and mLyricViewInternal.
 */
public class LyricView extends FrameLayout {
    protected LyricViewAttribute mLyricAttrs = new LyricViewAttribute();
    protected LyricViewScroll mScrollView;
    protected LyricViewInternalBase mLyricViewInternal;
    protected boolean mIsScrollable = true;

    public LyricView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ModuleLyricView);
        mLyricAttrs.initAttrs(a);
        a.recycle();
    }
}
