/*
 * Shows the result screen at the end of an upgrade, chosen by the integer "state" argument, and
 * returns that same state as a RESULT_OK result when it finishes. State 4 shows the started
 * picture and texts, and every other value shows the failure picture. State 10 shows the
 * disconnected title with empty tips. States 7, 8 and 9 replace the download-failed title and tips
 * with their own.
 */
package com.soldelix.tonot.app.upgrade;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldelix.tonot.uibase.appfragment.BaseContentFragment;
import com.soldelix.tonotweishi.R;

public class UpgradeFinishedFragment extends BaseContentFragment {

    @BindView(R.id.iv_upgrade_state_logo)
    ImageView mIvStatePicture;

    @BindView(R.id.tv_upgrade_finish_title)
    TextView mTvTitle;

    @BindView(R.id.tv_upgrade_state_tips)
    TextView mTvStateTips;

    private int mState;
    @Override
    protected void onViewsBound() {
        super.onViewsBound();
        // Arguments must be set; a missing "state" key reads as 0 and falls through to the
        // download-failed defaults.
        mState = getArguments().getInt("state");
        if (mState == 4) {
            mIvStatePicture.setImageResource(R.drawable.upgrade_started_logo);
            mTvTitle.setText(R.string.str_upgrade_started);
            mTvStateTips.setText(R.string.str_upgrade_started_tips);
        } else {
            // These defaults apply to any failure state other than 7, 8, 9 and 10, for example 0
            // or 5.
            int titleId = R.string.str_rom_download_failed;
            int tipsId = R.string.str_upgrade_download_error;
            mIvStatePicture.setImageResource(R.drawable.upgrade_failed_logo);
            if (mState == 10) {
                mTvTitle.setText(R.string.str_bluetooth_disconnected);
                mTvStateTips.setText("");
            } else {
                if (mState == 7) {
                    titleId = R.string.str_rom_install_failed;
                    tipsId = R.string.str_upgrade_power_shortage;
                } else if (mState == 8) {
                    titleId = R.string.str_rom_install_failed;
                    tipsId = R.string.str_upgrade_storage_shortage;
                } else if (mState == 9) {
                    titleId = R.string.str_rom_transfer_failed;
                    tipsId = R.string.str_transfer_error_tips;
                }
                mTvTitle.setText(titleId);
                mTvStateTips.setText(tipsId);
            }
        }

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_upgrade_finished;
    }

    @OnClick(R.id.btn_finish)
    public void onClickFinish() {
        finish();
    }

    /**
     * Every finish, from the button or any other caller, returns the state that was shown, so the
     * caller can tell which outcome was displayed.
     */
    @Override
    public void finish() {
        Bundle bundle = new Bundle();
        bundle.putInt("state", mState);
        setResult(Activity.RESULT_OK, bundle);
        super.finish();
    }

}
