/*
 * Builds a title bar from two stacked children: a plain background view of action-bar height and
 * an inflated layout with title, back, share, setting, collection, notification,
 * create-conversation and more controls. Public methods toggle those controls, set text and icons,
 * and pass clicks to one shared listener. adjustTransparentStatusBarState moves the content below
 * the status bar, makes the background taller and adds a status-bar strip.
 * setTitleAndBackgroundAlpha then fades the title, the background and, in dynamic mode, that
 * strip. mDefaultIconStyle and mIsInSkinMode together decide which icon set changeIconSkinResource
 * applies.
 */
package com.tencent.oscar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldelix.tonotweishi.R;
import com.tencent.common.StatusBarUtil;
import com.tencent.oscar.base.utils.DeviceUtils;

/**
 * 自定义统一标题栏类，包括有返回按钮，标题栏，消息数量显示控件，功能点按钮，右文字按钮 可见其布局文件layout_title_bar.xml
 */
public class TitleBarView extends FrameLayout {
    /**
     * Icon style values for changeDefaultIconResource; any other value is stored but changes no
     * icon.
     */
    public static final int DEFAULT_ICON_BLACK = 2;
    public static final int DEFAULT_ICON_WHITE = 1;
    public static final int DEFAULT_ICON_SKIN = 3;

    /**
     * Marker value for changeBackground meaning the background is cleared rather than loaded from
     * a drawable resource.
     */
    private static final int INVALID_DRAWABLE_ID = -1;
    private Context mContext;
    private View mContentView;
    private View mBackgroundView;
    private View mStatusBarBackgroundView;
    /**
     * Height in pixels, read from the action-bar dimension in init; both the background and the
     * content view are sized from it.
     */
    private float mTitleBarHeight;
    /**
     * Set only by adjustTransparentStatusBarState; it makes initBackgroundHeightAgain add the
     * status-bar height.
     */
    private boolean mIsStatusBarTransparent;
    /**
     * When true, the status-bar strip starts transparent and follows the alpha passed to
     * setTitleAndBackgroundAlpha; when false, the strip stays opaque.
     */
    private boolean mIsStatusBarBgChangeDynamic;
    private TextView mTvTitle;
    private ImageView mIvBack;
    private TextView mTvRightText;
    private ImageView mIvShare;
    private ImageView mIvSetting;
    private ImageView mIvCollection;
    private ImageView mIvNotification;
    private ImageView mIvNewNotificationDot;
    private View mRlNotificationWrapper;
    private TextView mCreateConversation;
    private ImageView mIvOpenMore;
    /**
     * Current skin state; changeIconSkinResource acts only when asked to switch to the other
     * state.
     */
    private boolean mIsInSkinMode;
    /**
     * Icon set restored when skin mode is turned off; it starts as DEFAULT_ICON_SKIN and is
     * replaced by changeDefaultIconResource.
     */
    private int mDefaultIconStyle;

    public TitleBarView(@NonNull Context context) {
        super(context);
        mIsInSkinMode = false;
        mDefaultIconStyle = TitleBarView.DEFAULT_ICON_SKIN;
        mIsStatusBarTransparent = false;
        mIsStatusBarBgChangeDynamic = false;

        init(context);
    }

