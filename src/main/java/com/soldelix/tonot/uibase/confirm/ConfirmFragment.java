/*
 * Shows a confirmation prompt on top of PromptFragment. It picks a layout from the arguments,
 * fills in the message, and turns the positive and negative buttons into a result. At attach time
 * it looks for a listener on the parent fragment, or else on the activity, and that listener gets
 * first say on each click. Only when no listener exists, or it returns false, does the fragment
 * post a result with the argument bundle as data and finish. The checkbox state is written into
 * that same bundle, so it travels with the result.
 */
package com.soldelix.tonot.uibase.confirm;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldelix.tonot.common.util.MiscUtils;
import com.soldelix.tonotweishi.R;
import com.soldelix.tonot.uibase.widget.PromptFragment;

public class ConfirmFragment extends PromptFragment {
    TextView contentText;
    /**
     * Set only in onAttach, and only when the host implements ConfirmListener; otherwise it stays
     * null and clicks fall back to the default result.
     */
    ConfirmListener listener;
    private int canceledCode;

    /**
     * Each callback returns true when it has handled the click itself, which keeps the fragment
     * open and skips the default result.
     */
    public interface ConfirmListener {
        public boolean onConfirm(int requestCode, ConfirmFragment fragment);
        public boolean onCancel(int requestCode, ConfirmFragment fragment);
    }

    @Override
    protected int getContentLayoutId() {
        if (getArguments().getBoolean("heightSelfAdption",false)){
            return R.layout.layout_confirm_fragment_height_self_adaption;
        }
        return R.layout.layout_confirm_fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A nested fragment takes priority: when a parent exists the activity is never checked,
        // even if the parent is not a listener.
        Fragment parent = getParentFragment();
        if (parent == null){
          if(activity instanceof ConfirmListener) {
            listener = (ConfirmListener) activity;
          }
        }else {
          if (parent instanceof  ConfirmListener) {
            listener = (ConfirmListener) parent;
          }
        }
    }

    @Override
    protected void addContent(FrameLayout container) {
        contentText = (TextView) container.findViewById(R.id.tv_confirm_fragment_content);

        CharSequence content = getArguments().getCharSequence("promptfragment:content");
        if(!TextUtils.isEmpty(content)) {
            contentText.setText(content);
        }else {
            contentText.setVisibility(View.GONE);
        }

        // This is the result code the negative button posts; it is 0 when the caller gives none.
        canceledCode = getArguments().getInt("code_result_canceled", 0);

        // The cast requires the content container to sit in a RelativeLayout; margins of 58dp on
        // each side narrow the dialog.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)contentContainer.getLayoutParams();
        params.leftMargin = MiscUtils.dip2px(getActivity(),58.0F);
        params.rightMargin = MiscUtils.dip2px(getActivity(),58.0F);

        contentContainer.setLayoutParams(params);
        setBackgroundTranslucent(getArguments().getBoolean("hasBackground", true));
    }

    @Override
    protected void onNegativeClick() {
        if(listener == null || !listener.onCancel(getRequestCode(), this)) {
            setResult(canceledCode, getArguments());
            finish();
        }
    }

    @Override
    protected void onPositiveClick() {
        if (listener == null || !listener.onConfirm(getRequestCode(), this)) {
            setResult(Activity.RESULT_OK, getArguments());
            finish();
        }
    }

    @Override
    protected void onCheckBoxChecked(boolean checked) {
        getArguments().putBoolean("checkbox_is_checked", checked);
    }
}
