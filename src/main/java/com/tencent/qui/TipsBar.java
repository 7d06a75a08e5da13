/*
 * Builds a fixed-height notice bar in code: an optional left icon, a single-line message that
 * ellipsizes, and one right-side control, which is an action button, an arrow, or a close icon.
 * Layout attributes read in the constructor feed initViews, which creates every child and chooses
 * which right control is visible. The bar type, 2 by default, picks the text color, background,
 * arrow and close drawables through the static helpers, and setBarType reapplies them later.
 * Backgrounds and icons are wrapped by createStateDrawable so pressing shows them at half opacity.
 * Clicks go to the button when it has text, and to the whole bar otherwise.
 */
package com.tencent.qui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TipsBar extends RelativeLayout {

    /**
     * Screen density, used in initButton to convert dp sizes to pixels.
     */
    private float mDensity;
    /**
     * Exact height reported by onMeasure, and the upper bound for the icon height in
     * setTipsIconSize.
     */
    private int mItemHeight;
    private int iconPadding;
    private int textPadding;
    private int defaultIconWidth;
    private int defaultIconHeight;

    private TextView mTextView;
    private ImageView mIconView;
    private Button button;
    private ImageView arrowView;
    private ImageView closeView;
    
    private String tipsText;
    private Drawable tipsIcon;
    private String buttonText;
    /**
     * Selects the color scheme. setBarType accepts only values 1 to 5.
     */
    private int barType;
    private boolean showCloseButton;
    /**
     * Current icon size in pixels, taken from attributes or the dimension defaults and updated by
     * setTipsIconSize.
     */
    private int iconWidth;
    private int iconHeight;
    
    private OnClickListener clickListener;
    
    public TipsBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        Resources resources = getResources();
        mDensity = resources.getDisplayMetrics().density;
        mItemHeight = resources.getDimensionPixelSize(QuiResourceIds.DimenIds.qq_tipsbar_height);
        iconPadding = resources.getDimensionPixelSize(QuiResourceIds.DimenIds.qq_tipsbar_icon_padding);
        textPadding = resources.getDimensionPixelSize(QuiResourceIds.DimenIds.qq_tipsbar_text_padding);
        defaultIconWidth = resources.getDimensionPixelSize(QuiResourceIds.DimenIds.qq_tipsbar_icon_width);
        defaultIconHeight = resources.getDimensionPixelSize(QuiResourceIds.DimenIds.qq_tipsbar_icon_width);

        TypedArray array = context.obtainStyledAttributes(attrs, QuiResourceIds.Styleable.TipsBar);
        tipsText = array.getString(QuiResourceIds.Styleable.TipsBar_tipsText);
        tipsIcon = array.getDrawable(QuiResourceIds.Styleable.TipsBar_tipsIcon);
        buttonText = array.getString(QuiResourceIds.Styleable.TipsBar_btnText);
        barType = array.getInt(QuiResourceIds.Styleable.TipsBar_barType, 2);
        showCloseButton = array.getBoolean(QuiResourceIds.Styleable.TipsBar_showCloseBtn, false);
        iconWidth = array.getDimensionPixelSize(QuiResourceIds.Styleable.TipsBar_iconWidth, defaultIconWidth);
        iconHeight = array.getDimensionPixelSize(QuiResourceIds.Styleable.TipsBar_iconHeight, defaultIconHeight);

        // Every attribute has already been copied into fields, so the array can be recycled before
        // the views are built.
        array.recycle();
        
        initViews();
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is ignored: children are measured against exactly mItemHeight,
        // and the bar reports that height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mItemHeight, MeasureSpec.EXACTLY));
        setMeasuredDimension(getMeasuredWidth(), mItemHeight);
    }
    
    private void initViews() {
        setFocusable(true);
        setClickable(true);
        // Only left padding is set. Spacing on the right comes from the margins of the right-side
        // controls.
        setPadding(iconPadding, 0, 0, 0);
        Resources resources = getResources();

        // Icon ImageView
        mIconView = new ImageView(getContext());
        mIconView.setId(QuiResourceIds.IdIds.tipsbar_icon);
        mIconView.setScaleType(ScaleType.FIT_XY);
        LayoutParams iconParams = new LayoutParams(iconWidth, iconHeight);
        // This margin is the gap between the icon and the message text.
        iconParams.rightMargin = textPadding;
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(mIconView, iconParams);
        
        // Text TextView
        mTextView = new TextView(getContext());
        mTextView.setId(QuiResourceIds.IdIds.tipsbar_left);
        mTextView.setSingleLine();
        mTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        mTextView.setEllipsize(TruncateAt.END);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTextView.setTextColor(getTextColor(resources, barType));
        // Lets the text color state list follow the bar's pressed state, not only the text view's
        // own state.
        mTextView.setDuplicateParentStateEnabled(true);
        if(!TextUtils.isEmpty(tipsText)){
        	mTextView.setText(tipsText);
        	mTextView.setContentDescription(tipsText);
        }
        
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textParams.addRule(RelativeLayout.RIGHT_OF, QuiResourceIds.IdIds.tipsbar_icon);
        // Places the text between the icon and whichever right control uses the tipsbar_right id,
        // so long text ellipsizes before it reaches that control.
        textParams.addRule(RelativeLayout.LEFT_OF, QuiResourceIds.IdIds.tipsbar_right);
        addView(mTextView, textParams);
        
        // The icon starts hidden. setTipsIconSize shows it only when the icon attribute supplied a
        // drawable.
        mIconView.setVisibility(View.GONE);
        if (tipsIcon != null) {
            setTipsIconSize(tipsIcon, iconWidth, iconHeight);
        }
        
        // Button
        initButton();
        
        // Arrow ImageView
        initArrowView();
        
        // Close ImageView
        initCloseView();
        
        // Precedence of the right controls: button text hides the arrow and close icon, and
        // showCloseButton then overrides, leaving only the close icon. With neither set, only the
        // arrow stays visible.
        if (!TextUtils.isEmpty(buttonText)) {
            button.setVisibility(View.VISIBLE);
            arrowView.setVisibility(View.GONE);
            closeView.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.GONE);
        }
        
        if (showCloseButton) {
            button.setVisibility(View.GONE);
            arrowView.setVisibility(View.GONE);
            closeView.setVisibility(View.VISIBLE);
        } else {
            closeView.setVisibility(View.GONE);
        }
        
        // Set the tips section background
        setBackgroundDrawable(getBarBackground(resources, barType));
    }

    /**
     * Right-aligned close icon with iconPadding on both sides. It uses the same tipsbar_right id
     * as the arrow and the button.
     */
    private void initCloseView() {
        Resources resources = getResources();
        closeView = new ImageView(getContext());
        closeView.setId(QuiResourceIds.IdIds.tipsbar_right);
        closeView.setScaleType(ScaleType.CENTER);
        Drawable drawable = getCloseIcon(resources, barType);
        closeView.setImageDrawable(drawable);
        LayoutParams arrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrowParams.rightMargin = iconPadding;
        arrowParams.leftMargin = iconPadding;
        arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        arrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(closeView, arrowParams);
    }

    /**
     * Right-aligned arrow with iconPadding on both sides, drawn in the color that suits barType.
     */
    private void initArrowView() {
        Resources resources = getResources();
        arrowView = new ImageView(getContext());
        arrowView.setId(QuiResourceIds.IdIds.tipsbar_right);
        arrowView.setScaleType(ScaleType.CENTER);
        Drawable drawable = getArrowIcon(resources, barType);
        arrowView.setImageDrawable(drawable);
        LayoutParams arrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrowParams.rightMargin = iconPadding;
        arrowParams.leftMargin = iconPadding;
        arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        arrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(arrowView, arrowParams);
    }
    
    /**
     * Wraps a drawable so the pressed-and-enabled state shows a copy at alpha 127, about half of
     * 255, while focused and default states show the original. The pressed entry must be added
     * before the empty state set, because a StateListDrawable uses the first entry that matches
     * and the empty set matches every state. mutate keeps the alpha change off the original, which
     * shares its constant state with the copy.
     */
    private static StateListDrawable createStateDrawable(Drawable drawable) {
        StateListDrawable listDrawable = new StateListDrawable();
        // The pressed state uses a half-transparent copy of the drawable.
        Drawable copy = drawable.getConstantState().newDrawable();
        if(copy!=null){
        	Drawable mutate = copy.mutate();
        	if(mutate!=null){
        		mutate.setAlpha(127);
        		listDrawable.addState(
                        new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, mutate);        		
        	}
        }
        listDrawable.addState(new int[]{android.R.attr.state_focused}, drawable);
        listDrawable.addState(new int[]{}, drawable);
        return listDrawable;
    }

    /**
     * Both branches load the same close drawable, so every type gets the same icon, wrapped for
     * the pressed state.
     */
    private Drawable getCloseIcon(Resources resources, int type) {
        Drawable d = null;
        switch (type) {
            case 5:
                d = resources.getDrawable(QuiResourceIds.DrawableIds.common_tips_close);
                break;
            default:
                d = resources.getDrawable(QuiResourceIds.DrawableIds.common_tips_close);
                break;
        }
        return createStateDrawable(d);
    }

    /**
     * Returns the same small blue button background whatever the type.
     */
    public static Drawable getButtonBackground(Resources resources, int type) {
        return resources.getDrawable(QuiResourceIds.DrawableIds.common_btn_small_blue);
    }

    /**
     * Every type, listed or default, maps to the same white button text color list.
     */
    public static ColorStateList getButtonTextColor(Resources resources, int type) {
        ColorStateList d = null;
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 4:
                d = resources.getColorStateList(QuiResourceIds.ColorIds.skin_color_button_common_white);
                break;
            default:
                d = resources.getColorStateList(QuiResourceIds.ColorIds.skin_color_button_common_white);
                break;
        }
        return d;
    }

    /**
     * Types 2 and 3 get the white background, 1 and 4 red, 5 black, and any other value white. The
     * result is wrapped so the bar dims when pressed.
     */
    public static Drawable getBarBackground(Resources resources, int type) {
        Drawable d = null;
        switch (type) {
            case 2:
            case 3:
                d = resources.getDrawable(QuiResourceIds.DrawableIds.common_tips_bg_white);
                break;
            case 1:
            case 4:
                d = resources.getDrawable(QuiResourceIds.DrawableIds.common_tips_bg_red);
                break;
            case 5:
                d = resources.getDrawable(QuiResourceIds.DrawableIds.common_tips_bg_black);
                break;
            default:
                d = resources.getDrawable(QuiResourceIds.DrawableIds.common_tips_bg_white);
                break;
        }
        return createStateDrawable(d);
    }
    
    /**
     * Type 5, the black background, gets the white arrow. Every other type gets the gray arrow.
     */
    public static Drawable getArrowIcon(Resources resources, int type) {
        Drawable d = null;
        switch (type) {
            case 5:
                d = resources.getDrawable(QuiResourceIds.DrawableIds.common_tips_arrow_white);
                break;
            default:
                d = resources.getDrawable(QuiResourceIds.DrawableIds.common_tips_arrow_gray);
                break;
        }
        return createStateDrawable(d);
    }

    /**
     * Type 5 uses white text for the black background. All other types use black text.
     */
    public static ColorStateList getTextColor(Resources resources, int type) {
        ColorStateList colorStateList = null;
        switch (type) {
            case 5:
                colorStateList = resources.getColorStateList(QuiResourceIds.ColorIds.skin_tipsbar_text_white);
                break;
            default:
                colorStateList = resources.getColorStateList(QuiResourceIds.ColorIds.skin_tipsbar_text_black);
                break;
        }
        return colorStateList;
    }
    
    /**
     * The listener is stored and routed when this is called. It goes to the button if button text
     * is non-empty and the button exists, and to the bar itself otherwise, which makes the whole
     * bar clickable.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
        if (!TextUtils.isEmpty(buttonText) && button != null) {
            button.setOnClickListener(clickListener);
        } else {
            super.setOnClickListener(clickListener);
        }
    }
    
    /**
     * Shows the icon view and displays a pressed-state wrapper of the drawable. Null input is
     * ignored. The raw drawable's bounds are set to the default icon size.
     */
    public void setTipsIcon(Drawable drawable) {
        if (drawable != null) {
            mIconView.setVisibility(View.VISIBLE); // make allocated space visibility
            tipsIcon = createStateDrawable(drawable);
            int height = drawable.getIntrinsicHeight();
            drawable.setBounds(0, 0, defaultIconWidth, defaultIconHeight);
            if (height > mItemHeight) {
                mIconView.setImageDrawable(tipsIcon);
            } else {
                mIconView.setImageDrawable(tipsIcon);
            }
        }
    }
    
    /**
     * Ignores a null drawable, negative sizes, or a call made before the text view exists, which
     * covers the constructor's icon handling before initViews creates it.
     */
    public void setTipsIconSize(Drawable drawable, int width, int height) {
        if (drawable == null || mTextView == null || width < 0 || height< 0) {
            return;
        }
        mIconView.setVisibility(View.VISIBLE); // 显示“设置区域”。
        // With both sizes positive, the height is capped at the bar height: a 60 px icon in a 40
        // px bar is drawn 40 px tall. A zero in either size falls back to setTipsIcon and the
        // default bounds.
        if (width > 0 && height > 0) {
            tipsIcon = createStateDrawable(drawable);
            iconWidth = width;
            iconHeight = Math.min(mItemHeight, height); // 这里限制了最大高度！
            tipsIcon.setBounds(0, 0, iconWidth, iconHeight);
            mIconView.setImageDrawable(tipsIcon);
        } else if (width == 0 || height == 0) {
            setTipsIcon(drawable);
        }
    }

    /**
     * Creates the right-side button with a 48dp by 24dp minimum, 10dp horizontal padding and 5dp
     * vertical padding. At density 2 that is a 96 by 48 px minimum with 20 and 10 px padding. It
     * takes whatever clickListener is stored when it is built, which is none during construction.
     */
    private void initButton() {
        Resources resources = getResources();
        button = new Button(getContext());
        button.setId(QuiResourceIds.IdIds.tipsbar_right);
        button.setText(buttonText);
        button.setContentDescription(buttonText);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        button.setTextColor(getButtonTextColor(resources, barType));
        button.setMinWidth((int) (48 * mDensity + 0.5));
        button.setMinHeight((int) (24 * mDensity + 0.5));
        button.setSingleLine();
        button.setEllipsize(TruncateAt.END);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundDrawable(getButtonBackground(resources, barType));
        int padding = (int) (10 * mDensity + 0.5);
        button.setPadding(padding, padding / 2, padding, padding / 2);
        button.setOnClickListener(clickListener);
        LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParams.rightMargin = iconPadding;
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(button, buttonParams);
    }

    /**
     * text must be non-null, because toString is called on it. The text also becomes the content
     * description.
     */
    public void setTipsText(CharSequence text) {
        tipsText = text.toString();
        mTextView.setText(tipsText);
        mTextView.setContentDescription(tipsText);
    }
    
    /**
     * Null or empty text is ignored. Otherwise the arrow and close icon are hidden, and the button
     * is created if it does not exist yet, or shown with the new text if it does.
     */
    public void setButtonText(CharSequence text) {
        if(!TextUtils.isEmpty(text)){
        	buttonText = text.toString();
            if (arrowView != null) {
                arrowView.setVisibility(View.GONE);
            }
            if (closeView != null) {
                closeView.setVisibility(View.GONE);
            }
            if (button == null) {
                initButton();
            } else {
                button.setVisibility(View.VISIBLE);
                button.setText(text);
                button.setContentDescription(text);
            }
        }
    }
    
    /**
     * Any value outside 1 to 5 throws a RuntimeException. Passing the current type returns without
     * changes. Otherwise text color, bar background, arrow, close icon and button styling are each
     * rebuilt for the new type.
     */
    public void setBarType(int tipsBarType) {
        if (tipsBarType != 1
                && tipsBarType != 2
                && tipsBarType != 3
                && tipsBarType != 4
                && tipsBarType != 5) {
            throw new RuntimeException("Parameter bgType is illegal!");
        }
        if (tipsBarType == barType) {
            return;
        }
        barType = tipsBarType;
        Resources resources = getResources();
        if (mTextView != null) {
            mTextView.setTextColor(getTextColor(resources, barType));
        }
        setBackgroundDrawable(getBarBackground(resources, barType));
        if (arrowView != null) {
            Drawable d = getArrowIcon(resources, barType);
            arrowView.setImageDrawable(d);
        }
        if (closeView != null) {
            Drawable d = getCloseIcon(resources, barType);
            closeView.setImageDrawable(d);
        }
        if (button != null) {
            button.setTextColor(getButtonTextColor(resources, barType));
            button.setBackgroundDrawable(getButtonBackground(resources, barType));
        }
    }
    
    public int getBarType() {
        return barType;
    }
    
    public String getTipsText() {
        return tipsText;
    }
    
    public Drawable getTipsIcon() {
        return tipsIcon;
    }
    
    public ImageView getTipsIconView(){
    	return mIconView;
    }
    
    public Button getButton(){
    	return button;
    }
    
    public TextView getTextView(){
    	return mTextView;
    }
}
