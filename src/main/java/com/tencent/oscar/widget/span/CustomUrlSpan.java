package com.tencent.oscar.widget.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/** A link in rich text; a click hands the url to the listener (nothing happens without one). */
public class CustomUrlSpan extends ClickableSpan {

    public interface OnCustomUrlClickListener {
        void onClick(String url);
    }

    private final String mUrl;
    private final int mColor;
    private final OnCustomUrlClickListener mListener;

    /** A color of Integer.MIN_VALUE keeps the text view's link colour. */
    public CustomUrlSpan(String url, int color, OnCustomUrlClickListener listener) {
        mUrl = url;
        mColor = color;
        mListener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (mListener != null) {
            mListener.onClick(mUrl);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        if (mColor != Integer.MIN_VALUE) {
            ds.setColor(mColor);
        }
    }
}
