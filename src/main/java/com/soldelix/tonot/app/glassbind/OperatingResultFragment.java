/*
 * Result page that shows one of three outcomes, chosen by the "state flag" argument: an image plus
 * a title and tip text. The action button just finishes it.
 */
package com.soldelix.tonot.app.glassbind;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldelix.tonot.uibase.appfragment.BaseContentFragment;
import com.soldelix.tonotweishi.R;

public class OperatingResultFragment extends BaseContentFragment {

    /**
     * Values for the "state flag" argument; BindGlassFragment passes BIND_FAILED.
     */
    static final int REMOVE_SUCCEED = 0;
    static final int BIND_FAILED = 1;
    static final int UNBIND_SUCCEED = 2;

    @BindView(R.id.iv_status)
    ImageView mIvStatus;
    @BindView(R.id.tv_main_tips)
    TextView mTvMainTips;
    @BindView(R.id.tv_sub_tips)
    TextView mTvSubTips;

    private int mStatus;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_operate_result;
    }

    @Override
    protected void onContentViewCreated(View contentView, Bundle savedInstanceState) {
        setFinishOnKeyBack(false);
    }

    @Override
    protected void onViewsBound() {
        super.onViewsBound();

        // A missing flag falls back to REMOVE_SUCCEED; a value outside 0 to 2 matches no case and
        // leaves the layout's defaults.
        mStatus = getArguments().getInt("state flag", REMOVE_SUCCEED);
        switch (mStatus) {
            case REMOVE_SUCCEED:
                mIvStatus.setImageResource(R.drawable.remove_succeed);
                mTvMainTips.setText(R.string.str_remove_succeed_title);
                mTvSubTips.setText(R.string.str_remove_succeed_tips);
                break;
            case BIND_FAILED:
                mIvStatus.setImageResource(R.drawable.bind_failed);
                mTvMainTips.setText(R.string.str_bind_failed_title);
                mTvSubTips.setText(R.string.str_bind_failed_tips);
                break;
            case UNBIND_SUCCEED:
                mIvStatus.setImageResource(R.drawable.unbind_succeed);
                mTvMainTips.setText(R.string.str_unbind_succeed_title);
                mTvSubTips.setText(R.string.str_unbind_succeed_tips);
                break;
        }
    }

    @OnClick(R.id.btn_operate)
    public void onViewClicked() {
        // No result is set; BindGlassFragment ignores the result code for this request anyway.
        finish();
    }
}
