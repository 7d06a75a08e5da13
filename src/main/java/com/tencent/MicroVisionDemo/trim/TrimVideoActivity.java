/*
 * Plays a local video and lets the user choose a sub-range on a thumbnail range slider, then
 * returns that range to the caller. onCreate reads the intent extras, decides low-device mode and
 * registers the player callbacks. Once the player reports it is prepared, the video size is
 * clamped, the layout is fitted and initRangeSlider builds the strip, the initial selection and
 * the thumbnail loading. selectionStart and selectionEnd, in milliseconds, are shared by the
 * slider callbacks and the player's loop callbacks. confirmTrim turns the slider fractions into
 * times and passes them back along with the slider state.
 */
package com.tencent.MicroVisionDemo.trim;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.MicroVisionDemo.camera.ui.LoadingDialog;
import com.tencent.oscar.widget.RoundProgressBar;
import com.tencent.MicroVisionDemo.widget.videorangeslider.RangeSliderLayout;
import com.tencent.MicrovisionSDK.runtime.SdkContext;
import com.soldelix.tonotweishi.R;
import com.tencent.oscar.base.utils.Logger;
import com.tencent.oscar.base.utils.Utils;
import com.tencent.oscar.config.WeishiParams;
import com.tencent.oscar.widget.TimeBarProcess.WeishiVideoFramesFetcher;
import com.tencent.ttpic.qzcamera.util.DeviceUtils;
import com.tencent.ttpic.qzcamera.util.PrefsUtils;
import com.tencent.ttpic.qzcamera.widget.VideoPlayer;

