/*
 * Trim editor module. attach inflates a RangeSliderLayout with confirm and cancel buttons.
 * setVideoDuration then sizes the thumbnail strip, restores any earlier range and slider scroll
 * state from the activity intent, and hooks slider callbacks that turn fractional positions into
 * times and seek, pause or play the editor. Confirm copies selectionStart/End into
 * cutStartTime/End, sends them to the editor and snapshots the slider state; cancel puts the play
 * region back to the last confirmed cut. activate replays that confirmed state through
 * initFromLastCut and plays from the selection start. done exports the confirmed times and the
 * slider state in a Bundle.
 */
package com.tencent.MicroVisionDemo.editor.coverandcut;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.MicroVisionDemo.Activity.VideoLiteEditorActivity;
import com.tencent.MicroVisionDemo.trim.FrameThumbProvider;
import com.tencent.MicroVisionDemo.widget.videorangeslider.RangeSliderLayout;
import com.tencent.component.utils.event.Event;
import com.tencent.component.utils.event.EventCenter;
import com.tencent.component.utils.event.EventSubscriber;
import com.tencent.oscar.base.utils.Logger;
import com.tencent.oscar.prefs.TimeFormatUtils;
import com.soldelix.tonotweishi.R;
import com.tencent.ttpic.baseutils.LogUtils;
import com.tencent.ttpic.qzcamera.editor.EditorModule;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class CutModule extends EditorModule implements EventSubscriber {

    private FragmentActivity activity = null;
    private boolean activated = false;

    private Context mContext;

    private String mVideoPath;
    private FrameLayout moduleContainer;
    private RangeSliderLayout rangeSlider;
    private View confirmButton;
    private View cancelButton;

    private long mDuration;
    /**
     * 60000 ms, the longest span that one full selection width of the slider is allowed to cover
     * when the thumbnail strip is sized.
     */
    private final int maxDuration = (int) (60f * 1000f);
    private int mVideoWidth;
    private int mVideoHeight;
    private boolean enabled = true;
    private int selectionStart;
    private int selectionEnd;
    private long cutDuration;
    private FrameThumbProvider imageProvider;
    private int cutStartTime;
    private int cutEndTime;
    /**
     * headPos and rangeLeft use -1 to mean "no saved slider state"; the restore paths then skip
     * scrollToOffset and call resetRange instead.
     */
    private int headPos = -1;
    private int headOffset;
    private int rangeLeft = -1;
    private int rangeRight = -1;
    /**
     * Full duration minus the whole-second length of the starting selection; cutDuration is
     * recomputed as this plus the current selection length.
     */
    private long trimOffset;
    private int minSelectionLength;
    private int itemWidth;
    private int itemCount;
    /**
     * True while the slider indicator is being dragged; updateRangeProgress then leaves the
     * indicator alone so playback does not fight the drag.
     */
    private boolean indicatorPressed;
    private long lastUpdateTime = 0;
    private int pendingCount = 0;
    /**
     * Set at the end of initFrameBar; until then initFromLastCut does nothing.
     */
    private boolean mInited;
    /**
     * Set on confirm and exported as "video_cut_fake_trim", the flag setPreviewData checks before
     * pushing start and end times to the editor.
     */
    private boolean hasCut;

    public CutModule() {
        super("Cut");
    }

    @Override
    public void onModuleActivated(EditorModule activatingModule) {

    }

    @Override
    public void activate(Bundle bundle) {
        activated = true;
        super.activate(bundle);
        moduleContainer.setVisibility(View.VISIBLE);

        mEditorController.showBottomBar(false,false);
        mEditorController.showTopBar(false,false);

        // Selection is reset to the last confirmed cut before seeking, so playback starts at the
        // confirmed start rather than at an abandoned drag.
        initFromLastCut();

        seekTo(selectionStart);

        rangeSlider.refresh();
    }

    @Override
    public void deactivate() {
        activated = false;
        super.deactivate();

        moduleContainer.setVisibility(View.GONE);

        mEditorController.showBottomBar(true,true);
        mEditorController.showTopBar(true,true);
    }

    @Override
    public void attach(FragmentActivity activity, View fragmentContainer, Bundle bundle) {
        this.activity = activity;
        this.mContext = fragmentContainer.getContext();

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.moduleContainer = (FrameLayout) fragmentContainer.findViewById(R.id.cut_video_module_container);
        // 初始化裁剪页面的UI
        LayoutInflater inflater = this.activity.getLayoutInflater();
        View cutView = inflater.inflate(
                R.layout.view_cut_module, moduleContainer, false);
        moduleContainer.addView(cutView, layoutParams);

        rangeSlider = (RangeSliderLayout) cutView.findViewById(R.id.cut_video_bar);

        confirmButton = cutView.findViewById(R.id.cut_yes);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commits the live selection. The slider's scroll and range are copied into fields
                // so initFromLastCut can put the slider back on the next activation.
                cutStartTime = selectionStart;
                cutEndTime = selectionEnd;
                mEditorController.setStartEndTime(cutStartTime, cutEndTime);

                hasCut = true;

                LogUtils.i("CutModule","mYes onClick mCutStartTime:" + cutStartTime + ",mCutEndTime:" + cutEndTime);

                if (rangeSlider != null) {
                    headPos = rangeSlider.getHeadPos();
                    headOffset = rangeSlider.getHeadPosOffset();
                    rangeLeft = (int) rangeSlider.getRangeLeft();
                    rangeRight = (int) rangeSlider.getRangeRight();

                    LogUtils.i("CutModule","mYes onClick mHeadPos:" + headPos + ",mHeadPosOffset:" + headOffset +
                            ",mRangeLeft:" + rangeLeft + ",mRangeRight:" + rangeRight);
                }

                mEditorController.deactivateModule(CutModule.this);
            }
        });

        cancelButton = cutView.findViewById(R.id.cut_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel keeps the earlier cut and only resets the play region; the abandoned
                // selection left in selectionStart/End is overwritten by initFromLastCut on the
                // next activate.
                mEditorController.deactivateModule(CutModule.this);
                mEditorController.setPlayRegion(cutStartTime,cutEndTime);
            }
        });

        readArguments(bundle);

        setListeners();
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    private void readArguments(Bundle arguments) {
        if (null != arguments) {
            // Width and height are used only to pick the thumbnail scale type in initFrameBar;
            // with a null bundle they stay 0.
            mVideoPath = arguments.getString("segment_list");
            mVideoWidth = arguments.getInt("video_width",0);
            mVideoHeight = arguments.getInt("video_height",0);
        }
    }

    public void setListeners(){
    }

    /**
     * Both the full duration and cutDuration start at the whole video length. This must follow
     * attach, because initFrameBar dereferences rangeSlider and activity.
     */
    public void setVideoDuration(int videoDuration) {
        this.mDuration = videoDuration;
        this.cutDuration = videoDuration;

        initFrameBar();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        EventCenter.getInstance().unregister(this);
        if (imageProvider != null) {
            imageProvider.destroy();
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
        // Progress before the selection start is ignored, and nothing updates unless the base
        // module reports the module as active.
        if (currentTime >= selectionStart) {
            if (isActivated()) {
                 updateRangeProgress(currentTime);
            }
        }
    }

    @Override
    public void setPreviewMode(boolean previewMode) {

    }

    @Override
    public void setPreviewData(Bundle previewData) {
        // Reads the range from the activity intent, not from previewData. A missing end falls back
        // to cutDuration, which is the full length once setVideoDuration has run and 0 before.
        selectionStart = (int) activity.getIntent().getLongExtra("video_cut_start_time", 0);
        selectionEnd = (int) activity.getIntent().getLongExtra("video_cut_end_time", cutDuration);

        cutStartTime = selectionStart;
        cutEndTime = selectionEnd;

        // Times are pushed to the editor only when an earlier session confirmed a cut, as recorded
        // by the flag done writes.
        if (activity.getIntent().getBooleanExtra("video_cut_fake_trim", false)) {
            mEditorController.setStartEndTime(cutStartTime,cutEndTime);
        }

        LogUtils.i("CutModule","setPreviewData starttime:" + selectionStart + ",endtime:" + selectionEnd);
    }

    @Override
    public Bundle done() {

        Bundle bundle = new Bundle();

        // Stored as longs under the keys setPreviewData and initFrameBar read back from the
        // activity intent.
        bundle.putLong("video_cut_start_time", cutStartTime);
        bundle.putLong("video_cut_end_time", cutEndTime);
        bundle.putBoolean("video_cut_fake_trim",hasCut);

        LogUtils.i("CutModule","done mCutStartTime:" + cutStartTime + ",mCutEndTime:" + cutEndTime + ",mHasCut:" + hasCut);

        // Exports the slider's live state rather than the fields snapshotted on confirm, using the
        // keys initFrameBar restores from.
        if (rangeSlider != null) {
            bundle.putInt("video_slider_head_item_pos", rangeSlider.getHeadPos());
            bundle.putInt("video_slider_head_item_offset", rangeSlider.getHeadPosOffset());
            bundle.putInt("video_slider_range_left", (int) rangeSlider.getRangeLeft());
            bundle.putInt("video_slider_range_right", (int) rangeSlider.getRangeRight());

            LogUtils.i("CutModule","done mHeadPos:" + rangeSlider.getHeadPos() + ",mHeadPosOffset:" + rangeSlider.getHeadPosOffset() +
                    ",mRangeLeft:" + rangeSlider.getRangeLeft() + ",mRangeRight:" + rangeSlider.getRangeRight());

        }

        return bundle;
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
     * Starts playback and posts EVENT_PLAY_START carrying the current progress; with no controller
     * it only logs.
     */
    private void play() {
        if (null == mEditorController) {
            Logger.d("CutModule", "start() mEditorController == null.");
        } else {
            mEditorController.play();
            EventCenter.getInstance().post(VideoLiteEditorActivity.EVENT_PLAY_START,
                    0, mEditorController.getCurrentProgress());
        }
    }

    /**
     * play is called even when the controller is null, in which case both steps just log.
     */
    private void seekTo(int time) {
        Logger.d("CutModule", "seekTo() seek => " + time);
        if (null == mEditorController) {
            Logger.d("CutModule", "seekTo() mEditorController == null.");
        } else {
            mEditorController.seek(time);
        }
        play();
    }

    /**
     * Example with a 1000 px maximum selection: a 30 s video gets 10 items of 100 px and a 150 s
     * video 25 items. A 65 s video first gets int(10.83)=10 items, so one selection width spans
     * 65000 ms, over the 60 s cap. It then switches to 11 items of int(1083.3/11)=98 px and a
     * default selection of 60000 ms.
     */
    private void initFrameBar() {
        float maxSelectionLength = rangeSlider.getRangeSlider().getMaxSelectionLength();
        itemWidth = (int) (maxSelectionLength / 10);
        itemCount = mDuration > maxDuration ? (int) ((float) mDuration / maxDuration * 10f) : 10;

        // calculate item count per selection range
        long countDuration = mDuration;
        float realCountDuration = maxSelectionLength / (itemWidth * itemCount) * mDuration;
        if (realCountDuration > maxDuration) {
            itemCount = 11;
            itemWidth = (int) ((float) mDuration / maxDuration * maxSelectionLength / itemCount);
            countDuration = mDuration > maxDuration ? maxDuration : mDuration;
        }

        // An earlier range from the intent is used only if start is at least 0 and end is after
        // start. Otherwise the selection defaults to 0 through countDuration, which is the full
        // duration unless the 60 s cap branch above ran.
        selectionStart = (int) activity.getIntent().getLongExtra("video_cut_start_time", -1);
        selectionEnd = (int) activity.getIntent().getLongExtra("video_cut_end_time", -1);

        if (selectionStart >= 0 && selectionEnd > selectionStart) {
            mEditorController.setPlayRegion(selectionStart, selectionEnd);
        } else {
            selectionStart = 0;
            selectionEnd = (int) countDuration;
        }

        cutStartTime = selectionStart;
        cutEndTime = selectionEnd;

        // Integer division drops partial seconds. For a 90500 ms video with a 0 to 60000
        // selection, currDuration is 60000 and trimOffset 30500.
        long currDuration = (selectionEnd - selectionStart) / 1000 * 1000;
        trimOffset = cutDuration - currDuration;

        rangeSlider.setIndicatorText(TimeFormatUtils.formatDuration(selectionEnd - selectionStart));

        // Portrait video (width below height) crops thumbnails to fill; square, landscape or
        // unknown 0x0 sizes fit inside.
        rangeSlider.setThumbScaleType(mVideoWidth < mVideoHeight ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        rangeSlider.setItems(itemCount, itemWidth);
        rangeSlider.setSelectionChangeListener(new RangeSliderLayout.SelectionListener() {
            @Override
            public void onSelectionChanged(boolean done, boolean isStartThumb, float start, float end) {
                // start and end are fractions of the full duration. For example, 0.25 and 0.75 of
                // 80000 ms give 20000 and 60000.
                final int startTime = (int) (mDuration * start);
                final int endTime = (int) (mDuration * end);

                Logger.d("CutModule", "onSelectionChanged: %d, %d", startTime, endTime);

                selectionStart = startTime;
                selectionEnd = endTime;

                rangeSlider.setIndicatorText(TimeFormatUtils.formatDuration(selectionEnd - selectionStart));

                cutDuration = trimOffset + selectionEnd - selectionStart;
                selectionStart = startTime;
                selectionEnd = endTime;

                if (mEditorController != null) {
                    // A finished drag sets the new play region; while dragging, the player seeks
                    // to the moving thumb's time so the preview shows that edge.
                    if (done) {
                        mEditorController.setPlayRegion(selectionStart, selectionEnd);
                    } else {
                        mEditorController.seek(isStartThumb ? selectionStart : endTime);
                    }
                }
            }

            @Override
            public void onDragEnd() {
                Logger.d("CutModule", "onIndicatorRelease");
                indicatorPressed = false;
                if (mEditorController != null) {
                    mEditorController.play();
                }
            }

            @Override
            public void onThumbMoved(float percent) {
                // percent is a position inside the selection. With 20000 to 60000, 0.5 seeks to
                // 40000; 1.0 or more clamps to selectionEnd.
                final int seek = percent >= 1.0f ? selectionEnd
                        : (int) (selectionStart + (selectionEnd - selectionStart) * percent);
                if (mEditorController != null) {
                    mEditorController.seek(seek);
                }
            }

            // Playback pauses while the indicator is held and resumes in onDragEnd;
            // indicatorPressed stops progress updates from moving it in between.
            @Override
            public void onDragStart() {
                Logger.d("CutModule", "onIndicatorPressed");
                indicatorPressed = true;
                if (mEditorController != null) {
                    mEditorController.pause();
                }
            }
        });

        // Converts 2400 ms into slider pixels using the full duration. A 60000 ms video on a 1000
        // px slider gives 40 px; a 2000 ms video would need 1200 px and is capped at 1000.
        minSelectionLength = (int) (2400.0f / cutDuration * maxSelectionLength);
        if (minSelectionLength > maxSelectionLength) {
            minSelectionLength = (int) maxSelectionLength;
        }

        rangeSlider.getRangeSlider().setMinSelectionLength(minSelectionLength);

        imageProvider = new FrameThumbProvider();

        // Frames are moved to the main thread and dropped once the activity is finishing or
        // destroyed, or the bitmap is recycled. Adapter positions are one ahead of frame
        // positions, so frame 0 goes to adapter position 1. Frames outside 0..itemCount-1, or
        // whose item view is not laid out, are skipped.
        imageProvider.setFrameListener((position, frame) -> Observable.just(frame)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(bitmap -> !activity.isFinishing() && !activity.isDestroyed()
                        && !bitmap.isRecycled())
                .subscribe(bitmap -> {
                    LinearLayoutManager layoutManager =
                            (LinearLayoutManager)
                                    rangeSlider.getRecyclerView().getLayoutManager();

                    if (position >= 0 && position <= itemCount - 1) {
                        ImageView imageView =
                                (ImageView) layoutManager.findViewByPosition(position + 1);
                        if (imageView != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                }));

        // The provider is initialised with the final item count before the slider receives it.
        imageProvider.init(itemCount);

        rangeSlider.setImageProvider(imageProvider);

        // Slider scroll and range saved by done come back through the intent; -1 defaults mean
        // nothing was saved, so the range is reset.
        headPos = activity.getIntent().getIntExtra("video_slider_head_item_pos",-1);
        headOffset = activity.getIntent().getIntExtra("video_slider_head_item_offset",0);
        rangeLeft = activity.getIntent().getIntExtra("video_slider_range_left",-1);
        rangeRight = activity.getIntent().getIntExtra("video_slider_range_right",-1);

        LogUtils.i("CutModule","initFrameBar starttime:" + selectionStart + ",endtime:" + selectionEnd +
                ",mHeadPos:"+ headPos + ",mHeadPosOffset:" + headOffset + ",mRangeLeft:" + rangeLeft + ",mRangeRight:" + rangeRight);

        if (headPos != -1) {
            rangeSlider.scrollToOffset(headPos,headOffset);
        }

        if (rangeLeft != -1) {
            rangeSlider.setRange(rangeLeft,rangeRight);
        } else {
            rangeSlider.resetRange();
        }

        mInited = true;
    }

    /**
     * Maps playback time onto the selection. With 20000 to 60000, time 30000 gives 0.25; at or
     * after the end it gives 1.0, and at or before the start 0.
     */
    private void updateRangeProgress(int position) {
        if (rangeSlider != null) {
            if (indicatorPressed) {
                Logger.d("CutModule", "updateRangeProgress: indicator pressed, don't update");
            } else {
                float normalProgress = 0.0f;
                if (position >= selectionEnd) {
                    normalProgress = 1.0f;
                } else if (position > selectionStart && position < selectionEnd) {
                    normalProgress = ((float) position - selectionStart) / (selectionEnd - selectionStart);
                }

                rangeSlider.getRangeSlider().setIndicatorProgress(normalProgress);
            }
        }
    }

    /**
     * Restores the last confirmed selection, its cutDuration and the slider snapshot taken on
     * confirm. It runs only after initFrameBar, and any exception is printed and swallowed so
     * activation continues.
     */
    private void initFromLastCut() {
        try {
            if(mInited) {
                selectionStart = cutStartTime;
                selectionEnd = cutEndTime;

                rangeSlider.setIndicatorText(TimeFormatUtils.formatDuration(selectionEnd - selectionStart));

                cutDuration = trimOffset + selectionEnd - selectionStart;

                if (rangeSlider != null) {
                    if (headPos != -1) {
                        rangeSlider.scrollToOffset(headPos, headOffset);
                    }
                    if (rangeLeft != -1) {
                        rangeSlider.setRange(rangeLeft, rangeRight);
                    } else {
                        rangeSlider.resetRange();
                    }
                }

                LogUtils.i("CutModule","initFromLastCut starttime:" + selectionStart + ",endtime:" + selectionEnd +
                        ",mHeadPos:"+ headPos + ",mHeadPosOffset:" + headOffset + ",mRangeLeft:" + rangeLeft + ",mRangeRight:" + rangeRight);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
