package com.tencent.MicroVisionDemo.widget.easyrecyclerview.a;

import android.view.ViewGroup;

/** A view holder inflated from a layout into its parent. */
public class c_2 extends a_2 {
    public c_2(ViewGroup parent, int layoutRes) {
        super(parent, layoutRes);
    }
}
