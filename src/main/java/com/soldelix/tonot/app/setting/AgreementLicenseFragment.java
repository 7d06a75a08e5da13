/*
 * Shows the agreement license text. After the views bind, it sets the title, reads the
 * agreement_license raw resource as a string and renders it as HTML into the content TextView; the
 * back icon closes the screen.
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

public class AgreementLicenseFragment extends BaseContentFragment {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_agreement_license;
    }

    @Override
    protected void onViewsBound() {
        super.onViewsBound();
        mTvTitle.setText(R.string.str_agreement_license);
        String content = IOUtils.readRawResource(getContext(), R.raw.agreement_license);
        // The null ImageGetter gives img tags no drawable, and SizeTagHandler receives the tags
        // that Html does not handle itself.
        mTvContent.setText(Html.fromHtml(content, null, new SizeTagHandler()));
    }

    @OnClick(R.id.iv_back)
    public void onClickBack() {
        finish();
    }

    @Override
    protected void onContentViewCreated(View view, Bundle arguments) {

    }
}
