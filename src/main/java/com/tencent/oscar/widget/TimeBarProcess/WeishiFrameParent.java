package com.tencent.oscar.widget.TimeBarProcess;

import android.content.Context;

/** The view a time bar processor draws into. */
public interface WeishiFrameParent {
    Context getContext();

    void invalidate();
}
