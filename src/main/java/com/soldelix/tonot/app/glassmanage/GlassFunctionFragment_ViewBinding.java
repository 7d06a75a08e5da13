/*
 * Wires a GlassFunctionFragment to its views, click handlers and resources. The constructor looks
 * up each required view under source and stores it in a target field. Seven of those views also
 * get a debouncing click listener that calls the matching target method. It then reads four colors
 * and four drawables from the context of source into target fields. unbind may run only once: it
 * nulls the target's fifteen view fields and removes the seven listeners, but it leaves the color
 * and drawable fields set.
 */
package com.soldelix.tonot.app.glassmanage;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldelix.tonotweishi.R;

import com.soldelix.tonot.circularprogressbar.CircularProgressBar;

public class GlassFunctionFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value is how a second unbind is
     * detected.
     */
    private GlassFunctionFragment target;

    /**
     * The seven views that get click listeners are kept so that unbind can detach those listeners
     * once the target's fields are cleared.
     */
    private View changeGlassView;

    private View takePhotoView;

    private View takeVideoView;

    private View rtmpPreviewView;

    private View quickStartEnterView;

    private View manageGlassView;

    private View qzoneLiveView;

    /**
     * Each lookup throws if source has no view with that id. The typed lookups also throw if the
     * view is of another class, so the layout must contain every id used here. The description
     * strings only feed those error messages.
     */
    public GlassFunctionFragment_ViewBinding(final GlassFunctionFragment target, View source) {
        this.target = target;

        // One local is reused for each view that gets a listener, so the stored field and the
        // listener belong to the same view instance.
        View view;
        // The description names both the field and the handler because this one view serves as
        // both.
        view = Utils.findRequiredView(source, R.id.tv_change_glass, "field 'mTvChangeGlass' and method 'onClickChangeGlass'");
        target.mTvChangeGlass = Utils.castView(view, R.id.tv_change_glass, "field 'mTvChangeGlass'", TextView.class);
        // Kept so unbind can remove the listener after the target field has been nulled.
        changeGlassView = view;
        // The debouncing listener ignores further clicks until the main thread has run its
        // re-enable step, so a fast double tap reaches onClickChangeGlass only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickChangeGlass();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_take_photo, "field 'mBtnTakePhoto' and method 'onClickTakePhoto'");
        target.mBtnTakePhoto = Utils.castView(view, R.id.btn_take_photo, "field 'mBtnTakePhoto'", Button.class);
        takePhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTakePhoto();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_take_video, "field 'mBtnTakeVideo' and method 'onClickTakeVideo'");
        target.mBtnTakeVideo = Utils.castView(view, R.id.btn_take_video, "field 'mBtnTakeVideo'", Button.class);
        takeVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTakeVideo();
            }
        });
        // Views that have no handler are found and cast in a single call.
        target.mBtnGroupLayout = Utils.findRequiredViewAsType(source, R.id.ll_btn_group, "field 'mBtnGroupLayout'", LinearLayout.class);
        target.mFlPowerIndication = Utils.findRequiredViewAsType(source, R.id.fl_power_indication, "field 'mFlPowerIndication'", FrameLayout.class);
        target.mLlPowerIndication = Utils.findRequiredViewAsType(source, R.id.ll_power_indication, "field 'mLlPowerIndication'", LinearLayout.class);
        target.mTvPowerStatus = Utils.findRequiredViewAsType(source, R.id.tv_power_status, "field 'mTvPowerStatus'", TextView.class);
        target.mTvStorageStatus = Utils.findRequiredViewAsType(source, R.id.tv_storage_status, "field 'mTvStorageStatus'", TextView.class);
        target.mTvGlassName = Utils.findRequiredViewAsType(source, R.id.tv_glass_name, "field 'mTvGlassName'", TextView.class);
        target.mIvVersionNewLabel = Utils.findRequiredViewAsType(source, R.id.iv_version_new_label, "field 'mIvVersionNewLabel'", ImageView.class);
        // mIvArrow is stored as a plain View, so no class is checked for it.
        target.mIvArrow = Utils.findRequiredView(source, R.id.iv_arrow, "field 'mIvArrow'");
        view = Utils.findRequiredView(source, R.id.rtmp_preview, "field 'mRtmpPreview' and method 'onClickRtmpPreview'");
        target.mRtmpPreview = Utils.castView(view, R.id.rtmp_preview, "field 'mRtmpPreview'", TextView.class);
        rtmpPreviewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRtmpPreview();
            }
        });
        target.mLlGlassManager = Utils.findRequiredViewAsType(source, R.id.ll_glass_manager, "field 'mLlGlassManager'", LinearLayout.class);
        target.mLiveContainer = Utils.findRequiredViewAsType(source, R.id.ll_live_container, "field 'mLiveContainer'", LinearLayout.class);
        // This view only gets a click handler; target has no field for it, so it is kept only in
        // qzoneLiveView.
        view = Utils.findRequiredView(source, R.id.qzone_live, "method 'onClickQZoneLive'");
        qzoneLiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickQZoneLive();
            }
        });
        target.mOrderLoadingProgress = Utils.findRequiredViewAsType(source, R.id.circularProgress, "field 'mOrderLoadingProgress'", CircularProgressBar.class);
        view = Utils.findRequiredView(source, R.id.iv_quick_start_enter, "method 'onClickEnterQuickStart'");
        quickStartEnterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEnterQuickStart();
            }
        });
        view = Utils.findRequiredView(source, R.id.text_glass_manage, "method 'onClickMangeGlass'");
        manageGlassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMangeGlass();
            }
        });
        // Colors and drawables are resolved through the context of source rather than through
        // target.
        Context context = source.getContext();
        target.mColorNormal = ContextCompat.getColor(context, R.color.app_text);
        target.mColorHint = ContextCompat.getColor(context, R.color.app_text_hint);
        target.mColorWarning = ContextCompat.getColor(context, R.color.color_warning);
        target.mColorCharging = ContextCompat.getColor(context, R.color.color_status_charging);
        target.mIconCharging = ContextCompat.getDrawable(context, R.drawable.icon_charging);
        target.mIconWarning = ContextCompat.getDrawable(context, R.drawable.icon_warning);
        target.mMarkGlassOnline = ContextCompat.getDrawable(context, R.drawable.mark_glass_name_online);
        target.mMarkGlassOffline = ContextCompat.getDrawable(context, R.drawable.mark_glass_name_offline);
    }

    @Override
    public void unbind() {
        GlassFunctionFragment target = this.target;
        if (target == null) {
            // A second call fails here instead of reaching the listener views that were already
            // nulled.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else, so any later call fails at the check above.
        this.target = null;

        target.mTvChangeGlass = null;
        target.mBtnTakePhoto = null;
        target.mBtnTakeVideo = null;
        target.mBtnGroupLayout = null;
        target.mFlPowerIndication = null;
        target.mLlPowerIndication = null;
        target.mTvPowerStatus = null;
        target.mTvStorageStatus = null;
        target.mTvGlassName = null;
        target.mIvVersionNewLabel = null;
        target.mIvArrow = null;
        target.mRtmpPreview = null;
        target.mLlGlassManager = null;
        target.mLiveContainer = null;
        target.mOrderLoadingProgress = null;

        // Each view gets a null listener before its reference is dropped, so no view still calls
        // into the unbound target.
        changeGlassView.setOnClickListener(null);
        changeGlassView = null;
        takePhotoView.setOnClickListener(null);
        takePhotoView = null;
        takeVideoView.setOnClickListener(null);
        takeVideoView = null;
        rtmpPreviewView.setOnClickListener(null);
        rtmpPreviewView = null;
        quickStartEnterView.setOnClickListener(null);
        quickStartEnterView = null;
        manageGlassView.setOnClickListener(null);
        manageGlassView = null;
        qzoneLiveView.setOnClickListener(null);
        qzoneLiveView = null;
    }
}
