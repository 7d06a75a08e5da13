/*
 * Shows the page named by the "web_url" argument in a BaseWebView, with a title bar, a back
 * button, an indeterminate spinner and a failure tip with retry. The page-start, page-finish and
 * error callbacks switch the screen between loading, content and error states. hasError is shared
 * by the error and content states, so the finish callback that follows a failed load does not wipe
 * the error screen. Both the on-screen back button and the hardware back key step back through web
 * history before leaving.
 */
package com.soldelix.tonot.uibase.webview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldelix.tonot.circularprogressbar.CircularProgressBar;
import com.soldelix.tonot.common.utils.DisplayUtils;
import com.soldelix.tonot.uibase.appfragment.BaseContentFragment;
import com.soldelix.tonotweishi.R;
import com.winom.olog.Logger;

import fr.castorflex.android.circularprogressbar.CircularProgressDrawable;

public class WebViewFragment extends BaseContentFragment {

    private String url;

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvRetry;
    private BaseWebView webView;
    private CircularProgressBar progressBar;
    private TextView failedTips;
    /**
     * Set by showError and consumed by the next showContent call, which then returns without
     * changing any view.
     */
    private boolean hasError;

    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The spinner hides early once progress passes 70, so a page at 75 shows content
            // before onPageFinished. The visibility check stops every later update from hiding it
            // again.
            if (newProgress > 70 && progressBar.getVisibility() == View.VISIBLE) {
                setProgressVisible(false);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            mTvTitle.setText(title);
        }
    };

    private WebViewClient webViewClient = new WebViewClient(){

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showLoading();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            showContent();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            showError();
        }
    };

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Steps back while web history allows; on the first page the fragment finishes.
            if (webView != null && webView.canGoBack()){
                webView.goBack();
            }else {
                finish();
            }
        }
    };

    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // reload() repeats the current page, not the argument URL; the empty check skips it
            // when no page was ever requested. The reload leads to onPageStarted, which hides the
            // error views.
            if (!TextUtils.isEmpty(url)) {
                webView.reload();
            }
        }
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_webview_fragment;
    }

    @Override
    protected void onContentViewCreated(View view, Bundle savedInstanceState) {
        mIvBack = (ImageView) view.findViewById(R.id.iv_back);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvRetry = (TextView) view.findViewById(R.id.tv_retry);
        failedTips = (TextView) view.findViewById(R.id.tv_failed_tips);
        webView = (BaseWebView) view.findViewById(R.id.webview);

        progressBar = (CircularProgressBar) view.findViewById(R.id.circularProgress);
        CircularProgressDrawable progressDrawable =
                new CircularProgressDrawable.Builder(getContext()).color(0xFF8080FF)
                        .speed(1.0F).strokeWidth(DisplayUtils.dip2px(2.0F)).style(1).build();
        progressBar.setIndeterminateDrawable(progressDrawable);

        mIvBack.setOnClickListener(backClickListener);
        mTvRetry.setOnClickListener(retryClickListener);

        // BaseWebView wraps this client, so these callbacks also get its touch-driven navigation
        // handling.
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);

        Bundle bundle = getArguments();
        url = bundle.getString("web_url");
        // No load starts when "web_url" is missing or empty.
        if (!TextUtils.isEmpty(url)) {
            Logger.log("WebViewFragment", "WebView load url: %s", url);
            webView.loadUrl(url);
        }
    }

    private void showLoading() {
        mTvRetry.setVisibility(View.GONE);
        failedTips.setVisibility(View.GONE);
        setProgressVisible(true);
    }

    private void showContent() {
        // Example: a failed load calls showError, and then onPageFinished arrives for the same
        // load. This branch resets hasError and keeps the error screen. After a retry, the next
        // finish shows the web view again, because showLoading alone leaves it hidden.
        if (hasError) {
            hasError = false;
            return;
        }
        mTvTitle.setVisibility(View.VISIBLE);
        webView.setVisibility(View.VISIBLE);
        mTvRetry.setVisibility(View.GONE);
        failedTips.setVisibility(View.GONE);
        setProgressVisible(false);
    }

    private void showError() {
        hasError = true;
        mTvTitle.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        mTvRetry.setVisibility(View.VISIBLE);
        failedTips.setVisibility(View.VISIBLE);
        setProgressVisible(false);
    }

    private void setProgressVisible(boolean visible) {
        if (visible) {
            progressBar.setVisibility(View.VISIBLE);
            // Indeterminate mode is on only while the bar is shown, so the drawable animates only
            // while visible.
            progressBar.setIndeterminate(true);
        }else {
            progressBar.setVisibility(View.GONE);
            progressBar.setIndeterminate(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the key only when history can go back; otherwise the base fragment handles it.
        if (KeyEvent.KEYCODE_BACK == keyCode && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
