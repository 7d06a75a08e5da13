/*
 * Full-screen content page that shows the privacy license. Its layout supplies a title and a text
 * view, which are filled once the views are bound. The text comes from a raw HTML resource
 * rendered into styled text. The back button closes the page.
 */
package com.soldelix.tonot.app.setting;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldelix.tonot.common.util.IOUtils;
import com.soldelix.tonot.common.util.SizeTagHandler;
import com.soldelix.tonot.uibase.appfragment.BaseContentFragment;
import com.soldelix.tonotweishi.R;

public class PrivacyLicenseFragment extends BaseContentFragment {

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_content)
    TextView mTvContent;

    @Override
    protected int getContentLayoutId() {
        return (R.layout.fragment_privacy_license);
    }

    @Override
    protected void onContentViewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    protected void onViewsBound() {
        // The bound fields are non-null only from this point on.
        super.onViewsBound();
        mTvTitle.setText(R.string.str_privacy_license);
        // The null ImageGetter means images in the HTML are not loaded; SizeTagHandler is called
        // for tags that Html.fromHtml does not handle itself.
        mTvContent.setText(Html.fromHtml(IOUtils.readRawResource(getContext(), R.raw.privacy_license), null,
                new SizeTagHandler()));
    }

    @OnClick(R.id.iv_back)
    public void onClickBack() {
        // Closes the page through the base class's finish.
        finish();
    }
}
