/*
 * Lyric view whose children come from a drag layout inflated into itself. The constructor binds
 * the scroll and inner lyric views, then hands them the attributes and scroll flag held by the
 * superclass.
 */
package com.tencent.oscar.widget.lyric;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.soldelix.tonotweishi.R;

public class LyricViewDrag extends LyricView {

    private static final String TAG = "LyricViewDrag";
    private View rootView;

    public LyricViewDrag(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Because the layout is attached to this view, inflate returns this view, so the lookups
        // below search its new children.
        rootView = LayoutInflater.from(context).inflate(R.layout.module_widget_layout_lyric_drag, this);
        mScrollView = (LyricViewScroll) rootView.findViewById(R.id.widget_lyric_scroll);
        mLyricViewInternal = (LyricViewInternalBase) rootView.findViewById(R.id.widget_lyric_internal);
        mLyricViewInternal.init(mLyricAttrs);
        mScrollView.setScrollEnable(mIsScrollable);
    }

    public LyricViewInternalBase getInternal() {
        return mLyricViewInternal;
    }
}
