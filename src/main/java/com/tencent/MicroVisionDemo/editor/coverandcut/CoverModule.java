/*
 * Cover-picking editor module. attach builds a CoverView that fills the cover container, reads the
 * video size from the bundle, and computes a 3:4 preview box. activate hides the editor bars,
 * shrinks the video area to that box, and restores a previously chosen cover time by scrolling the
 * time bar and seeking the player. deactivate brings the bars back and restores the video area.
 * The CoverView reports user actions through CoverListener: scrubbing seeks the player, and
 * confirming records the current progress as coverTime and asks EditorFacade to render a cover
 * bitmap. coverTime enters through setPreviewData and leaves through done under the
 * "WEISHI_COVER_TIME" key.
 */
package com.tencent.MicroVisionDemo.editor.coverandcut;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.MicrovisionSDK.runtime.SdkContext;
import com.tencent.MicrovisionSDK.media.EditorFacade;
import com.tencent.component.utils.event.Event;
import com.tencent.component.utils.event.EventCenter;
import com.tencent.component.utils.event.EventSubscriber;
import com.tencent.oscar.base.utils.DeviceUtils;
import com.soldelix.tonotweishi.R;
import com.tencent.ttpic.qzcamera.editor.EditorModule;
import com.tencent.xffects.effects.FilterRenderer;

import java.util.ArrayList;

public class CoverModule extends EditorModule implements EventSubscriber {

    /**
     * Read once when the class loads, from the SDK context; screenWidth is what caps the preview
     * box width in attach.
     */
    private static final int screenWidth = DeviceUtils.getScreenWidth(SdkContext.getContext());
    private static final int screenHeight = DeviceUtils.getScreenHeight(SdkContext.getContext());

    private String mVideoPath;
    private FragmentActivity activity = null;
    private Context mContext;
    private boolean activated = false;

    private FrameLayout moduleContainer;

    private CoverView coverView;
    private int edgeMargin;
    private int videoAreaHeight;
    private int videoAreaWidth;

    private int mVideoDuration;
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Cover position taken from the player progress when the user confirms. 0 is the default, and
     * activate treats it as "nothing to restore".
     */
    private int coverTime = 0;

    public CoverModule() {
        super("Cover");
    }

    @Override
    public void onModuleActivated(EditorModule activatingModule) {

    }

    @Override
    public void activate(Bundle bundle) {
        activated = true;
        super.activate(bundle);
        moduleContainer.setVisibility(View.VISIBLE);

        // reset and showCover both make the cover container visible; showCover then seeks the
        // player to the view's own last anchor position, if the listener is already bound.
        coverView.reset();

        mEditorController.showBottomBar(false,false);
        mEditorController.showTopBar(false,false);
        mEditorController.showBottomShadow(false);
        mEditorController.showTopShadow(false);

        coverView.showCover();

        // Fit-to-parent for landscape video is switched off before the video area is shrunk to the
        // margin and box size computed in attach.
        EditorFacade.setFitParentWhenHor(false);
        mEditorController.transformVideoArea(edgeMargin, videoAreaHeight, videoAreaWidth);

        // Only a positive coverTime is restored, so a cover captured at exactly 0 relies on the
        // seek already done by showCover.
        if (coverTime > 0) {
            // 滑动到之前选择的时间
            if (coverView != null) {
                coverView.scrollToTime(coverTime);
            }
            // 定位到之前选择的时间处
            if (mEditorController != null) {
                mEditorController.seek(coverTime);
            }
        }
    }

    @Override
    public void deactivate() {
        activated = false;
        super.deactivate();

        moduleContainer.setVisibility(View.GONE);

        mEditorController.showBottomBar(true,true);
        mEditorController.showTopBar(true,false);
        mEditorController.showBottomShadow(true);
        mEditorController.showTopShadow(true);
        mEditorController.onClickPublishModule();

        // Width/height ratio of at least 0.75 enables fit. 1280x720 gives 1.78 (fit) and 720x1280
        // gives 0.5625 (no fit). A zero height with a nonzero width gives Infinity (fit), and both
        // zero give NaN, which compares false.
        boolean fit = (float) mVideoWidth / mVideoHeight >= 0.75f;

        EditorFacade.setFitParentWhenHor(fit);

        // Zero margin and -1 sizes are passed in place of the box that activate applied.
        mEditorController.transformVideoArea(0, -1, -1);

    }

    public int getCoverTime() {
        return coverTime;
    }

