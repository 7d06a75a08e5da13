/*
 * Binds UpgradeRomFragment's views from a layout root and wires the operate button's click to
 * onClickOperateBtn, and unbind clears all of it again. ButterKnife.bind in the fragment finds
 * this class by its name, and the class writes the @BindView fields directly, so those fields must
 * stay non-private.
 */
package com.soldelix.tonot.app.upgrade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldelix.tonotweishi.R;

import skin.support.widget.SkinCompatSeekBar;

public class UpgradeRomFragment_ViewBinding implements Unbinder {
    private UpgradeRomFragment target;

    /**
     * Kept so that unbind can remove the click listener from the button.
     */
    private View viewOperateQuick;

    @UiThread
    public UpgradeRomFragment_ViewBinding(final UpgradeRomFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if an id is missing or has the wrong type, so a layout
        // mismatch fails at bind time.
        target.mTvRomVersionTips = Utils.findRequiredViewAsType(source, R.id.tv_rom_version_tips, "field 'mTvRomVersionTips'", TextView.class);
        target.mTvMainTips = Utils.findRequiredViewAsType(source, R.id.tv_main_tips, "field 'mTvMainTips'", TextView.class);
        target.mTvSubTips = Utils.findRequiredViewAsType(source, R.id.tv_sub_tips, "field 'mTvSubTips'", TextView.class);
        target.mTvProgressDetail = Utils.findRequiredViewAsType(source, R.id.tv_progress_detail, "field 'mTvProgressDetail'", TextView.class);
        target.mSeekBarDownload = Utils.findRequiredViewAsType(source, R.id.sb_download, "field 'mSeekBarDownload'", SkinCompatSeekBar.class);
        view = Utils.findRequiredView(source, R.id.btn_operate_quick, "field 'mBtnOperateQuick' and method 'onClickOperateBtn'");
        target.mBtnOperateQuick = Utils.castView(view, R.id.btn_operate_quick, "field 'mBtnOperateQuick'", Button.class);
        viewOperateQuick = view;
        // DebouncingOnClickListener ignores a click that comes right after another, so a double
        // tap does not run onClickOperateBtn twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOperateBtn();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UpgradeRomFragment target = this.target;
        // A second call throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields lets the fragment's null checks see that its views are gone.
        target.mTvRomVersionTips = null;
        target.mTvMainTips = null;
        target.mTvSubTips = null;
        target.mTvProgressDetail = null;
        target.mSeekBarDownload = null;
        target.mBtnOperateQuick = null;

        viewOperateQuick.setOnClickListener(null);
        viewOperateQuick = null;
    }
}
