/*
 * A TextPreference with an extra tip image, whose requested state is kept in tipShown so each bind
 * re-applies it.
 */
package com.soldelix.tonot.uibase.preference;

import android.content.Context;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.soldelix.tonotweishi.R;

public class TipPreference extends TextPreference {
    private ImageView tipImage;
    private boolean tipShown = false;

    public TipPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TipPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        tipImage = (ImageView) holder.findViewById(R.id.iv_tip);
        setTipVisible(tipShown);
    }

    /**
     * The state is recorded even before binding, while tipImage is still null, and
     * onBindViewHolder then applies it. Hidden means INVISIBLE, so the image keeps its space.
     */
    public void setTipVisible(boolean visible) {
        if (visible) {
            tipShown = true;
            if (tipImage != null) {
                tipImage.setVisibility(View.VISIBLE);
            }
        } else {
            tipShown = false;
            if (tipImage != null) {
                tipImage.setVisibility(View.INVISIBLE);
            }
        }
    }
}