    @Override
    public void attach(FragmentActivity activity, View fragmentContainer, Bundle bundle) {
        this.activity = activity;
        this.mContext = fragmentContainer.getContext();

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.moduleContainer = (FrameLayout) fragmentContainer.findViewById(R.id.cover_module_container);

        // Built here rather than in the constructor because it needs the fragment container's
        // context; activate and deactivate depend on it and on moduleContainer, so attach must run
        // first.
        coverView = new CoverView(mContext);
        moduleContainer.addView(coverView, layoutParams);

        readArguments(bundle);

        bindCoverListener();

        // Example on a 1080x2400 screen with density 3: edgeMargin 45, box height 1680, width
        // 1260. That exceeds 1080, so the width becomes 1080-90=990 and the height 1320, keeping
        // 3:4.
        edgeMargin = (int) (15f * activity.getResources().getDisplayMetrics().density);
        videoAreaHeight = (int) (DeviceUtils.getScreenHeight() * 0.7f);
        videoAreaWidth = (int) (videoAreaHeight / 1.3333334f);

        if (videoAreaWidth > screenWidth) {
            videoAreaWidth = screenWidth - edgeMargin * 2;
            videoAreaHeight = (int) (videoAreaWidth * 1.3333334f);
        }

    }

    @Override
    public boolean onBackPressed() {
        // A pending fragment on the activity's support back stack is popped first; the module's
        // default back handling runs only when that stack is empty.
        return popFragment() || super.onBackPressed();
    }

    private boolean popFragment() {
        boolean isPop = false;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            isPop = true;
        }
        return isPop;
    }

    private void readArguments(Bundle arguments) {
        if (arguments != null) {
            // Width and height default to 0 when the keys are absent; a null bundle leaves the
            // path null and both sizes 0.
            mVideoPath = arguments.getString("KEY_OSCAR_ENCODE_VIDEO_INPUT_VIDEO_PATH");
            mVideoWidth = arguments.getInt("video_width",0);
            mVideoHeight = arguments.getInt("video_height",0);
        }
    }

    public void bindCoverListener() {
        // CoverView calls onCaptureCover and then onClose on confirm, only onClose on cancel, and
        // seekTo for each time-bar anchor change.
        coverView.setCoverListener(new CoverListener() {

            @Override
            public void onClose() {
                mEditorController.deactivateModule(CoverModule.this);
            }

            @Override
            public void onCaptureCover() {

                // The cover time comes from the player's current progress, not the time-bar
                // anchor, and is truncated to int.
                coverTime = (int) mEditorController.getCurrentProgress();
                // The rendered bitmap arrives through the callback and goes to the editor
                // controller, which keeps it as the cover image.
                EditorFacade.genRealTimeCover(
                        new FilterRenderer.CoverBitmapCallback() {
                            @Override
                            public void onCoverBitmap(Bitmap bitmap) {
                                mEditorController.setCoverView(bitmap);
                            }
                        });

            }

            @Override
            public void seekTo(int time) {
                mEditorController.seek(time);
            }
        });
    }

    /**
     * The time bar is initialised with the path read in attach; before attach coverView is null,
     * so only the duration is stored.
     */
    public void setVideoDuration(int videoDuration) {
        this.mVideoDuration = videoDuration;
        if (coverView != null) {
            coverView.initTimeBar(mVideoPath, videoDuration);
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * Drops the event subscription and lets the time bar release its resources.
     */
    @Override
    public void onDestroy() {
        EventCenter.getInstance().unregister(this);

        if (coverView != null) {
            coverView.destroy();
        }
    }

    @Override
    public boolean hasEdit() {
        return false;
    }

    @Override
    public void onVideoUpdate(int videoCount, String videoPath, int videoDuration) {

    }

    @Override
    public void onVideoSwitched(int index) {

    }

    @Override
    public void onVideoProgress(int currentTime, int duration) {

    }

    @Override
    public void setPreviewMode(boolean previewMode) {

    }

    @Override
    public void setPreviewData(Bundle previewData) {
        if (previewData != null) {
            // Stored as a long and truncated to int; when the key is missing, the default 0 means
            // activate will not restore anything.
            coverTime = (int) previewData.getLong("WEISHI_COVER_TIME", 0L);
        }
    }

    @Override
    public Bundle done() {

        ArrayList stickers = new ArrayList<>();
        ArrayList<String> wordsList = new ArrayList<>();
        Bundle stickerPreviewData = new Bundle();

        if (!stickers.isEmpty()) {
            String json = com.tencent.xffects.utils.JsonUtils.objList2Json(stickers);

            if (!TextUtils.isEmpty(json)) {
                stickerPreviewData.putString("cover_stickers_json", json);
            }

            if (!wordsList.isEmpty()) {
                stickerPreviewData.putStringArrayList("cover_stickers_words", wordsList);
            }
        } else {
            stickerPreviewData.putString("cover_stickers_json", null);
            stickerPreviewData.putStringArrayList("cover_stickers_words", null);
        }

        // Written as a long under the same key setPreviewData reads, so a chosen time survives a
        // round trip.
        stickerPreviewData.putLong("WEISHI_COVER_TIME", coverTime);

        return stickerPreviewData;
    }

    @Override
    public void eventAsync(Event event) {

    }

    @Override
    public void eventPostThread(Event event) {

    }

    @Override
    public void eventBackgroundThread(Event event) {

    }

    @Override
    public void eventMainThread(Event event) {

    }

    /**
     * Callbacks from CoverView back into the module; the module supplies the only implementation,
     * in bindCoverListener.
     */
    public interface CoverListener {
        void onClose();
        void onCaptureCover();
        void seekTo(int time);
    }
}
