/*
 * Provides an abstract modal prompt. It inflates a shared layout with a title, subtitle, content
 * frame, checkbox and two buttons, then fills them from argument keys. Subclasses supply the
 * content and react to button clicks and checkbox changes. The root consumes every touch that
 * reaches it, so views behind the prompt get none. With animation on, the content pops in and the
 * backdrop fades in, and finish plays the reverse before really finishing. While visible, the
 * prompt listens on the default EventBus and closes itself when a ForceCancelEvent arrives.
 */
package com.soldelix.tonot.uibase.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldelix.tonot.common.events.ForceCancelEvent;
import com.soldelix.tonot.common.util2.MiscUtils;
import com.soldelix.tonotweishi.R;
import com.soldelix.tonot.uibase.appfragment.AppFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class PromptFragment extends AppFragment {
    protected LinearLayout contentContainer;
    RelativeLayout rootLayout;
    TextView titleView;
    TextView subtitleView;
    FrameLayout contentLayout;
    CheckBox checkBox;
    Button negativeButton;
    Button positiveButton;
    /**
     * Stays false when there are no arguments; with arguments it defaults to true unless
     * "promptfragment:needanim" says otherwise. finish clears it so the exit animation runs once.
     */
    private boolean needAnim = false;
    protected boolean isFinishing = false;

    View.OnClickListener negativeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onNegativeClick();
        }
    };
    View.OnClickListener positiveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            PromptFragment.this.onPositiveClick();
        }
    };

    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            PromptFragment.this.onCheckBoxChecked(isChecked);
        }
    };

    protected void setNegativeButton(String text, int btstyle){
        // Text and style are applied only for non-empty text, and the button is hidden when
        // MiscUtils.isEmpty reports the text empty; for example, a null negative label leaves only
        // the positive button.
        if (negativeButton != null && !TextUtils.isEmpty(text)) {
            negativeButton.setText(text);
            applyButtonStyle(negativeButton, btstyle);
        }
        negativeButton.setVisibility(MiscUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    protected void setPositiveButton(String text, int btstyle){
        if (positiveButton != null && !TextUtils.isEmpty(text)) {
            positiveButton.setText(text);
            applyButtonStyle(positiveButton, btstyle);
        }
        positiveButton.setVisibility(MiscUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    protected void setTitleAndSubtitle(String title, String subtitle){
        if (titleView != null && subtitleView != null) {
            titleView.setText(title);
            subtitleView.setText(subtitle);
            // A missing subtitle hides its view, while the title is set as given even when empty.
            subtitleView.setVisibility(MiscUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
        }
    }

    protected void setCheckBox(String checkboxText, int btstyle) {
        applyCheckBox(checkboxText, btstyle, false);
    }

    protected void applyCheckBox(String checkboxText, int btstyle, boolean isChecked) {
        // onCreateView attaches the change listener before applying arguments. When the initial
        // state is checked, setChecked here can therefore call onCheckBoxChecked before the
        // content is inflated and before addContent has run.
        if (checkBox != null && !TextUtils.isEmpty(checkboxText)) {
            checkBox.setText(checkboxText);
            checkBox.setChecked(isChecked);
            applyCheckBoxStyle(checkBox, btstyle);
        }
        checkBox.setVisibility(MiscUtils.isEmpty(checkboxText) ? View.GONE : View.VISIBLE);
    }

    private void applyButtonStyle(Button button, int btstyle) {
        // Reads textSize, textColor and background from the style resource. TypedArray indices
        // follow the order of this array, so reordering it would mix the values up. A style
        // without textSize gives 14 pixels, applied in pixel units so it is not scaled again.
        // recycle releases the array afterwards.
        TypedArray ta = getContext().obtainStyledAttributes(btstyle, new int[] {
                android.R.attr.textSize,
                android.R.attr.textColor,
                android.R.attr.background
        });

        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(0, 14));
        button.setTextColor(ta.getColorStateList(1));
        button.setBackground(ta.getDrawable(2));
        ta.recycle();
    }

    private void applyCheckBoxStyle(CheckBox checkBox, int btstyle) {
        TypedArray ta = getContext().obtainStyledAttributes(btstyle, new int[] {
                android.R.attr.textSize,
                android.R.attr.textColor,
                android.R.attr.button
        });

        // Same scheme as the button, with the checkbox's button drawable at index 2 and 13 pixels
        // as the fallback text size.
        checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(0, 13));
        checkBox.setTextColor(ta.getColorStateList(1));
        checkBox.setButtonDrawable(ta.getDrawable(2));
        ta.recycle();
    }

    public void setBackgroundTranslucent(boolean translucent) {
        if (translucent) {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.prompt_translucent_background));
        } else {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
    }

    public void setPositiveEnabled(boolean enabled) {
        positiveButton.setEnabled(enabled);
    }

    public boolean isPositiveEnabled() {
        return positiveButton != null && positiveButton.isEnabled();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_prompt_fragment, container, false);

        rootLayout = (RelativeLayout) view.findViewById(R.id.rl_prompt_fragment_ctn);
        titleView = (TextView) view.findViewById(R.id.tv_prompt_dialog_title);
        subtitleView = (TextView) view.findViewById(R.id.tv_prompt_dialog_subtitle);
        contentLayout = (FrameLayout) view.findViewById(R.id.fl_prompt_content);
        negativeButton = (Button) view.findViewById(R.id.btn_negative);
        positiveButton = (Button) view.findViewById(R.id.btn_positive);
        checkBox = (CheckBox)view.findViewById(R.id.checkbox);

        contentContainer = (LinearLayout) view.findViewById(R.id.ll_prompt_fragment_content);
        // Views are looked up first because the argument setters below write to them, and
        // listeners are attached before the arguments are applied.
        rootLayout.setOnTouchListener(touchBlocker);

        negativeButton.setOnClickListener(negativeClickListener);
        positiveButton.setOnClickListener(positiveClickListener);
        checkBox.setOnCheckedChangeListener(checkedChangeListener);

        Bundle bundle = getArguments();
        if (bundle != null){
            setTitleAndSubtitle(bundle.getString("prompfragment:title"), bundle.getString("prompfragment:sub_title"));
            setNegativeButton(bundle.getString("promptfragment:negative"), bundle.getInt("prompfragment:cancel_button_style"));
            setPositiveButton(bundle.getString("promptfragment:positive"), bundle.getInt("prompfragment:ok_button_style"));
            applyCheckBox(bundle.getString("promptfragment:checkbox_text"), bundle.getInt("promptfragment:checkbox_style"),
                    bundle.getBoolean("promptfragment:checkbox_is_check", false));
            needAnim = bundle.getBoolean("promptfragment:needanim", true);
        }

        // A layout id of 0 or less skips inflation and leaves addContent to build the frame's
        // children in code; otherwise addContent finds the inflated views already attached.
        if (getContentLayoutId() > 0) {
            inflater.inflate(getContentLayoutId(), contentLayout, true);
        }
        addContent(contentLayout);

        if (needAnim) {
            Context viewContext = view.getContext();
            Animation anim = AnimationUtils.loadAnimation(viewContext, R.anim.anim_dialog_popup_in);
            // setAnimation only schedules the popup for the content's next draw, while the
            // backdrop fade starts at once.
            contentContainer.setAnimation(anim);
            anim = AnimationUtils.loadAnimation(rootLayout.getContext(), R.anim.fast_faded_in);
            rootLayout.startAnimation(anim);
        }
        return view;
    }

    View.OnTouchListener touchBlocker = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true consumes events no child handled, including taps on the backdrop
            // outside the content.
            return true;
        }
    };

    /**
     * Layout inflated into the content frame; a value of 0 or less inflates nothing.
     * @return The layout id resource.
     */
    protected abstract int getContentLayoutId();

    protected abstract void onPositiveClick();

    protected abstract void onNegativeClick();

    protected abstract void addContent(FrameLayout contentLayout);

    protected abstract void onCheckBoxChecked(boolean checked);

    @Override
    protected boolean isKeepStatusBar() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void forceCancel(ForceCancelEvent event) {
        // Runs on the main thread per the subscription mode, passes the event's value to setResult
        // and closes, with the exit animation if one is still pending.
        setResult(event.value);
        finish();
    }

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();
        // Registering here and unregistering in onFragmentInvisible limit the subscription to the
        // time the prompt is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onFragmentInvisible(AppFragment fragment) {
        super.onFragmentInvisible(fragment);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void finish(final boolean animated) {
        // The first call starts both exit animations, clears needAnim and posts a second finish
        // after the longer duration, for example 250 ms when the popup takes 250 and the fade
        // takes 150. That second call, and any call made in the meantime, goes straight to
        // super.finish.
        if (needAnim) {
            needAnim = false;
            Context viewContext = contentContainer.getContext();
            Animation anim = AnimationUtils.loadAnimation(viewContext, R.anim.anim_dialog_popup_out);
            contentContainer.startAnimation(anim);
            Animation fadeOutAnim = AnimationUtils.loadAnimation(viewContext, R.anim.fast_faded_out);
            rootLayout.startAnimation(fadeOutAnim);
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PromptFragment.this.finish(animated);
                }
            }, Math.max(anim.getDuration(), fadeOutAnim.getDuration()));
        } else {
            super.finish(animated);
        }
    }
}
