/*
 * A settings row showing a title and a horizontal list of text options separated by thin dividers.
 * One option is highlighted in the app color and the rest use the hint color. Options are supplied
 * once through setOptions and turned into views by refreshOptionViews, which builds nothing until
 * onBindViewHolder has found the container, so options set before binding appear at bind time.
 * Clicking an option reports its value to the OptionListener without moving the highlight;
 * selectIndex or selectByValue does that. A progress bar can replace the option list while
 * loading.
 */
package com.soldelix.tonot.uibase.preference;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soldelix.tonotweishi.R;
import com.soldelix.tonot.common.util2.MiscUtils;

import java.util.ArrayList;
import java.util.List;

public class MultiOptionsPreference extends Preference implements View.OnClickListener {
    /**
     * Set at most once; stays null until setOptions is called.
     */
    private List<Option> options = null;
    private TextView titleView;
    private LinearLayout optionContainer;
    private ProgressBar progressBar;
    /**
     * Views in the same order as options, so a list index is also an option index; dividers are
     * not included.
     */
    private List<TextView> optionViews = new ArrayList<>();
    /**
     * Remembered so the arrow stays removed after each re-bind.
     */
    private boolean arrowHidden = false;
    private View.OnClickListener titleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (optionListener != null) {
                optionListener.onTitleClicked();
            }
        }
    };

    /**
     * Kept across re-binds and re-applied by refreshOptionViews; defaults to the first option.
     */
    private int selectedIndex = 0;

    public MultiOptionsPreference(Context context) {
        this(context, null);
    }

    public MultiOptionsPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiOptionsPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutResource(R.layout.layout_multi_choose_preference);
    }



    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        // Every bind also resets loading to false and rebuilds all option views from scratch.
        holder.itemView.setVisibility(View.VISIBLE);

        titleView = (TextView) holder.findViewById(android.R.id.title);
        optionContainer = (LinearLayout) holder.findViewById(R.id.ll_option_list);
        progressBar = (ProgressBar) holder.findViewById(R.id.pb_loading);

        titleView.setOnClickListener(titleClickListener);
        refreshOptionViews();
        setLoading(false);
        if (arrowHidden) {
            hideArrow();
        }
    }

    public void hideArrow() {
        arrowHidden = true;
        if (titleView != null) {
            // Removes every compound drawable of the title, not only the arrow.
            titleView.setCompoundDrawables(null, null, null, null);
        }
    }

    public void setOptions(List<Option> options) {
        // A second call throws even with the same list, so options cannot be replaced.
        if (this.options != null) {
            throw new RuntimeException("Already setup options");
        }
        this.options = options;
        refreshOptionViews();
    }

    // Selects the option whose value is closest to the given one.
    public void selectByValue(int value) {
        // A linear scan for the smallest absolute difference; because the test is <=, ties go to
        // the later option. Example: values 10, 20, 30 with value 25 give gaps 15, 5, 5, so index
        // 2 (value 30) is selected.
        int index = 0, gap = Integer.MAX_VALUE;
        for (int i = 0; i < options.size(); i++) {
            if (Math.abs(options.get(i).value - value) <= gap) {
                gap = Math.abs(options.get(i).value - value);
                index = i;
            }
        }
        selectIndex(index);
    }

    public void selectIndex(int index) {
        // Indexes past the built views are ignored and selectedIndex stays unchanged. Before the
        // first bind no views exist, so any selection is ignored.
        if (optionViews.size() > index) {
            Resources res = getContext().getResources();
            for (TextView optionView : optionViews) {
                optionView.setTextColor(res.getColor(R.color.app_text_hint));
            }
            selectedIndex = index;
            optionViews.get(selectedIndex).setTextColor(res.getColor(R.color.app_color));
        }
    }

    public void setLoading(boolean isLoading) {
        // Needs the views found in onBindViewHolder; the progress bar and the option list are
        // never visible together.
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        optionContainer.setVisibility(isLoading ? View.GONE : View.VISIBLE);
    }

    public static class Option {
        private int value;
        private String label;

        public Option(int value, String label) {
            this.value = value;
            this.label = label;
        }
    }

    private void refreshOptionViews() {
        // Builds nothing until both setOptions and onBindViewHolder have run.
        if (options != null && optionContainer != null) {
            optionContainer.removeAllViews();
            optionViews.clear();
            Context context = titleView.getContext();
            for(int i = 0; i < options.size(); ++i) {
                TextView optionView = new TextView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                optionView.setTextColor(getContext().getResources().getColor(
                        R.color.app_text_hint));
                optionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                optionView.setText(options.get(i).label);
                // The tag carries the option index, because child positions in the container are
                // shifted by the dividers.
                optionView.setTag(i);
                optionView.setOnClickListener(this);
                optionView.setGravity(Gravity.CENTER_VERTICAL);
                optionContainer.addView(optionView, params);
                optionViews.add(optionView);

                // n options get n - 1 dividers, each 1 dp wide and 10 dp tall, with 10 dp margins
                // on both sides.
                if (i != options.size() - 1) {
                    //  add divider
                    View divider = new View(context);
                    LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                            MiscUtils.dpToPx(context, 1), MiscUtils.dpToPx(context, 10));
                    dividerParams.leftMargin = MiscUtils.dpToPx(context, 10);
                    dividerParams.rightMargin = MiscUtils.dpToPx(context, 10);
                    dividerParams.gravity = Gravity.CENTER_VERTICAL;
                    divider.setBackgroundResource(R.color.option_list_divider);
                    optionContainer.addView(divider, dividerParams);
                }
            }
            // Re-applies the stored highlight to the freshly built views.
            selectIndex(selectedIndex);
        }
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        // Clicking the already selected option reports nothing. Otherwise only the listener is
        // told, and the highlight stays where it is until a select call.
        if (index != selectedIndex && optionListener != null) {
            optionListener.onOptionSelected(options.get(index).value);
        }
    }

    public interface OptionListener {
        void onOptionSelected(int value);
        void onTitleClicked();
    }
    private OptionListener optionListener;
    public void setOptionListener(OptionListener optionListener) {
        this.optionListener = optionListener;
    }
}
