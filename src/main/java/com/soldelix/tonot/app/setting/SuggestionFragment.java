/*
 * Content page with two text inputs, one for a suggestion and one for contact details. The back
 * button closes the page, and the commit button is bound to onClickCommit.
 */
package com.soldelix.tonot.app.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldelix.tonot.uibase.appfragment.BaseContentFragment;
import com.soldelix.tonotweishi.R;

public class SuggestionFragment extends BaseContentFragment {

    @BindView(R.id.edt_suggestion)
    EditText mEdtSuggestion;

    @BindView(R.id.edt_contact)
    EditText mEdtContact;

    @Override
    protected int getContentLayoutId() {
        return (R.layout.fragment_suggestion);
    }

    @Override
    protected void onContentViewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    protected void onViewsBound() {
        super.onViewsBound();
    }

    @OnClick(R.id.iv_back)
    public void onClickBack() {
        // Closes the page through the base class's finish.
        finish();
    }

    @OnClick(R.id.btn_commit)
    public void onClickCommit() {

    }
}
