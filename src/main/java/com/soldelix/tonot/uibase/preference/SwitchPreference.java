/*
 * A settings row with a toggle button whose checked state is held in the preference, so it
 * survives re-binding of the row. onBindViewHolder pushes that state into the newly found button.
 * It then installs a listener that stores the user's changes and forwards them to the listener set
 * through setOnCheckedChangeListener.
 */
package com.soldelix.tonot.uibase.preference;

import android.content.Context;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.ToggleButton;

import com.soldelix.tonotweishi.R;

public class SwitchPreference extends Preference {
    private boolean checked = false;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    private ToggleButton switchButton;
    private ProgressBar progressBar;

    public SwitchPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutResource(R.layout.layout_switch_preference);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        switchButton = (ToggleButton) holder.findViewById(R.id.switch_btn);
        // The old listener is removed first so that restoring the stored state does not report a
        // change, for example on a reused button that still carries a previous listener.
        switchButton.setOnCheckedChangeListener(null);
        switchButton.setChecked(checked);
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only this callback changes checked, so it starts false and afterwards reflects
                // the last user toggle.
                checked = isChecked;
                if (checkedChangeListener != null) {
                    checkedChangeListener.onCheckedChanged(buttonView, isChecked);
                }
            }
        });
        progressBar = (ProgressBar) holder.findViewById(R.id.pb_loading);

        holder.itemView.setVisibility(View.VISIBLE);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }
}
