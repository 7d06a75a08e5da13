/*
 * Inflates its layout with the parent's layout params but unattached, and offers setters for child
 * views found by id.
 */
package com.tencent.MicroVisionDemo.widget.easyrecyclerview.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** A holder inflated from a layout, with helpers for its child views. */
public class ItemHolder<T> extends BaseHolder<T> {
    public ItemHolder(ViewGroup parent, int layoutRes) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    public void setClickListener(int id, View.OnClickListener l) {
        View v = itemView.findViewById(id);
        // A missing id is skipped silently.
        if (v != null) v.setOnClickListener(l);
    }

    public void setText(int id, CharSequence text) {
        View v = itemView.findViewById(id);
        // Ids that are missing or not TextViews are left alone.
        if (v instanceof TextView) ((TextView) v).setText(text);
    }
}
