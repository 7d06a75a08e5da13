package com.tencent.oscar.widget.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The description box of a post: an edit text whose text is sent as typed. */
public class MentionTextView extends EditText {
    public MentionTextView(Context context) {
        super(context);
    }

    public MentionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The text as the user typed it. */
    public String getOrgText() {
        return getText() == null ? "" : getText().toString();
    }
}
