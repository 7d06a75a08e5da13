/*
 * Shows an about screen with the app version and two license links; the back icon closes it. Each
 * link opens a WebViewFragment whose "web_url" argument is a documentation base plus a fixed path,
 * and the base comes from the "tonot.docs.url" system property, with a built-in default when the
 * property is unset.
 */
package com.soldelix.tonot.app.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldelix.tonot.common.util.MiscUtils;
import com.soldelix.tonot.uibase.appfragment.AppFragment;
import com.soldelix.tonot.uibase.appfragment.BaseContentFragment;
import com.soldelix.tonot.uibase.webview.WebViewFragment;
import com.soldelix.tonotweishi.R;

public class AboutFragment extends BaseContentFragment {

    @BindView(R.id.tv_app_version)
    TextView mTvAppVersion;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_about_glass;
    }

    @Override
    protected void onViewsBound() {
        super.onViewsBound();
        // When MiscUtils.getVersionName() returns null or empty, the version TextView keeps its
        // layout text, so the format string is never filled with a missing value.
        if (!TextUtils.isEmpty(MiscUtils.getVersionName())) {
            mTvAppVersion.setText(
                    getString(R.string.str_app_version, MiscUtils.getVersionName()));
        }
    }

    @OnClick(R.id.iv_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.tv_agreement_license)
    public void onClickAgreement() {
        Bundle bundle = new Bundle();
        // With the property set to a base B, the argument is B followed by "/#/help7"; the privacy
        // link is built the same way and differs only in its suffix.
        bundle.putString("web_url", System.getProperty("tonot.docs.url", "http://docs.vendor.example") + "/#/help7");
        AppFragment fragment = new WebViewFragment();
        fragment.setArguments(bundle);
        startFragment(fragment);
    }

    @OnClick(R.id.tv_privacy_license)
    public void onClickPrivacy() {
        Bundle bundle = new Bundle();
        bundle.putString("web_url", System.getProperty("tonot.docs.url", "http://docs.vendor.example") + "/#/help8");
        AppFragment fragment = new WebViewFragment();
        fragment.setArguments(bundle);
        startFragment(fragment);

    }
}
