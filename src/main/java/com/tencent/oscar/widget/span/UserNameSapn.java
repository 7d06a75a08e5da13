package com.tencent.oscar.widget.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/** A user's name in rich text, coloured and clickable; a click hands the person id on. */
public class UserNameSapn extends ClickableSpan {

    public interface OnUserNameClickListener {
        /** True when the click was handled. */
        boolean onClick(String personId);
    }

    private final String mPersonId;
    private final int mColor;
    private final OnUserNameClickListener mListener;

    public UserNameSapn(String personId, int color, OnUserNameClickListener listener) {
        mPersonId = personId;
        mColor = color;
        mListener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (mListener != null) {
            mListener.onClick(mPersonId);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(mColor);
        ds.setUnderlineText(false);
    }
}
