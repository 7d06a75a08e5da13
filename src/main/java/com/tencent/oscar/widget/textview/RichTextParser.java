package com.tencent.oscar.widget.textview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Patterns;

import com.tencent.component.media.image.ImageLoadListener;
import com.tencent.component.media.image.ImageLoader;
import com.tencent.component.media.image.ImageOptions;
import com.tencent.component.media.image.ImageRequest;
import com.tencent.component.media.image.ImageUtils;
import com.tencent.oscar.widget.span.CustomUrlSpan;
import com.tencent.oscar.widget.span.UserNameSapn;
import com.tencent.qui.util.EmojiImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns feed text into spans: mentions written {@code @{uid:ID,nick:NAME}} become a clickable
 * "@NAME", {@code [em]NAME[/em]} becomes the emoji image assets/emoji/NAME.png and, when asked, web
 * links become link spans. Emoji images not yet in memory are loaded with the text as the request's
 * context object and the token stays as text until the view parses again. nameColor is unused:
 * mentions take atColor.
 */
public final class RichTextParser {
    public static final Pattern AT_PATTERN = Pattern.compile("@\\{uid:([^,}]*),nick:([^}]*)\\}");
    static final Pattern EMOJI_PATTERN = Pattern.compile("\\[em\\]([A-Za-z0-9_]+)\\[/em\\]");

    private RichTextParser() {
    }

    public static CharSequence parseAll(AsyncRichTextView view, Context context, CharSequence text, int nameColor,
            int atColor, int urlColor, UserNameSapn.OnUserNameClickListener nameListener,
            CustomUrlSpan.OnCustomUrlClickListener urlListener, ImageLoadListener imageListener,
            Drawable.Callback callback, boolean parseUrl) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        Matcher m = AT_PATTERN.matcher(sb);
        while (m.find()) {
            String shown = "@" + m.group(2);
            UserNameSapn span = new UserNameSapn(m.group(1), atColor, nameListener);
            sb.replace(m.start(), m.end(), shown);
            sb.setSpan(span, m.start(), m.start() + shown.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            m = AT_PATTERN.matcher(sb);
        }
        m = EMOJI_PATTERN.matcher(sb);
        while (m.find()) {
            ImageOptions options = new ImageOptions.Builder().contextObj(text).callbackOnUi(true).build();
            String url = ImageUtils.assetUrl("emoji/" + m.group(1) + ".png");
            // A memory hit is used at once; only a miss starts a load whose listener re-parses.
            ImageRequest request = ImageLoader.getDefault(context).loadImage(url, options);
            Drawable image = request.isSucceed() ? request.getImage() : null;
            if (image == null) {
                ImageLoader.getDefault(context).loadImage(url, imageListener, options);
            }
            if (image != null) {
                image.setCallback(callback);
                EmojiImageSpan span = view.getEmojiImageSpan(image);
                sb.setSpan(span, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (parseUrl) {
            m = Patterns.WEB_URL.matcher(sb);
            while (m.find()) {
                sb.setSpan(new CustomUrlSpan(m.group(), urlColor, urlListener), m.start(), m.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return sb;
    }
}
