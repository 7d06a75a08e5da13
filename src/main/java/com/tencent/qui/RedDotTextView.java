package com.tencent.qui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The text view of a TabBarView tab (id text_in_tab). */
public class RedDotTextView extends TextView {
    public RedDotTextView(Context context) {
        super(context);
    }

    public RedDotTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
