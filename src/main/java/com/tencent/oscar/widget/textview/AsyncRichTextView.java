/*
 * A TextView that passes every text it is given through RichTextParser, which turns mentions, user
 * names, emoji and optionally URLs into styled, clickable spans. setText keeps the raw string,
 * stores the colors, listeners and callback used, and shows the parsed result. Emoji images that
 * finish loading later trigger a delayed re-parse on the main thread through handleMessage, but
 * only if that text is still current. A global layout listener, kept registered once while
 * attached, trims text that runs past maxLines by hand when end ellipsizing is set.
 */
package com.tencent.oscar.widget.textview;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.tencent.MicrovisionSDK.runtime.SdkContext;
import com.soldelix.tonotweishi.R;
import com.tencent.component.media.image.ImageLoadListener;
import com.tencent.component.media.image.ImageRequest;
import com.tencent.oscar.widget.span.CustomUrlSpan;
import com.tencent.oscar.widget.span.UserNameSapn;
import com.tencent.qui.util.EmojiImageSpan;

public class AsyncRichTextView extends SafeTextView implements Handler.Callback {

    private static final int WHAT_RELOAD = 0x1;
    protected View.OnClickListener onClickListener;
    private int atColorRes;
    private CharSequence currentText;
    /**
     * Held so a reload can repeat the parse with the same callback; setText always passes null
     * here.
     */
    private Drawable.Callback callback;
    private String orgText;
    private boolean parseUrl;
    /**
     * Stays at Integer.MIN_VALUE until setUrlColorRes is called, and is passed to the parser
     * unchanged.
     */
    private int urlColorRes = Integer.MIN_VALUE;
    /**
     * Bound to the main looper, so delayed reloads always run on the UI thread even if an image
     * load finishes elsewhere.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), this);
    private int nickNameColorRes;
    private Context mContext;
    private double mIconSizeToTextSize = 1.0;
    private int mEmoIconAlignment;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    public AsyncRichTextView(Context context) {
        super(context, null);
        initView(context, null);
    }

    public AsyncRichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public AsyncRichTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.mContext = context;
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.EmoText);
        try {
            mIconSizeToTextSize = array.getFloat(R.styleable.EmoText_emo_icon_scale, 1.0f);
            // Scales at or below 0.1 or at or above 10 fall back to 1.0, so an XML value of 0.05
            // gives icons the same size as the text.
            if (mIconSizeToTextSize <= 0.1 || mIconSizeToTextSize >= 10) {
                mIconSizeToTextSize = 1.0;
            }
            mEmoIconAlignment = array.getInt(R.styleable.EmoText_emo_icon_alignment, 0);
        } finally {
            array.recycle();
        }

        // Cuts text that overflows maxLines and appends an ellipsis by hand
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getEllipsize() == TextUtils.TruncateAt.END && getLayout() != null && getLineCount() > getMaxLines() && getMaxLines() > 0) {
                    int lineEnd = getLayout().getLineEnd(getMaxLines() - 1);
                    // lineEnd of at least 3 keeps the cut point lineEnd - 3 non-negative. For
                    // example, with maxLines 2 and the second line ending at offset 40, the first
                    // 37 characters are kept and "..." is appended.
                    if (lineEnd > 2) {
                        CharSequence originText = getText().subSequence(0, lineEnd - "...".length());
                        CharSequence targetText = new SpannableStringBuilder(originText).append("...");
                        // Calls TextView's setText directly, so the trimmed text is not parsed
                        // again and orgText keeps the untrimmed string.
                        AsyncRichTextView.super.setText(targetText, null);
                    }
                }
            }
        };
        getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before adding keeps a single registration, even though initView already added
        // the listener once.
        getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        super.onDetachedFromWindow();
    }

    protected int defaultAtColor = Color.parseColor("#CFB027");

    public void setDefaultAtColor(String defaultAtColor) {
        this.defaultAtColor = Color.parseColor(defaultAtColor);
    }

    public void setDefaultAtColor(int defaultAtColor) {
        this.defaultAtColor = defaultAtColor;
    }

    protected UserNameSapn.OnUserNameClickListener onUserNameClickListener;
    protected UserNameSapn.OnUserNameClickListener onUserNewClickListener;
    protected UserNameSapn.OnUserNameClickListener defaultUserNameClickListener = new UserNameSapn.OnUserNameClickListener() {
        @Override
        public boolean onClick(String personId) {
            // The override listener gets first chance at the tap; only when it is null or returns
            // false is the activity class loaded by name and started with the id. Every path
            // returns true.
            if (onUserNewClickListener == null || !onUserNewClickListener.onClick(personId)) {
                if (SdkContext.getContext() == null) {
                    return true;
                }
                if (mContext != null) {
                    try {
                        Class<?> mClass = Class.forName("com.tencent.oscar.module.main.profile.ProfileActivity");
                        mContext.startActivity(new Intent(mContext, mClass).putExtra("person_id", personId));
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
            return true;
        }
    };

    @Override
    public void setText(CharSequence text, BufferType type) {
        // A null text is stored as the string "null", because String.valueOf turns null into that
        // string.
        setOrgText(String.valueOf(text));
        setRichText(text, defaultAtColor, defaultAtColor, defaultUserNameClickListener, null);
        // setRichText has just set onUserNameClickListener to the default listener, so the
        // non-null check only tests that listener. Link movement is installed only when the text
        // contains a mention match.
        if (checkTextIsSupportAt(text) && onUserNameClickListener != null) {
            setMovementMethod(new LinkMovementMethod());
        }
    }

    private boolean checkTextIsSupportAt(CharSequence text) {
        return !TextUtils.isEmpty(text) && RichTextParser.AT_PATTERN.matcher(text).find();
    }

    public String getOrgText() {
        return orgText;
    }

    public void setOrgText(String orgText) {
        this.orgText = orgText;
    }

    public UserNameSapn.OnUserNameClickListener getOnUserNewClickListener() {
        return onUserNewClickListener;
    }

    public void setOnUserNewClickListener(UserNameSapn.OnUserNameClickListener onClickListener) {
        this.onUserNewClickListener = onClickListener;
    }

    public void setDefaultUserNameClickListener(UserNameSapn.OnUserNameClickListener defaultUserNameClickListener) {
        this.defaultUserNameClickListener = defaultUserNameClickListener;
    }

    private void setRichText(CharSequence text, int nameColorRes, int atColorRes, UserNameSapn.OnUserNameClickListener userNameClickListener, Drawable.Callback callback) {
        // Every argument is cached so handleMessage can repeat this exact parse once emoji images
        // arrive.
        this.currentText = text;
        this.nickNameColorRes = nameColorRes;
        this.atColorRes = atColorRes;
        this.onUserNameClickListener = userNameClickListener;
        this.callback = callback;
        // URL color, URL flag and URL listener are read from fields here, so changing them with
        // their setters only takes effect on the next setText.
        CharSequence targetText = RichTextParser.parseAll(this, getContext(), text, nameColorRes, atColorRes, urlColorRes, userNameClickListener, onCustomUrlClickListener, listener, callback, parseUrl);
        super.setText(targetText, null);
    }

    private ImageLoadListener listener = new ImageLoadListener() {

        @Override
        public void onImageProgress(ImageRequest request, float progress) {

        }

        @Override
        public void onImageLoaded(ImageRequest request, boolean canceled) {
            Object context;
            if (request.getOptions() == null) {
                context = null;
            } else {
                context = request.getOptions().contextObj();
            }
            // The request's context object is the text it was loaded for. A load that belongs to
            // text replaced since then is ignored.
            if (context != null && context instanceof CharSequence) {
                CharSequence text = (CharSequence) context;
                if (text.equals(currentText)) {
                    // Dropping any pending reload first means several images finishing within 700
                    // ms cause a single re-parse, 700 ms after the last one.
                    handler.removeMessages(WHAT_RELOAD);
                    handler.sendMessageDelayed(handler.obtainMessage(WHAT_RELOAD, text), 700);
                }
            }
        }

        @Override
        public void onImageFailed(ImageRequest request) {

        }

        @Override
        public void onImageCanceled(ImageRequest request) {

        }
    };
    protected CustomUrlSpan.OnCustomUrlClickListener onCustomUrlClickListener;

    public void setParseUrl(boolean parseUrl) {
        this.parseUrl = parseUrl;
    }

    public void setUrlColorRes(int urlColorRes) {
        this.urlColorRes = urlColorRes;
    }

    public void setOnCustomUrlClickListener(CustomUrlSpan.OnCustomUrlClickListener onClickListener) {
        this.onCustomUrlClickListener = onClickListener;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.onClickListener = l;
        super.setOnClickListener(l);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == WHAT_RELOAD) {
            CharSequence text = (CharSequence) msg.obj;
            // The text is checked again because setText may have replaced currentText during the
            // delay.
            if (text != null && text.equals(currentText)) {
                setRichText(text, nickNameColorRes, atColorRes, onUserNameClickListener, callback);
            }
        }
        return false;
    }

    public void setBoldText(boolean boldText) {
        TextPaint textPaint = getPaint();
        if (textPaint != null) {
            textPaint.setFakeBoldText(boldText);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch clears focusability before normal handling. Installing a LinkMovementMethod
        // makes a TextView focusable, and this undoes that.
        setFocusable(false);
        return super.onTouchEvent(event);
    }

    public EmojiImageSpan getEmojiImageSpan(Drawable drawable) {
        // Emoji are square and follow the text size. For example, 42 px text with a scale of 1.5
        // gives 63 × 63 bounds, with the fraction truncated by the int cast.
        int emoIconSize = (int) (getTextSize() * mIconSizeToTextSize);
        Rect imageBounds = new Rect(0, 0, emoIconSize, emoIconSize);
        EmojiImageSpan emojiImageSpan = null;
        if (drawable != null) {
            drawable.setBounds(imageBounds);
            emojiImageSpan = new EmojiImageSpan(drawable, mEmoIconAlignment);
        }
        // Returns null when no drawable is given. Otherwise the drawable's bounds are changed in
        // place before it is wrapped.
        return emojiImageSpan;
    }
}