    public TitleBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mIsInSkinMode = false;
        mDefaultIconStyle = TitleBarView.DEFAULT_ICON_SKIN;
        mIsStatusBarTransparent = false;
        mIsStatusBarBgChangeDynamic = false;
        init(context);
        // Attributes are parsed after init because they are written into the title view that
        // findView has just located.
        parseAttrs(attrs);
    }

    public TitleBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mIsInSkinMode = false;
        mDefaultIconStyle = TitleBarView.DEFAULT_ICON_SKIN;
        mIsStatusBarTransparent = false;
        mIsStatusBarBgChangeDynamic = false;
        init(context);
    }

    private void init(@NonNull Context context) {
        mContext = context;
        mTitleBarHeight = getResources().getDimension(R.dimen.actionbar_height);

        // The background is added first, so the inflated content added next draws above it.
        mBackgroundView = new View(getContext());
        ViewGroup.LayoutParams backgroundParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) mTitleBarHeight);
        mBackgroundView.setBackgroundResource(R.drawable.a10);
        addView(mBackgroundView, backgroundParams);

        // Inflated without a parent and then added with explicit params, so its height is the
        // title-bar height and not whatever the layout root declares.
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.layout_title_bar, null);
        addView(mContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) mTitleBarHeight));
        // findView has to run after addView, since findViewById only searches views already
        // attached under this FrameLayout.
        findView();
    }

    private void parseAttrs(@Nullable AttributeSet attrs) {
        if (mContext == null || attrs == null) {
            return;
        }

        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.TitleBarView);
        if (typedArray == null) {
            return;
        }

        if (mTvTitle != null) {
            CharSequence title = typedArray.getText(R.styleable.TitleBarView_text);
            if (title != null) {
                mTvTitle.setText(title);
            }
            // Title size in pixels from the XML attribute, falling back to 16dp converted to
            // pixels; a resolved value of zero leaves the layout's own text size in place.
            int titleSize = typedArray.getDimensionPixelOffset(R.styleable.TitleBarView_titleTextSize, DeviceUtils.dip2px(16f));
            if (titleSize != 0){
                // COMPLEX_UNIT_PX applies the pixel value as is, so it is not scaled a second time
                // as sp.
                mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            }
        }
        // The TypedArray is recycled once read and must not be touched afterwards.
        typedArray.recycle();
    }

    private void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_title_bar_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title_bar_title);
        mTvRightText = (TextView) findViewById(R.id.tv_title_bar_right_text);
        mIvShare = (ImageView) findViewById(R.id.iv_title_bar_share);
        mIvSetting = (ImageView) findViewById(R.id.iv_title_bar_setting);
        mIvCollection = (ImageView) findViewById(R.id.iv_title_bar_collection);
        mIvNotification = (ImageView) findViewById(R.id.iv_title_bar_notification);
        mIvNewNotificationDot = (ImageView) findViewById(R.id.iv_new_notification_dot);
        mRlNotificationWrapper = findViewById(R.id.rl_title_bar_notification_wrapper);
        mCreateConversation = (TextView) findViewById(R.id.iv_create_conversation);
        mIvOpenMore = (ImageView) findViewById(R.id.iv_open_more_pannel);
    }

    /**
     * One listener serves all eight controls, so it must tell them apart by view id; notification
     * clicks come from the wrapper, not the icon inside it. None of these views is null-checked
     * here, so each must exist in the inflated layout.
     */
    public void setOnElementClickListener(View.OnClickListener listener) {
        mIvBack.setOnClickListener(listener);
        mTvRightText.setOnClickListener(listener);
        mIvShare.setOnClickListener(listener);
        mIvSetting.setOnClickListener(listener);
        mIvCollection.setOnClickListener(listener);
        mRlNotificationWrapper.setOnClickListener(listener);
        mCreateConversation.setOnClickListener(listener);
        mIvOpenMore.setOnClickListener(listener);
    }

    /**
     * 设置状态栏背景色是否动态改变，此状态仅在设置标题栏为透明状态的时候才生效
     */
    public void setStatusBarBgChangeDynamic(boolean isStatusBarBgChangeDynamic) {
        // Stored even before the status-bar strip exists; adjustTransparentStatusBarState applies
        // it when it creates the strip.
        mIsStatusBarBgChangeDynamic = isStatusBarBgChangeDynamic;

        if (mStatusBarBackgroundView != null) {
            // Dynamic mode hides the strip (alpha 0) until setTitleAndBackgroundAlpha raises it;
            // static mode keeps it fully opaque (alpha 1).
            mStatusBarBackgroundView.setAlpha(mIsStatusBarBgChangeDynamic ? 0 : 1);
        }
    }

    /**
     * 根据isShow显示或者隐藏背景色
     */
    public void showBackgroundView(boolean isShow) {
        if (mBackgroundView != null) {
            // Only alpha changes, so the background keeps its space in the layout whether shown or
            // hidden.
            mBackgroundView.setAlpha(isShow ? 1 : 0);
        }
    }

    /**
     * 根据isShow显示或者隐藏分享按钮
     */
    public void showShareView(boolean isShow) {
        if (mIvShare != null) {
            // GONE frees the control's space, so neighbouring controls can shift into it.
            mIvShare.setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    /**
     * 根据isShow显示或者隐藏创建会话按钮
     */
    public void showCreateConversation(boolean isShow) {
        if (mCreateConversation != null) {
            mCreateConversation.setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    /**
     * 根据isShow显示或者隐藏更多按钮
     */
    public void showMoreView(boolean isShow) {
        if (mIvOpenMore != null) {
            mIvOpenMore.setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    /**
     * 根据isShow显示或者隐藏设置按钮
     */
    public void showSettingView(boolean isShow) {
        if (mIvSetting != null) {
            mIvSetting.setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    /**
     * 根据isShow显示或者隐藏返回按钮
     */
    public void showBackView(boolean isShow) {
        if (mIvBack != null) {
            mIvBack.setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    /**
     * 根据isShow显示或者隐藏收藏按钮
     */
    public void showCollectionView(boolean isShow) {
        if (mIvCollection != null) {
            mIvCollection.setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    /**
     * 根据isShow显示或者隐藏通知按钮
     */
    public void showNotificationView(boolean isShow) {
        if (mRlNotificationWrapper != null) {
            mRlNotificationWrapper.setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    /**
     * 设置显示右文字按钮，并显示在界面上
     */
    public void showRightText(String text) {
        if (mTvRightText != null) {
            mTvRightText.setText(text);
            // Setting text always makes the button visible as well, even when the text is empty.
            mTvRightText.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置标题栏标题内容
     */
    public void setTitle(String title) {
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    public void updateNotificationRedDot(boolean isShow) {
        // Unlike the other setters this one has no null check, so the dot view must exist in the
        // layout.
        mIvNewNotificationDot.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * 设置收藏按钮选中状态
     *
     * @param selected true表示收藏成功，false表示取消收藏
     */
    public void setCollectionViewSelected(boolean selected) {
        if (mIvCollection != null) {
            mIvCollection.setSelected(selected);
        }
    }

    /**
     * 返回内容区域的高度，内容区域不存在时返回0
     */
    public int getContentHeight() {
        // Returns the layout-param height set in init, the title-bar height in whole pixels, not a
        // measured size; the top margin added by adjustTransparentStatusBarState does not change
        // it.
        return mContentView != null ? mContentView.getLayoutParams().height : 0;
    }

    /**
     * 调用TitleBarView中setting的返回icon时，调用此函数改变icon。
     *
     * @param defaultIconStyle 引用TitleBarView中的defaultIconStyle定义值
     */
    public void changeDefaultIconResource(int defaultIconStyle) {
        // Stored even for unknown values; changeIconSkinResource(false) reads it later to choose
        // the icons it restores.
        mDefaultIconStyle = defaultIconStyle;

        // Icons switch at once whatever the skin mode, e.g. DEFAULT_ICON_BLACK (2) sets the black
        // return, setting, share and more icons.
        switch (mDefaultIconStyle) {
            case TitleBarView.DEFAULT_ICON_BLACK:
                changeIcon(mIvBack, R.drawable.icon_title_return_black);
                changeIcon(mIvSetting, R.drawable.icon_title_setting_black);
                changeIcon(mIvShare, R.drawable.icon_title_share_black);
                changeIcon(mIvOpenMore, R.drawable.icon_chat_more_black);
                break;
            case TitleBarView.DEFAULT_ICON_WHITE:
                changeIcon(mIvBack, R.drawable.icon_title_return);
                changeIcon(mIvSetting, R.drawable.icon_title_setting);
                changeIcon(mIvShare, R.drawable.icon_title_share);
                changeIcon(mIvOpenMore, R.drawable.icon_chat_more);
                break;
            case TitleBarView.DEFAULT_ICON_SKIN:
                changeIcon(mIvBack, R.drawable.skin_icon_title_return);
                changeIcon(mIvSetting, R.drawable.skin_icon_title_setting);
                changeIcon(mIvShare, R.drawable.skin_icon_title_share);
                changeIcon(mIvOpenMore, R.drawable.skin_icon_chat_more);
                break;
            default:
                break;
        }
    }

    /**
     * 透明状态栏调整，在ContentView初始化后调用
     */
    public void adjustTransparentStatusBarState() {
        // Marks the bar as transparent so later height resets in initBackgroundHeightAgain include
        // the status bar.
        mIsStatusBarTransparent = true;

        // 向下移
        ViewGroup.MarginLayoutParams contentParaams = (ViewGroup.MarginLayoutParams) mContentView.getLayoutParams();
        // FrameLayout converts the plain params given in init into its own margin-capable params,
        // so this cast holds; the top margin pushes the content below the status bar.
        contentParaams.setMargins(0, StatusBarUtil.getStatusBarHeight(), 0, 0);
        mContentView.setLayoutParams(contentParaams);

        // 加高
        ViewGroup.LayoutParams backgroundParas = mBackgroundView.getLayoutParams();
        // Example: with a 144px title bar and a 72px status bar, the background grows to 216px and
        // the content occupies 72px to 216px.
        backgroundParas.height = (int) (mTitleBarHeight + StatusBarUtil.getStatusBarHeight());
        mBackgroundView.setLayoutParams(backgroundParas);

        // 状态栏背景色
        mStatusBarBackgroundView = new View(mContext);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight());
        // Added last, so the strip draws over the top band of the background view.
        addView(mStatusBarBackgroundView, layoutParams);
        changeBackground(mStatusBarBackgroundView, R.drawable.skin_bg_status_bar);
        // Applies a dynamic flag set before this call; later calls to setStatusBarBgChangeDynamic
        // update the strip directly.
        mStatusBarBackgroundView.setAlpha(mIsStatusBarBgChangeDynamic ? 0 : 1);
    }

    /**
     * 根据传入的alpha值设置背景色和标题栏的透明度，用于列表滚动过程中的动态改变
     */
    public void setTitleAndBackgroundAlpha(float alpha) {
        if (mTvTitle != null && mBackgroundView != null) {
            // Clamps the value to 0..1 before applying it, e.g. -0.3 becomes 0 and 1.4 becomes 1.
            if (alpha < 0) {
                alpha = 0;
            } else if (alpha > 1) {
                alpha = 1;
            }

            mTvTitle.setAlpha(alpha);
            // The text colour and background drawable are set again on every call, replacing any
            // set elsewhere.
            mTvTitle.setTextColor(getResources().getColorStateList(R.color.a1));
            mBackgroundView.setAlpha(alpha);
            mBackgroundView.setBackgroundResource(R.drawable.a10);
            // The status-bar strip fades only in dynamic mode and keeps its current alpha
            // otherwise.
            if (mIsStatusBarBgChangeDynamic && mStatusBarBackgroundView != null) {
                mStatusBarBackgroundView.setAlpha(alpha);
            }

            // Done last, so a background that has not been laid out yet still gets its intended
            // height.
            initBackgroundHeightAgain();
        }
    }

    private void initBackgroundHeightAgain() {
        // A zero height means the background has not been laid out or has collapsed; any other
        // height is left alone.
        if (mBackgroundView != null && mBackgroundView.getHeight() == 0) {
            //再次初始化背景色的高度
            ViewGroup.LayoutParams backgroundParas = mBackgroundView.getLayoutParams();
            // Recomputes the height that init or adjustTransparentStatusBarState set, e.g. 144px
            // plus 72px when transparent and 144px otherwise.
            backgroundParas.height = (int) ((mIsStatusBarTransparent ? StatusBarUtil.getStatusBarHeight() : 0) + mTitleBarHeight);
            mBackgroundView.setLayoutParams(backgroundParas);
        }
    }

    /**
     * 调用TitleBarView中setting的皮肤切换function
     * 如果当前模式是皮肤模式，再去切换皮肤，则不做处理；
     * 当前模式是非皮肤模式，切换为皮肤模式
     *
     * @param isSkinEnable 是否切换为皮肤模式
     */
    public void changeIconSkinResource(boolean isSkinEnable) {
        // A call with the current state does nothing, so icons are not reset when nothing changes.
        if (mIsInSkinMode != isSkinEnable) {
            mIsInSkinMode = isSkinEnable;

            //当前为皮肤模式，则更新皮肤元素，需要更换的元素包括:
            //返回按钮，设置按钮，分享按钮，更多按钮，
            if (mIsInSkinMode) {
                // changeIconShown updates the icons whether or not they are on screen, so a hidden
                // icon shows the new drawable once it is shown later.
                changeIconShown(mIvBack, R.drawable.skin_icon_title_return);
                changeIconShown(mIvSetting, R.drawable.skin_icon_title_setting);
                changeIconShown(mIvShare, R.drawable.skin_icon_title_share);
                changeIconShown(mIvOpenMore, R.drawable.skin_icon_chat_more);
                // The status-bar strip background changes only when dynamic mode is on.
                if (mIsStatusBarBgChangeDynamic) {
                    changeBackground(mStatusBarBackgroundView, R.drawable.skin_bg_status_bar);
                }

            } else {
                // Leaving skin mode restores the set chosen through changeDefaultIconResource;
                // with DEFAULT_ICON_SKIN the skin icons stay even here.
                switch (mDefaultIconStyle) {
                    case TitleBarView.DEFAULT_ICON_BLACK:
                        changeIconShown(mIvBack, R.drawable.icon_title_return_black);
                        changeIconShown(mIvSetting, R.drawable.icon_title_setting_black);
                        changeIconShown(mIvShare, R.drawable.icon_title_share_black);
                        changeIconShown(mIvOpenMore, R.drawable.icon_chat_more_black);
                        break;
                    case TitleBarView.DEFAULT_ICON_WHITE:
                        changeIconShown(mIvBack, R.drawable.icon_title_return);
                        changeIconShown(mIvSetting, R.drawable.icon_title_setting);
                        changeIconShown(mIvShare, R.drawable.icon_title_share);
                        changeIconShown(mIvOpenMore, R.drawable.icon_chat_more);
                        break;
                    case TitleBarView.DEFAULT_ICON_SKIN:
                        changeIconShown(mIvBack, R.drawable.skin_icon_title_return);
                        changeIconShown(mIvSetting, R.drawable.skin_icon_title_setting);
                        changeIconShown(mIvShare, R.drawable.skin_icon_title_share);
                        changeIconShown(mIvOpenMore, R.drawable.skin_icon_chat_more);
                        break;
                    default:
                        break;
                }
                if (mIsStatusBarBgChangeDynamic) {
                    // In dynamic mode the strip gets the transparent status-bar background outside
                    // skin mode.
                    changeBackground(mStatusBarBackgroundView, R.drawable.bg_status_bar_transparent);
                }
            }
        }
    }

    /**
     * Null views are skipped.
     */
    private void changeIcon(ImageView imageView, int resId) {
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    private void changeIconShown(ImageView imageView, int resId) {
        // The drawable is set even when the view is hidden or not yet attached to a window.
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    private void changeBackground(View v, int resId) {
        if (v != null) {
            // INVALID_DRAWABLE_ID clears the background; a null mContext leaves the background as
            // it was.
            if (resId == INVALID_DRAWABLE_ID) {
                v.setBackground(null);
            } else if (mContext != null) {
                v.setBackground(mContext.getResources().getDrawable(resId));
            }
        }
    }
}