import java.util.concurrent.Future;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class TrimVideoActivity extends Activity {
    private static final String TAG = TrimVideoActivity.class.getSimpleName();
    //region 播放器相关控制的变量
    private RangeSliderLayout rangeSliderLayout;
    ImageView coverView;
    VideoPlayer videoPlayer;
    View videoRoot;
    View progressRoot;
    View cancelButton;
    ImageView okButton;
    private View tipView;
    TextView cropText;
    ProgressBar progressBar;
    RoundProgressBar roundProgressBar;
    TextView totalTimeText;
    /**
     * Recorded in onPause so that onResume restarts playback only if it was running before.
     */
    private boolean wasPlayingBeforePause = false;
    LoadingDialog loadingBar;
    /**
     * Total duration shown in totalTimeText, in milliseconds; it starts from the "VIDEO_DURATION"
     * extra and is recomputed as durationOffset plus the selection length on every selection
     * change.
     */
    private long videoDuration = 0;
    /**
     * Set once in initRangeSlider as videoDuration minus the initial selection truncated to whole
     * seconds; e.g. 45000 with a 12345 ms selection gives 45000 - 12000 = 33000.
     */
    private long durationOffset = 0;

    private int selectedCount = 1;//当前所有已经选择的视频数量

    /**
     * Cap in pixels on the longer side, applied by clampVideoSize.
     */
    private int maxVideoSize = 960;

    private boolean lowDeviceMode = false;
    private int deviceScore = -1;
    /**
     * These defaults are overwritten in onCreate with 18 and 2 before they are used.
     */
    private int minSdkForLowDevice = 21;
    private int minCpuNum = 4;

    //最大可裁剪的时长,单位:毫秒
    private int mMaxTrimTime = 0;

    /**
     * Selection bounds in milliseconds of the video; the player loops back to selectionStart when
     * it reaches the end of the selection.
     */
    private int selectionStart;
    private int selectionEnd;
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Duration reported by the prepared MediaPlayer; every slider fraction is multiplied by it to
     * get milliseconds.
     */
    private long mDuration;
    private final int segmentDurationMs = 1000 * 60;//切片时长,单位毫秒
    /**
     * True between onDragStart and onDragEnd, so that updateRangeProgress leaves the indicator to
     * the user's drag.
     */
    private boolean indicatorPressed;
    //endregion
    private Future currentJob;
    private String mVideoPath;//源文件地址
    private boolean mPaused = false;
    /**
     * Created in initRangeSlider and destroyed in onDestroy.
     */
    private ThumbnailProvider thumbnailProvider;
    private int itemCount;
    private int itemWidth;
    private int minSelectionLength;

    private void enterFullScreen() {
        // Called before setContentView, so the layout is inflated into a window that already has
        // the fullscreen flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enterFullScreen();
        Bundle extras = getIntent().getExtras();
        // An empty path leaves the player unconfigured, so the prepared callback and the slider
        // setup never run.
        mVideoPath = extras.getString("whole_video_path", "");
        // If either preference read throws, the defaults false and -1 remain.
        try {
            lowDeviceMode = PrefsUtils.getIsLowDevice();
            deviceScore = PrefsUtils.getDeviceScore();
        } catch (Exception e) {
            e.printStackTrace();
        }
        minSdkForLowDevice = 18;
        minCpuNum = 2;
        Logger.v(TAG, "lowDeviceMode: " + lowDeviceMode + ", deviceScore: " + deviceScore + ", minSdk: " + minSdkForLowDevice + ", minCpuNum: " + minCpuNum);
        // A device flagged as low is treated as normal when it has no score (below zero) and
        // either runs SDK 18+ or has more than 2 cores; e.g. flagged, score -1, API 19 gives
        // normal mode.
        if (lowDeviceMode && deviceScore < 0 && (Build.VERSION.SDK_INT >= minSdkForLowDevice || DeviceUtils.getNumCores() > minCpuNum)) {
            lowDeviceMode = false;
        }
        if (lowDeviceMode) {
            mMaxTrimTime = 10 * 1000;//固定10秒
        } else {
            mMaxTrimTime = (int) WeishiParams.getUserVideoDurationLimit();
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        View rootView = inflater.inflate(R.layout.activity_camera_video_trim, null);
        rootView.setBackgroundColor(getResources().getColor(R.color.s19));
        setContentView(rootView);
        findViews();
        // Everything that needs the real duration or frame size waits for this callback.
        videoPlayer.setOnPreparedListener(mp -> {
            mDuration = mp.getDuration();
            updateDurationText();
            int videoWidth = mp.getVideoWidth();
            int videoHeight = mp.getVideoHeight();
            // A missing frame size makes layout and clamping impossible, so the screen shows a
            // toast with the application context and closes.
            if (videoWidth <= 0 || videoHeight <= 0) {
                Toast.makeText(SdkContext.getContext().getApplicationContext(), "获取视频尺寸失败", Toast.LENGTH_LONG).show();
                Observable.just(this).filter(activity -> activity != null).subscribe(activity -> activity.finish());
                return;
            }
            mVideoWidth = videoWidth;
            mVideoHeight = videoHeight;
            // The order matters: the size is clamped before the layout uses its ratio, and the
            // slider is built only after mDuration is known.
            clampVideoSize();
            adjustVideoLayout();
            initRangeSlider();

            videoPlayer.start();
            mp.setOnSeekCompleteListener(mp1 -> Logger.i(TAG,
                    "trackvideotrim onSeekComplete current:" + mp1.getCurrentPosition() + ",start:" + selectionStart + ",end:" + selectionEnd));
        });


        videoPlayer.setVideoPlayerListener(new VideoPlayer.VideoPlayerListener() {
            @Override
            public void onPreparing() {
            }

            @Override
            public void onPrepared() {

            }

            @Override
            public void onPlaying() {
            }

            @Override
            public void onPaused(boolean paused) {
            }

            @Override
            public void onProgress(int maxDuration, int duration, boolean isLooping, int bufferProgress) {
                // Playback progress drives the slider's position indicator.
                updateRangeProgress(duration);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onReset() {
            }

            @Override
            public void onError() {
            }
        });
        // Both callbacks seek back to selectionStart and restart, which loops playback inside the
        // selection; the player itself is set to not loop below.
        videoPlayer.setOnVDPlayCompelteListener(new VideoPlayer.OnTrimVideoPlayListener() {
            @Override
            public void onComplete(VideoPlayer videoplayer) {
                videoplayer.pause();
                videoplayer.seekTo(selectionStart);
                updateRangeProgress(selectionStart);
                videoplayer.start();
            }

            @Override
            public void onArriveTrimEnd(VideoPlayer videoplayer, int currentPosition, int trimEnd) {
                // A trimEnd of 0 means no play window is set, so the end is ignored.
                if (trimEnd != 0) {
                    videoplayer.pause();
                    videoplayer.seekTo(selectionStart);
                    updateRangeProgress(selectionStart);
                    videoplayer.start();
                }
            }
        });

        if (!TextUtils.isEmpty(mVideoPath)) {
            videoPlayer.setMediaPlayerType(0);
            videoPlayer.setFullScreen();
            videoPlayer.setLooping(false);
            // Setting the path starts preparation, which ends in the prepared listener above.
            videoPlayer.setVideoPath(mVideoPath);
        }


        // Cancels any pending job and stops a visible, playing player, then goes through
        // onBackPressed, which repeats the same checks harmlessly.
        cancelButton.setOnClickListener(v -> {
            if (currentJob != null && !currentJob.isCancelled() && !currentJob.isDone()) {
                boolean result = currentJob.cancel(true);
                Logger.i(TAG, "cancel job,result:" + result);
            }
            if (videoPlayer != null) {
                if (videoPlayer.getVisibility() == View.VISIBLE) {
                    if (videoPlayer.isPlaying()) {
                        videoPlayer.stopPlayback();
                    }
                }
            }
            TrimVideoActivity.this.onBackPressed();
        });
        okButton.setOnClickListener(v -> confirmTrim());

        // getLong returns 0 when the extra is absent, so the total time then starts at 00:00.
        videoDuration = extras.getLong("VIDEO_DURATION");
        selectedCount = extras.getInt("SELECTED_COUNT", 1);
    }

    /**
     * Maps a play position to a 0..1 fraction of the selection; e.g. start 2000, end 12000,
     * position 7000 gives 0.5, and positions at or before the start give 0.
     */
    private void updateRangeProgress(int duration) {
        if (rangeSliderLayout == null) {
            return;
        }
        if (indicatorPressed) {
            Logger.d(TAG, "updateRangeProgress: indicator pressed, don't update");
            return;
        }
        float progress = 0;
        if (duration >= selectionEnd) {
            progress = 1.0f;
        } else if (duration > selectionStart && duration < selectionEnd) {
            // This branch needs start < position < end, so the divisor is always positive.
            progress = ((float) duration - selectionStart) / (selectionEnd - selectionStart);
        }
        rangeSliderLayout.getRangeSlider().setIndicatorProgress(progress);

    }

    /**
     * A frame wider than 3:4 fits the screen width; e.g. 1280x720 has a ratio of 1.78, and on a
     * 1080 px wide screen the height is 1080 / 1.78 ≈ 606. Narrower frames, or a zero height
     * (ratio 0), take the full screen height.
     */
    private void adjustVideoLayout() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) videoRoot.getLayoutParams();
        float ratio = 0f;

        if (mVideoHeight != 0) {
            ratio = (float) mVideoWidth / mVideoHeight;
        }
        if (ratio > 0.75) {
            lp.height = (int) (DeviceUtils.getScreenWidth(videoRoot.getContext()) / ratio);
        } else {
            lp.height = DeviceUtils.getScreenHeight(videoRoot.getContext());
        }
        videoRoot.setPivotX(videoRoot.getMeasuredWidth() / 2);
        videoRoot.setPivotY(lp.height / 2);
        videoRoot.setLayoutParams(lp);

    }

    //更新当前裁剪的总时长显示,单位毫秒
    private void updateDurationText() {
        // The comparison is made in whole seconds; e.g. 60999 ms against a 60000 limit compares 60
        // with 60 and is not shown as too long.
        totalTimeText.setText(formatDuration(videoDuration));
        if (videoDuration / 1000 > WeishiParams.getUserVideoDurationLimit() / 1000) {
            totalTimeText.setTextColor(getResources().getColor(R.color.s1));
            int resId = R.drawable.icon_upload_time_too_long;
            totalTimeText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        } else {
            totalTimeText.setTextColor(getResources().getColor(R.color.s4));
            int resId = R.drawable.icon_upload_time;
            totalTimeText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        }
    }

    private void findViews() {
        // Must run after setContentView, because it looks up views in the inflated layout.
        rangeSliderLayout = (RangeSliderLayout) findViewById(R.id.video_bar);
        videoRoot = Utils.$(this, R.id.video_root);
        videoPlayer = Utils.$(this, R.id.videoView);
        coverView = Utils.$(this, R.id.cover_view);

        progressRoot = Utils.$(this, R.id.progress_root);
        cancelButton = Utils.$(this, R.id.btn_cancel);
        okButton = Utils.$(this, R.id.btn_ok);
        tipView = Utils.$(this, R.id.video_tip);
        progressBar = Utils.$(this, R.id.progress);
        roundProgressBar = Utils.$(this, R.id.round_progress_bar);
        cropText = Utils.$(this, R.id.crop_text);

        totalTimeText = Utils.$(this, R.id.total_time);
    }

    /**
     * Scales the longer side down to maxVideoSize and keeps the aspect ratio with integer math;
     * e.g. 1920x1080 becomes 960 by 960*1080/1920 = 540.
     */
    private void clampVideoSize() {
        if (mVideoHeight > mVideoWidth && mVideoHeight > maxVideoSize) {
            mVideoWidth = maxVideoSize * mVideoWidth / mVideoHeight;
            mVideoHeight = maxVideoSize;
        } else if (mVideoWidth > mVideoHeight && mVideoWidth > maxVideoSize) {
            // The other side is computed before the long side is overwritten, because the formula
            // needs the original value.
            mVideoHeight = maxVideoSize * mVideoHeight / mVideoWidth;
            mVideoWidth = maxVideoSize;
        }
    }

    /**
     * 返回选择的裁剪区间
     */
    private void confirmTrim() {
        // Playback is paused before the result is built, so no loop callback moves the player
        // while the screen closes.
        if (videoPlayer != null) {
            if (videoPlayer.isPlaying()) {
                videoPlayer.pause();
            }
        }
        // The slider bounds are fractions of the whole video; e.g. 0.25 × 40000 gives a start of
        // 10000 ms.
        long startTime = (long) (rangeSliderLayout.getSelectionBegin() * mDuration);
        long endTime = (long) (rangeSliderLayout.getSelectionEnd() * mDuration);
        Intent intent = new Intent();
        intent.putExtra("START_TIME", startTime);
        intent.putExtra("END_TIME", endTime);

        intent.putExtra("whole_video_width", mVideoWidth);//视频宽
        intent.putExtra("whole_video_height", mVideoHeight);//视频高
        // Extras from the caller are passed back unchanged.
        intent.putExtra("selected_image_index", getIntent().getExtras().getInt("selected_image_index"));
        intent.putExtra("LOCAL_VIDEO_INFO", (Parcelable) getIntent().getExtras().getParcelable("LOCAL_VIDEO_INFO"));
        // initRangeSlider reads these same keys, so if they are passed to a new instance, the
        // slider scroll and range are restored.
        intent.putExtra("SLIDER_HEAD_ITEM_POS", rangeSliderLayout.getHeadPos());
        intent.putExtra("SLIDER_HEAD_ITEM_OFFSET", rangeSliderLayout.getHeadPosOffset());
        intent.putExtra("SLIDER_RANGE_LEFT", rangeSliderLayout.getRangeSlider().getRangeLeft());
        intent.putExtra("SLIDER_RANGE_RIGHT", rangeSliderLayout.getRangeSlider().getRangeRight());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Truncates to whole seconds, wraps hours modulo 24, and shows any positive duration under one
     * second as 00:01; e.g. 3725000 gives 1:02:05 and 65000 gives 01:05.
     */
    private String formatDuration(long durationInMs) {
        long duration = durationInMs / 1000;
        long h = duration / 3600 % 24;
        long m = duration / 60 % 60;
        long s = duration % 60;
        if (durationInMs < 1000 && durationInMs > 0) {
            s = 1;
        }
        String videoDuration;
        if (h > 0) {
            videoDuration = String.format("%d:%02d:%02d", h, m, s);
        } else {
            videoDuration = String.format("%02d:%02d", m, s);
        }
        return videoDuration;
    }

    @Override
    public void onBackPressed() {
        if (currentJob != null && !currentJob.isCancelled() && !currentJob.isDone()) {
            // true asks for the running job's thread to be interrupted.
            boolean result = currentJob.cancel(true);//尝试中断Job的执行
            Logger.i(TAG, "cancel job,result:" + result);
        }
        if (videoPlayer != null) {
            if (videoPlayer.getVisibility() == View.VISIBLE) {
                if (videoPlayer.isPlaying()) {
                    videoPlayer.stopPlayback();
                }
            }
        }
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoPlayer != null) {
            videoPlayer.setVideoPlayerListener(null);
            videoPlayer.setOnPreparedListener(null);
            videoPlayer.setOnVDPlayCompelteListener(null);
            videoPlayer.stopPlayback();
            videoPlayer = null;
        }
        if (thumbnailProvider != null) {
            thumbnailProvider.destroy();
        }
        if (cancelButton != null)
            cancelButton.setOnClickListener(null);
        if (okButton != null)
            okButton.setOnClickListener(null);
    }

    @Override
    public void onPause() {
        // mPaused makes onSelectionChanged update only the text while the activity is in the
        // background.
        wasPlayingBeforePause = videoPlayer.isPlaying();
        if (wasPlayingBeforePause) {
            videoPlayer.pause();
        }
        setKeepScreenOn(false);
        mPaused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        if (wasPlayingBeforePause) {
            videoPlayer.start();
        }
        setKeepScreenOn(true);
        mPaused = false;
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void initRangeSlider() {
        // The slider's full width is split into 10 items per minute of video, with at least 10
        // items; e.g. 150000 ms gives 25 items of totalLen/10 px each.
        float totalLen = rangeSliderLayout.getRangeSlider().getMaxSelectionLength();

        itemWidth = (int) (totalLen / 10.0f);
        itemCount = mDuration <= segmentDurationMs ? 10 : (int) (mDuration / (float) segmentDurationMs * 10);
        long itemTime = mDuration;
        // If one slider width covers more than a segment, an item is added and items are resized
        // so that totalLen px covers one minute, and the selection limit drops to one segment;
        // e.g. totalLen 1005 and 150000 ms give 1005/2500*150000 = 60300, then 26 items of 96 px
        // and an itemTime of 60000.
        if (totalLen / (itemWidth * itemCount) * mDuration > segmentDurationMs) {
            //继续切一片
            itemCount++;
            itemWidth = (int) (mDuration / (float) segmentDurationMs * totalLen / itemCount);
            itemTime = mDuration > segmentDurationMs ? segmentDurationMs : mDuration;
        }
        // A missing time reads as -1; a missing or reversed pair falls back to 0..itemTime, and a
        // restored range longer than itemTime is cut, e.g. 5000..80000 becomes 5000..65000.
        int startPos = (int) getIntent().getLongExtra("START_TIME", -1);
        int endPos = (int) getIntent().getLongExtra("END_TIME", -1);
        if (startPos < 0 || endPos <= startPos) {
            selectionStart = 0;
            selectionEnd = (int) itemTime;
        } else {
            selectionStart = startPos;
            selectionEnd = endPos;
            if (selectionEnd - selectionStart > itemTime) {
                selectionEnd = selectionStart + (int) itemTime;
            }
        }

        durationOffset = videoDuration - ((selectionEnd - selectionStart) / 1000) * 1000;

        rangeSliderLayout.setIndicatorText(formatDuration(selectionEnd - selectionStart));
        updateDurationText();
        // Portrait thumbnails are cropped to fill the item, and other thumbnails are fitted inside
        // it.
        rangeSliderLayout.setThumbScaleType(mVideoWidth < mVideoHeight ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);

        rangeSliderLayout.setItems(itemCount, itemWidth);

        rangeSliderLayout.setSelectionChangeListener(new RangeSliderLayout.SelectionListener() {
            @Override
            public void onSelectionChanged(boolean resumePlayback, boolean leftThumb, float startTick, float endTick) {
                // The ticks are fractions of the whole video and are converted to milliseconds.
                int start = (int) (mDuration * startTick);
                int end = (int) (mDuration * endTick);
                Logger.d(TAG, "onSelectionChanged: %d, %d", start, end);
                selectionStart = start;
                selectionEnd = end;
                rangeSliderLayout.setIndicatorText(formatDuration(selectionEnd - selectionStart));
                videoDuration = durationOffset + (selectionEnd - selectionStart);

                updateDurationText();
                selectionStart = start;
                selectionEnd = end;
                if (mPaused || videoPlayer == null) {
                    return;
                }
                // When playback resumes it is limited to the new window; otherwise the player
                // seeks to the edge being dragged so that frame is previewed.
                if (resumePlayback) {
                    videoPlayer.setPlayDuration(start, end - start);
                    videoPlayer.start();
                } else {
                    videoPlayer.seekTo(leftThumb ? selectionStart : end);
                }
            }

            @Override
            public void onDragEnd() {
                Logger.d(TAG, "onIndicatorRelease");
                indicatorPressed = false;
                if (videoPlayer != null) {
                    videoPlayer.start();
                }
            }

            @Override
            public void onThumbMoved(float x) {
                // x is a fraction of the selection, and 1 or more snaps to the end; e.g. start
                // 2000, end 12000, x 0.3 seeks to 5000.
                int pos = x >= 1f ? selectionEnd : (int) (selectionStart + (selectionEnd - selectionStart) * x);
                if (videoPlayer != null) {
                    videoPlayer.seekTo(pos);
                }
            }

            @Override
            public void onDragStart() {
                Logger.d(TAG, "onIndicatorPressed");
                indicatorPressed = true;
                if (videoPlayer != null) {
                    videoPlayer.pause();
                }
            }
        });
        rangeSliderLayout.getRangeSlider().setTipView(tipView);
        // Pixel width for 3.4 s of video; e.g. totalLen 1000 and 34000 ms give 100 px, capped at
        // totalLen for clips shorter than 3.4 s.
        minSelectionLength = (int) (totalLen / mDuration * 3400f);//最小选择区域
        minSelectionLength = minSelectionLength > totalLen ? (int) totalLen : minSelectionLength;

        rangeSliderLayout.getRangeSlider().setMinSelectionLength(minSelectionLength);

        int count;
        // 10 thumbnails under a minute, otherwise 10 per minute up to 50; e.g. 150000 ms gives 25
        // and 600000 ms gives 50.
        if (mDuration < 60 * 1000) {
            count = 10;
        } else {
            count = (int) (Math.min(mDuration / (60L * 1000f) * 10f, 50f));
        }
        // The frame fetcher and the thumbnail provider are given the same count.
        WeishiVideoFramesFetcher.get().init(mVideoPath, count, (int) mDuration);

        thumbnailProvider = new ThumbnailProvider();
        thumbnailProvider.setOnBitmapLoadedListener((int position, Bitmap bitmap) -> {
            // Bitmaps are applied on the main thread and dropped if the screen is closing or the
            // bitmap is recycled.
            Observable.just(bitmap)
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter((bitmap1) -> !isFinishing() && !isDestroyed() && !bitmap1.isRecycled())
                    .subscribe((bitmap1) -> {
                        // Looks up the recycler item at position + 1; it is null when that item is
                        // not laid out, and then the bitmap is skipped.
                        ImageView imageView = (ImageView) (((LinearLayoutManager) rangeSliderLayout.getRecyclerView().getLayoutManager()).findViewByPosition(position + 1));
                        if (imageView != null) {
                            imageView.setImageBitmap(bitmap1);
                        }
                    });

        });
        thumbnailProvider.init(count);
        rangeSliderLayout.setImageProvider(thumbnailProvider);
        int headItemPos = getIntent().getIntExtra("SLIDER_HEAD_ITEM_POS", -1);
        int headItemPosOffset = getIntent().getIntExtra("SLIDER_HEAD_ITEM_OFFSET", 0);
        int left = getIntent().getIntExtra("SLIDER_RANGE_LEFT", -1);
        int right = getIntent().getIntExtra("SLIDER_RANGE_RIGHT", -1);
        // The scroll and range are restored only when the caller passed back the state that
        // confirmTrim writes.
        if (headItemPos != -1) {
            rangeSliderLayout.scrollToOffset(headItemPos, headItemPosOffset);
            rangeSliderLayout.setRange(left, right);
        }
        if (selectionStart != 0 || selectionEnd != 0) {
            // Limits the player to the initial selection so that the loop callbacks have an end to
            // react to.
            videoPlayer.setPlayDuration(selectionStart, selectionEnd - selectionStart);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d(TAG, String.format("onActivityResult: %d, %d", requestCode, resultCode));
        // A successful result from a screen started here is passed on as this screen's result, and
        // this screen closes.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        }
    }

    public void showLoadingBar() {
        // The dialog is created once, cannot be cancelled, and is shown only when it is not
        // already visible.
        if (loadingBar == null) {
            loadingBar = new LoadingDialog(this);
            loadingBar.setCancelable(false);
        }
        if (!loadingBar.isShowing()) {
            loadingBar.show();
        }
    }

    public void hideLoadingBar() {
        if (loadingBar != null && loadingBar.isShowing()) {
            loadingBar.dismiss();
        }
    }

    private void setKeepScreenOn(boolean keepOn) {
        Logger.d(TAG, "keep screen on: " + keepOn);
        // Called from onResume and onPause, so the screen stays awake only while this screen is in
        // the foreground.
        if (keepOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

}
