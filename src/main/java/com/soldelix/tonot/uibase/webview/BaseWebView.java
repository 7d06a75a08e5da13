/*
 * Configures a WebView when it is built and remembers whether the user has touched it since the
 * last load started from code. A touch-down sets the flag, and every load, post or reload clears
 * it unless the URL starts with "javascript:". Any WebViewClient passed in is wrapped, so page
 * callbacks still reach it. A link navigation that client does not handle is loaded through this
 * view's own loadUrl if a touch came first, and is left to the default handling otherwise. The
 * wrapper is installed even for a null client, and then plain WebViewClient behaviour applies.
 */
package com.soldelix.tonot.uibase.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soldelix.tonot.common.util2.MiscUtils;

import java.util.Map;

public class BaseWebView extends WebView {
    /**
     * True from an ACTION_DOWN until the next non-script load; the wrapped client reads it to
     * decide who loads a navigated URL.
     */
    private boolean userTouched;

    public BaseWebView(Context context) {
        this(context, null);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        //Enable mixed content
        if (Build.VERSION.SDK_INT >= 21) {
            // setMixedContentMode exists only from API 21; compatibility mode lets a secure page
            // load some insecure content instead of blocking all of it.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        //设置是否开启DOM存储接口
        //开启DOM storage API 功能
        settings.setDomStorageEnabled(true);
        //不显示缩放控件
        settings.setDisplayZoomControls(false);
        //不使用内置的缩放机制
        settings.setBuiltInZoomControls(false);
        //设置文字大小比例
        settings.setTextZoom(100);
        //设置应用缓存
        settings.setAppCacheEnabled(false);
        //设置缓存模式
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //开启File文件读取的功能
        settings.setAllowFileAccess(true);

        // Adds a space, "tonot/" and the app version name after the platform's default user agent,
        // keeping the original tokens in front.
        String userAgent = settings.getUserAgentString();
        settings.setUserAgentString(userAgent + " tonot/" + MiscUtils.getVersionName());

        settings.setLoadsImagesAutomatically(true);
    }

    @Override
    public void loadUrl(String url) {
        // Every load entry point calls onUrlChanged after the superclass call, so the touch flag
        // resets for each navigation started from code, including the ones the wrapped client
        // starts after a touch.
        super.loadUrl(url);
        onUrlChanged(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> headers) {
        super.loadUrl(url, headers);
        onUrlChanged(url);
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        super.postUrl(url, postData);
        onUrlChanged(url);
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        super.loadData(data, mimeType, encoding);
        // Inline data has no URL argument, so whatever getUrl() returns now is passed; a null or
        // empty value also clears the flag.
        onUrlChanged(getUrl());
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        onUrlChanged(getUrl());
    }

    @Override
    public void reload() {
        super.reload();
        onUrlChanged(getUrl());
    }

    private void onUrlChanged(String url) {
        // A "javascript:" URL runs script in the current page rather than navigating, so a script
        // call right after a tap leaves userTouched true, while loading any page URL clears it.
        if (TextUtils.isEmpty(url) || !url.startsWith("javascript:")) {
            clearUserTouched();
        }
    }

    protected void clearUserTouched() {
        userTouched = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int act = event.getAction();
        // Only the down event of a gesture sets the flag, and every event still goes on to
        // WebView's own handling.
        if (act == MotionEvent.ACTION_DOWN) {
            userTouched = true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setWebViewClient(final WebViewClient client) {
        super.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (client != null) {
                    client.onPageStarted(view, url, favicon);
                } else {
                    super.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (client != null) {
                    client.onPageFinished(view, url);
                } else {
                    super.onPageFinished(view, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (client != null) {
                    client.onReceivedError(view, errorCode, description, failingUrl);
                } else {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The caller's client decides first. If it declines and no touch came first, for
                // example a redirect during a load, the base implementation returns false and the
                // WebView loads the URL itself. After a touch the URL is loaded explicitly and
                // true is returned. That loadUrl clears userTouched, so redirects from the new
                // page get default handling again.
                boolean handled = client != null && client.shouldOverrideUrlLoading(view, url);
                if (!handled) {
                    if (!userTouched) {//Navigation without a preceding touch goes to the default handling; after a touch it is loaded in this view.
                        handled = super.shouldOverrideUrlLoading(view, url);
                    } else {
                        loadUrl(url);
                        handled = true;
                    }
                }
                return handled;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Same rule for the request-based callback; the request's Uri is converted to a
                // string for loadUrl.
                boolean handled = client != null && client.shouldOverrideUrlLoading(view, request);
                if (!handled) {
                    if (!userTouched) {
                        handled = super.shouldOverrideUrlLoading(view, request);
                    } else {
                        loadUrl(request.getUrl().toString());
                        handled = true;
                    }
                }
                return handled;
            }
        });
    }
}
