package com.tencent.component.widget;

import android.content.Context;
import android.util.AttributeSet;

/** An AsyncImageView of a list cell (the cell draws its own marks around it). */
public class AsyncMarkImageView extends AsyncImageView {
    public AsyncMarkImageView(Context context) {
        super(context);
    }

    public AsyncMarkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AsyncMarkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
