/*
 * A settings row with tip and next icons and a progress bar. The views are looked up again and the
 * next icon's visibility reapplied on every onBindViewHolder call.
 */
package com.soldelix.tonot.uibase.preference;

import android.content.Context;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.soldelix.tonotweishi.R;

public class TextPreference extends Preference {
    /**
     * Package-visible flag read only in onBindViewHolder, so a change shows after the next bind.
     */
    boolean nextHidden = false;
    private ProgressBar progressBar;
    private ImageView tipIcon;
    private ImageView nextIcon;

    public TextPreference(Context context) {
        this(context, null);
    }

    public TextPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutResource(R.layout.layout_tip_preference);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        tipIcon = (ImageView) holder.findViewById(R.id.iv_tips);
        nextIcon = (ImageView) holder.findViewById(R.id.iv_next);
        progressBar = (ProgressBar) holder.findViewById(R.id.pb_loading);

        // INVISIBLE rather than GONE keeps the arrow's space, so the row layout is the same either
        // way.
        if (nextHidden) {
            nextIcon.setVisibility(View.INVISIBLE);
        } else {
            nextIcon.setVisibility(View.VISIBLE);
        }

        holder.itemView.setVisibility(View.VISIBLE);
    }
}
