/*
 * Lets the user pick one time range across several local videos played back to back, then cuts
 * that range out and passes the result to an editor screen. The video list and the joined length
 * arrive in the launch intent. A thumbnail range slider maps its selection fractions onto the
 * joined timeline in milliseconds, and trimStart and trimEnd hold the chosen range. Playback uses
 * an ExoPlayer over a concatenation of clipped sources, with mDuration holding each video's
 * running end time so seeks and the 40 ms progress poll can convert between joined time and
 * per-window positions. Confirming turns the range into delete spans and per-video keep clips,
 * then runs the trim-and-join off the main thread before starting the editor for a result.
 */
package com.tencent.oscar.module.selector;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ClippingMediaSource;
import com.google.android.exoplayer2.source.DynamicConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.tencent.MicroVisionDemo.Activity.VideoLiteEditorActivity;
import com.tencent.MicroVisionDemo.widget.DisplayUtils;
import com.tencent.MicroVisionDemo.widget.videorangeslider.RangeSliderLayout;
import com.tencent.MicrovisionSDK.runtime.SdkContext;
import com.soldelix.tonotweishi.R;
import com.tencent.component.utils.ToastUtils;
import com.tencent.component.utils.handler.HandlerThreadFactory;
import com.tencent.oscar.base.utils.FileUtils;
import com.tencent.oscar.base.utils.Logger;
import com.tencent.oscar.config.WeishiParams;
import com.tencent.oscar.model.WeishiVideoTime;
import com.tencent.oscar.prefs.VideoTimeMerger;
import com.tencent.oscar.report.WSReporterProxy;
import com.tencent.oscar.widget.MultiTimeBarProcess.MultiTimeBarSelectorView;
import com.tencent.oscar.widget.MultiTimeBarProcess.MultiVideoThumbProvider;
import com.tencent.ttpic.qzcamera.data.VideoItem;
import com.tencent.ttpic.qzcamera.video.MultiVideoUtils;
import com.tencent.xffects.utils.AudioUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The activity is itself the surface, player, video-size, load-error and selector-view listener,
 * so each registration passes this.
 */
public class MultiTrimVideoActivity extends Activity
        implements SurfaceHolder.Callback, Player.EventListener, SimpleExoPlayer.VideoListener, ExtractorMediaSource.EventListener, MultiTimeBarSelectorView.OnAnchorChangeListener, MultiTimeBarSelectorView.OnRangeChangeListener {

    private static final String TAG = "MultiTrimVideoActivity";

    private ArrayList<TinLocalImageInfo> sourceVideos;
    private SimpleExoPlayer player;

    private View cutYesButton;
    private View cutCancelButton;
    private TextView totalTimeText;
    private TextView tipsText;
    private View videoTip;
    private View progressRoot;
    /**
     * True from trimVideos until the job fails or the editor returns without RESULT_OK; onResume
     * does not restart playback while it is set.
     */
    private boolean isTranscoding;
    /**
     * Lets buildMediaSources set trimEnd to the full joined length only on the first build, so
     * rebuilds after onPause keep the user's range.
     */
    private boolean isFirstLoad = true;
    /**
     * Mirrors READY versus BUFFERING from onPlayerStateChanged; slider, anchor and range callbacks
     * seek only while it is true.
     */
    private boolean playerReady = false;
    /**
     * Duration limit in ms read at launch, used only to word the tip in whole minutes by integer
     * division, so 90000 shows 1.
     */
    private int mMaxTrimTime = 0;
    /**
     * Running end time in ms of each playable video on the joined timeline; videos of 4000 and
     * 6000 ms give [4000, 10000]. Refilled by buildMediaSources and read by seeking, progress
     * polling and trimming.
     */
    private ArrayList<Long> mDuration = new ArrayList<>();

    private void setFullscreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen();

        // A missing extras bundle, or an absent or empty list, ends the activity before any view
        // is created.
        ArrayList<TinLocalImageInfo> videoList = readVideoListFromIntent();
        if (videoList != null) {
            initViews();
            // sourceVideos is set before onDataLoaded because slider setup can run at once and
            // hands the list to the thumbnail provider.
            this.sourceVideos = videoList;
            onDataLoaded();
        } else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isPaused makes a finished trim store its editor intent instead of starting it, and keeps
        // a failed trim from restarting playback.
        isPaused = true;
        cancelProgressUpdates();
        // The player and sources are released on every pause; onResume rebuilds them through
        // startPlayback.
        releasePlayer();
        setKeepScreenOn(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        // An editor launch deferred while paused is replayed first; otherwise playback restarts
        // once data is prepared and no trim is running.
        if (pendingIntent != null) {
            startActivityForResult(pendingIntent, 0x66);
            pendingIntent = null;
        } else if (isPrepared && !isTranscoding) {
            if (!startPlayback()) {
                ToastUtils.show(this, "播放失败！");
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unsubscribing stops the trim result from being delivered to this destroyed activity.
        if (mainSubscription != null) {
            mainSubscription.unsubscribe();
        }

        if (player != null) {
            player.release();
        }
        cancelProgressUpdates();

        if (thumbProvider != null) {
            thumbProvider.destroy();
        }

        if (tempFiles != null) {
            // File deletion is posted to the shared background handler thread so onDestroy does
            // not wait on disk I/O.
            HandlerThreadFactory.getHandlerThread("BackGround_HandlerThread").post(() -> {
                for (File file : tempFiles) {
                    file.delete();
                }
            });
        }

    }

    @Override
    public void onBackPressed() {
        // The progress overlay is shown only while a trim runs, so back is refused until the job
        // finishes.
        if (progressRoot != null && progressRoot.getVisibility() == View.VISIBLE) {
            ToastUtils.show(this, "正在转码，请稍后返回");
        } else {
            super.onBackPressed();
        }
    }

    private ArrayList<TinLocalImageInfo> readVideoListFromIntent() {
        Bundle args = getIntent().getExtras();
        if (args != null) {
            // whole_video_duration is taken as the joined length in ms and drives every
            // fraction-to-time mapping on the slider.
            ArrayList<TinLocalImageInfo> sourceVideos = args.getParcelableArrayList("ugc_video");
            if (sourceVideos != null && sourceVideos.size() != 0) {
                mMaxTrimTime = (int) WeishiParams.getUserVideoDurationLimit();
                wholeVideoDuration = args.getLong("whole_video_duration");
                // The initial selection shown is capped at 60000 ms, so a 90000 ms input starts by
                // displaying 60000.
                selectedDuration = wholeVideoDuration;
                if (selectedDuration > 60000L) {
                    selectedDuration = 60000L;
                }
                return sourceVideos;
            }
        }
        return null;
    }

    private void initViews() {
        View viewRoot = LayoutInflater.from(this).inflate(R.layout.activity_multitrim_video, null);
        viewRoot.setBackgroundColor(getResources().getColor(R.color.s19));
        setContentView(viewRoot);

        rangeSlider = findViewById(R.id.video_bar);
        progressBar = findViewById(R.id.selector_progress);
        cropText = findViewById(R.id.crop_text);
        progressRoot = findViewById(R.id.selector_progress_root);

        surfaceView = findViewById(R.id.surface);
        surfaceView.getHolder().addCallback(this);

        cutYesButton = findViewById(R.id.cut_yes);
        cutYesButton.setOnClickListener(v -> onCutClicked());
        cutCancelButton = findViewById(R.id.cut_cancel);
        cutCancelButton.setOnClickListener(v -> finish());
        totalTimeText = findViewById(R.id.total_time);
        tipsText = findViewById(R.id.tips);
        videoTip = findViewById(R.id.video_tip);

        // Controls stay disabled until onDataLoaded enables them.
        rangeSlider.setEnabled(false);
        progressRoot.setEnabled(false);
        cutYesButton.setEnabled(false);
    }

    void onDataLoaded() {
        // A width of 0 means the slider has not been laid out; setupSlider needs its measured
        // width and height for thumbnail sizes, so it waits for the first layout pass and then
        // posts to run after it.
        if (rangeSlider.getWidth() == 0) {
            rangeSlider.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Global layout fires on every pass, so the listener is removed first to keep
                    // setup to a single run.
                    rangeSlider.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    rangeSlider.post(() -> setupSlider());
                }
            });
        } else {
            setupSlider();
        }

        rangeSlider.setEnabled(true);
        progressRoot.setEnabled(true);
        cutYesButton.setEnabled(true);
        // Controls are enabled and the overlay hidden right away, even when slider setup is still
        // deferred.
        progressRoot.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);

        updateTimeDisplay();
        // onResume checks isPrepared, and since it runs after onCreate the first playback starts
        // there.
        isPrepared = true;
    }

    private void updateTimeDisplay() {
        totalTimeText.setText(formatDuration(selectedDuration));
        // Both sides are compared in whole seconds, so 60999 ms against a 60000 ms limit does not
        // count as over. Over the limit switches to colour s1, shows the tip and disables confirm.
        if (selectedDuration / 1000 > WeishiParams.getUserVideoDurationLimit() / 1000) {
            // 时间大于限制
            totalTimeText.setTextColor(getResources().getColor(R.color.s1));
            tipsText.setText("请裁剪至" + (mMaxTrimTime / 60000) + "分钟内");
            tipsText.setVisibility(View.VISIBLE);
            cutYesButton.setEnabled(false);
            totalTimeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_upload_time_too_long, 0, 0, 0);
        } else {
            totalTimeText.setTextColor(getResources().getColor(R.color.s4));
            tipsText.setVisibility(View.GONE);
            cutYesButton.setEnabled(true);
            totalTimeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_upload_time, 0, 0, 0);
        }
    }

    /**
     * Formats ms as MM:SS, or H:MM:SS from one hour up, with hours wrapping at 24. A positive
     * value under one second shows 00:01 instead of 00:00: 500 gives 00:01, 61000 gives 01:01,
     * 3723000 gives 1:02:03.
     */
    private String formatDuration(long duration) {
        // duration in millisecond
        long d = duration / 1000;

        final long seconds = d % 60;
        final long minutes = d / 60 % 60;
        final long hours = d / 3600 % 24;

        String result;
        if (hours > 0) {
            result = String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        } else {
            result = String.format(Locale.US, "%02d:%02d", minutes, duration < 1000 && duration > 0 ? 1 : seconds);
        }
        return result;
    }

    private SurfaceView surfaceView;
    private SurfaceHolder mSurfaceHolder;
    /**
     * Rebuilt together with the player; its windows follow sourceVideos order after broken entries
     * are removed.
     */
    private DynamicConcatenatingMediaSource concatSource;

    /**
     * Fills concatSource with one clipped source per video and refills mDuration. Videos whose end
     * is not after their start are skipped and removed from sourceVideos, so indexes in
     * sourceVideos, mDuration and the player windows stay aligned. Returns false when nothing
     * playable remains.
     */
    private boolean buildMediaSources() {
        if (sourceVideos == null) {
            return false;
        }
        List<TinLocalImageInfo> brokens = new LinkedList<>();

        mDuration.clear();
        // 将视频连接在一起
        concatSource = new DynamicConcatenatingMediaSource();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this,
                getPackageName());
        DefaultExtractorsFactory sourceFactory = new DefaultExtractorsFactory();
        long duration = 0;
        for (TinLocalImageInfo video : sourceVideos) {
            // Trim times are in ms and ClippingMediaSource takes microseconds, hence the factor
            // 1000. A trim end of 0 or less means up to the full duration.
            long start = video.mTrimStart * 1000L;
            long end = (video.mTrimEnd > 0 ? video.mTrimEnd : video.mDuration) * 1000L;
            if (end <= start) {
                brokens.add(video);
                Logger.e(TAG, String.format("initDataSource: %s range error %d -> %d", video.mPath, start, end));
                continue;
            }
            // Dividing back gives the clip length in ms; trims 1000..5000 and 0..3000 give running
            // totals 4000 then 7000.
            duration += (end - start) / 1000;
            mDuration.add(duration);

            ExtractorMediaSource videoSource = new ExtractorMediaSource(Uri.parse(video.mPath),
                    dataSourceFactory, sourceFactory, null, this);
            ClippingMediaSource clippingMediaSource = new ClippingMediaSource(videoSource,
                    start, end);
            concatSource.addMediaSource(clippingMediaSource);
        }
        // Removal waits until after the loop so the list is not changed while it is being
        // iterated.
        sourceVideos.removeAll(brokens);
        // Only the first build sets trimEnd to the full joined length.
        if (isFirstLoad && !mDuration.isEmpty()) {
            trimEnd = mDuration.get(mDuration.size() - 1).intValue();
            isFirstLoad = false;
        }
        return !sourceVideos.isEmpty();
    }

    /**
     * Each release has its own try, so a failure while stopping the player still lets the source
     * be released. Both fields end up null, which makes startPlayback rebuild.
     */
    private void releasePlayer() {
        try {
            if (player != null) {
                player.stop();
                player.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            player = null;
        }

        try {
            if (concatSource != null) {
                concatSource.releaseSource();
                concatSource = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            concatSource = null;
        }
    }

    private boolean startPlayback() {
        // A null player means this is the first start or onPause released it, so sources are
        // rebuilt and a new player is prepared.
        if (player == null) {
            if (!buildMediaSources()) {
                return false;
            }
            DefaultTrackSelector trackSelector = new DefaultTrackSelector();
            player = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(this), trackSelector);
            player.addListener(this);
            player.addVideoListener(this);
            player.prepare(concatSource);
            // A seek has to wait for READY, so a non-zero range start is flagged for
            // onPlayerStateChanged.
            if (trimStart != 0) {
                needSeekOnReady = true;
            }
        }
        // Without a surface the player is prepared but not started; surfaceCreated attaches the
        // holder and starts it later.
        if (mSurfaceHolder != null) {
            player.setVideoSurfaceHolder(surfaceView.getHolder());
            player.setPlayWhenReady(true);
        }
        startProgressUpdates();
        setKeepScreenOn(true);
        return true;
    }

    private void pausePlayback() {
        if (player != null) {
            player.setPlayWhenReady(false);
            cancelProgressUpdates();
        }
        setKeepScreenOn(false);
    }

    private RangeSliderLayout rangeSlider;
    private ProgressBar progressBar;
    // 导出进度
    private TextView cropText;

    private MultiVideoThumbProvider thumbProvider;
    private int itemCount;
    private int itemWidth;
    /**
     * Joined length in ms from the intent; slider fractions are multiplied by it to get times.
     */
    private long wholeVideoDuration;

    private int minSelectionLength;
    /**
     * The running trim job.
     */
    private Subscription mainSubscription;
    /**
     * The 40 ms position poll; null or unsubscribed when stopped.
     */
    private Subscription progressSubscription;

    private void setupSlider() {
        // Track width in pixels, which the thumbnail sizes and the minimum selection are scaled
        // to.
        final float maxSelectLength = rangeSlider.getRangeSlider().getMaxSelectionLength(); // 进度条的宽度

        // 缩圖大小
        itemWidth = (int) (maxSelectLength / 10);
        // 缩圖数量
        itemCount = wholeVideoDuration <= 60000 ? 10 : (int) ((wholeVideoDuration / 60000.0f) * 10);
        // Ten thumbnails cover 60 s, and longer input gets proportionally more: 150000 ms gives 25
        // of width/10. The test works out how many ms the full track width covers at this scale.
        // When that exceeds 60000, one thumbnail is added, itemWidth is recomputed so total item
        // width equals duration/60000 track widths, and the range resets to 0..60000.
        if (maxSelectLength / (itemWidth * itemCount) * wholeVideoDuration > 60000.0f) {
            itemCount++;
            itemWidth = (int) ((wholeVideoDuration / 60000.0f) * maxSelectLength / itemCount);
            trimStart = 0;
            trimEnd = 60000;
        }
        rangeSlider.setItems(itemCount, itemWidth);
        rangeSlider.setSelectionChangeListener(new RangeSliderLayout.SelectionListener() {

            @Override
            public void onSelectionChanged(boolean rightSelected, boolean pushSelect, float selectionBegin, float selectionEnd) {
                // Selection begin and end are fractions of the whole duration; 0.25 to 0.75 of
                // 80000 ms gives 20000..60000 and a selected length of 40000.
                int start = (int) (wholeVideoDuration * selectionBegin);
                int end = (int) (wholeVideoDuration * selectionEnd);
                selectedDuration = (end - start);

                updateTimeDisplay();

                trimStart = start;
                trimEnd = end;

                if (playerReady && player != null) {
                    if (rightSelected) {
                        player.setPlayWhenReady(true);
                    }
                    // The seek follows the dragged edge: the start when pushSelect is true,
                    // otherwise the end.
                    seekTo(pushSelect ? trimStart : trimEnd);
                }
            }

            @Override
            public void onDragEnd() {
                Logger.d(TAG, "onIndicatorRelease");
                indicatorPressed = false;
                // indicatorPressed is cleared first, so the READY handler no longer holds playback
                // paused.
                player.setPlayWhenReady(true);
                startProgressUpdates();
            }

            @Override
            public void onThumbMoved(float value) {
                int pos;
                // The thumb value is a fraction of the selected range; 0.5 over 20000..60000 seeks
                // to 40000, and 1 or more pins to trimEnd.
                if (value >= 1) {
                    pos = trimEnd;
                } else {
                    pos = (int) (trimStart + (trimEnd - trimStart) * value);
                }
                if (playerReady) {
                    player.setPlayWhenReady(true);
                    seekTo(pos);
                }
            }

            @Override
            public void onDragStart() {
                // While dragging, playback is paused. indicatorPressed keeps the READY handler
                // from resuming it.
                Logger.d(TAG, "onIndicatorPressed");
                indicatorPressed = true;
                player.setPlayWhenReady(false);
                cancelProgressUpdates();
            }
        });
        rangeSlider.getRangeSlider().setTipView(videoTip);

        // Minimum selection width in pixels for 3400 ms of the selected length: 34000 ms over 1000
        // px gives 100 px. It is capped at the full track width when the selection is shorter than
        // 3400 ms.
        minSelectionLength = (int) (3400.0f / selectedDuration * maxSelectLength);
        if (minSelectionLength > maxSelectLength) {
            minSelectionLength = (int) maxSelectLength;
        }
        rangeSlider.getRangeSlider().setMinSelectionLength(minSelectionLength);

        thumbProvider = new MultiVideoThumbProvider();
        // Each thumbnail is moved to the main thread and dropped if the activity is finishing or
        // destroyed, or if the bitmap was recycled.
        thumbProvider.setOnChangeNotifier((position, bitmap) ->
                Observable.just(bitmap)
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(bm -> !isFinishing() && !isDestroyed() && !bm.isRecycled())
                        .subscribe(bm -> {
                            // The view position is the thumbnail index plus one; views scrolled
                            // off screen come back null and are skipped.
                            ImageView imageView = (ImageView) ((LinearLayoutManager) rangeSlider.getRecyclerView().getLayoutManager()).findViewByPosition(position + 1);
                            if (imageView != null) {
                                imageView.setImageBitmap(bm);
                            }
                        }));
        // Asks for one thumbnail every wholeVideoDuration/itemCount ms, sized to itemWidth and the
        // slider's measured height.
        thumbProvider.init(sourceVideos, wholeVideoDuration / itemCount, (int) (wholeVideoDuration), itemWidth, rangeSlider.getMeasuredHeight());

        rangeSlider.setImageProvider(thumbProvider);
    }

    /**
     * Reads the final selection straight from the slider, records it as the cut and starts
     * trimming.
     */
    private synchronized void onCutClicked() {
        cutYesButton.setEnabled(false);

        int start = (int) (wholeVideoDuration * rangeSlider.getSelectionBegin());
        int end = (int) (wholeVideoDuration * rangeSlider.getSelectionEnd());
        selectedDuration = (end - start);

        trimStart = start;
        trimEnd = end;

        setStartEndTime(trimStart, trimEnd);

        applyTrim();

        cutYesButton.setEnabled(true);
    }


    //region ExoPlayer callbacks

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
        Logger.d(TAG, "onTimelineChanged");
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroup, TrackSelectionArray trackSelections) {
        Logger.d(TAG, String.format("onTracksChanged: win %d, %d, %d", player.getPreviousWindowIndex(), player.getCurrentWindowIndex(), player.getNextWindowIndex()));
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Logger.d(TAG, "onLoadingChanged,isLoading:" + isLoading);

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Logger.i(TAG, "onPlayerStateChanged,playWhenReady:" + playWhenReady + ",playbackState:" + playbackState);
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                // While buffering, slider and range callbacks do not seek until READY returns.
                playerReady = false;
                break;
            case Player.STATE_READY:
                playerReady = true;
                // The deferred start seek runs once, on the first READY after prepare.
                if (needSeekOnReady) {
                    seekTo(trimStart);
                    needSeekOnReady = false;
                }
                // While the user drags, any READY forces playback back to paused.
                if (indicatorPressed) {
                    player.setPlayWhenReady(false);
                }
                break;
            case Player.STATE_ENDED:
                // Reaching the end of the joined timeline loops back to the range start.
                seekTo(trimStart);
                break;
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Logger.d(TAG, "onRepeatModeChanged: ");
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Logger.d(TAG, "onShuffleModeEnabledChanged: ");
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Logger.e(TAG, "onPlayerError ", error);
        ToastUtils.show(this, "视频播放失败");
    }

    /**
     * Index of the video now playing, updated on position discontinuities; the progress poll adds
     * the previous video's running end to turn the in-window position into joined time.
     */
    private int currentWindow = 0;

    @Override
    public void onPositionDiscontinuity(int reason) {
        Logger.d(TAG, String.format("onPositionDiscontinuity: reason %d; win %d, %d, %d", reason, player.getPreviousWindowIndex(), player.getCurrentWindowIndex(), player.getNextWindowIndex()));
        currentWindow = player.getCurrentWindowIndex();
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Logger.d(TAG, "onPlaybackParametersChanged: ");
    }

    @Override
    public void onSeekProcessed() {
        Logger.d(TAG, "onSeekProcessed");
    }

    @Override
    public void onLoadError(IOException error) {
        Logger.e(TAG, "load video with error", error);
        showLoadError();
    }

    private void showLoadError() {
        ToastUtils.show(this, "视频加载失败");
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        Logger.d(TAG, "onVideoSizeChanged,width:" + width + ",height:" + height);
        ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
        // Height scales with screen width to keep the frame's aspect: 1920x1080 video on a 1080 px
        // wide screen gives 1920.
        lp.height = (int) (DisplayUtils.getScreenWidth(SdkContext.getContext()) * height * 1.0f / width);
        surfaceView.setLayoutParams(lp);
    }

    @Override
    public void onRenderedFirstFrame() {
        Logger.d(TAG, "onRenderedFirstFrame");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Logger.d(TAG, "surfaceCreated");
        // The holder is kept so startPlayback knows a surface exists; a player that already exists
        // starts once the surface does.
        mSurfaceHolder = holder;
        if (player != null) {
            player.setVideoSurfaceHolder(holder);
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Logger.d(TAG, "surfaceChanged");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.d(TAG, "surfaceDestroyed");
        // Clearing it makes the next startPlayback hold off starting until a new surface arrives.
        mSurfaceHolder = null;
    }

    @Override
    public void onAnchorChanged(int position) {
        if (playerReady) {
            seekTo(position);
        }
    }

    @Override
    public void onRangeChanged(int rangeStart, int rangeEnd, int seekPosition) {
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        trimStart = rangeStart;
        trimEnd = rangeEnd;
        // The selected length becomes the whole duration minus the merged union of earlier
        // deletes, the span before rangeStart and the span after rangeEnd, so overlapping spans
        // are not subtracted twice. With 100000 ms, range 10000..70000 and no deletes, it is
        // 100000 - 10000 - 30000 = 60000.
        ArrayList<WeishiVideoTime> times = new ArrayList<>();
        if (mDeletes.size() > 0) {
            times.addAll(mDeletes);
        }
        if (rangeStart > 0) {
            times.add(new WeishiVideoTime(0, rangeStart));
        }
        if (rangeEnd < wholeVideoDuration) {
            times.add(new WeishiVideoTime(rangeEnd, (int) wholeVideoDuration));
        }
        if (times.size() > 0) {
            ArrayList<WeishiVideoTime> mergedTimes = VideoTimeMerger.mergeTimeRanges(times);
            long totalTime = wholeVideoDuration;
            if (mergedTimes != null && mergedTimes.size() > 0) {
                for (WeishiVideoTime time : mergedTimes) {
                    totalTime -= (time.endTime - time.startTime);
                }
            }
            selectedDuration = totalTime;
        }

        updateTimeDisplay();
        if (playerReady) {
            seekTo(seekPosition);
        }

        this.seekPosition = seekPosition;
    }

    /**
     * Maps a joined-timeline position to a window index and an offset: with mDuration [4000,
     * 10000], 6500 becomes window 1 at 2500 ms. A position at or past the last running end matches
     * no window and no seek is made. With one video the position is used as is.
     */
    private void seekTo(int pos) {
        if (player != null && sourceVideos != null) {
            if (mDuration.size() > 1) {
                for (int i = 0; i < mDuration.size(); i++) {
                    if (pos < mDuration.get(i)) {
                        long fixPos = i == 0 ? pos : pos - mDuration.get(i - 1);
                        player.seekTo(i, fixPos);
                        break;
                    }
                }
            } else {
                player.seekTo(pos);
            }
        }
    }
    //endregion

    private int rangeStart = 0;
    private int rangeEnd = 0;
    /**
     * Selected range in ms on the joined timeline; playback loops inside it and the indicator is
     * drawn relative to it.
     */
    private int trimStart = 0;
    private int trimEnd = 0;
    private int seekPosition = 0;
    /**
     * The range confirmed by the cut button, which applyTrim turns into delete spans.
     */
    private int cutStart;
    private int cutEnd;
    // 裁剪后的总时长
    private long selectedDuration;

    /**
     * 设置选中区间
     */
    private void setStartEndTime(int startInMs, int endInMs) {
        cutStart = startInMs;
        cutEnd = endInMs;
    }

    /**
     * 进行裁剪
     */
    private void applyTrim() {
        // Deletions are cleared, then rebuilt only when the cut differs from the full length, which is the last
        // running total. mDuration must not be empty here, so playback must have been built first.
        updateProgressText(0);
        trimPath = "";

        int begin = cutStart;
        int end = cutEnd;
        long duration = mDuration.get(mDuration.size() - 1);
        mDeletes.clear();
        // A fresh list replaces the merged result so no spans from an earlier cut remain.
        mergedDeletes = new ArrayList<>();
        // With a full length of 10000 and a cut of 2000..7000, this records deletes 0..2000 and
        // 7000..10000; a cut of 0..10000 records none.
        if (begin != 0 || end != duration) {
            // 裁剪过
            // 删除从0 -> begin, 与 end到duration区间
            if (begin != 0) {
                addDelete(0, begin);
            }
            if (end != duration) {
                addDelete(end, (int) duration);
            }
        }

        // Playback stops and the screen is kept on while the job runs.
        pausePlayback();
        setKeepScreenOn(true);
        trimVideos();
    }
    /**
     * Delete spans as recorded; mergedDeletes holds their merged form from VideoTimeMerger.
     */
    private ArrayList<WeishiVideoTime> mDeletes = new ArrayList<>();
    private ArrayList<WeishiVideoTime> mergedDeletes = new ArrayList<>();

    /**
     * Returns the end of the merged delete span that holds position, with start inclusive and end
     * exclusive, or 0 when none does. With spans 0..2000 and 7000..10000, 1500 gives 2000 and 5000
     * gives 0.
     */
    public int isInDeleteArea(int position) {
        int target = 0;
        for (int i = 0; i < mergedDeletes.size(); i++) {
            if (position >= mergedDeletes.get(i).startTime && position < mergedDeletes.get(i).endTime) {
                target = mergedDeletes.get(i).endTime;
                break;
            }
        }
        return target;
    }

    /**
     * 添加要删除的片段，并与已有的删除区间合并
     */
    private void addDelete(int start, int end) {
        mDeletes.add(new WeishiVideoTime(start, end));
        // The merged list is rebuilt from every recorded span on each add.
        mergedDeletes = VideoTimeMerger.mergeTimeRanges(mDeletes);
    }
    private ArrayList<String> stringPaths = new ArrayList<>();
    private ArrayList<String> stringPathsCopy = new ArrayList<>();
    private String trimPath;

    /**
     * Sends one merge-result event carrying a tag, result, error_code and detail map, and one
     * trimming-complete event, both with the elapsed time.
     */
    private void reportResult(boolean res, String detail, int result, long costTime) {
        Map<String, String> map = new HashMap<>();
        map.clear();
        map.put("tag", "MultiTrimVideoActivity");
        map.put("result", res ? "success" : "fail");
        map.put("error_code", String.valueOf(result));
        map.put("detail", detail);
        WSReporterProxy.g().reportMergeVideoResultSoftware(0, costTime, WSReporterProxy.getAttachJsonString(map));
        WSReporterProxy.g().reportRecordCompleteTrimming(0, costTime);
    }

    private void trimVideos() {
        isTranscoding = true;
        progressRoot.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        final long start = System.currentTimeMillis();
        // keepList holds, per source video in order, the clips to keep in that file's own ms
        // timeline, found by walking the merged deletes over the video's span of the joined
        // timeline.
        ArrayList<ArrayList<WeishiVideoTime>> keepList = new ArrayList<>();
        for (int i = 0; i < sourceVideos.size(); i++) {
            TinLocalImageInfo video = sourceVideos.get(i);
            // This is the video's running end, not its own length, so the comparisons below are on
            // the joined timeline.
            final long duration = mDuration.get(i);
            ArrayList<WeishiVideoTime> thisKeeps = new ArrayList<>();
            keepList.add(thisKeeps);

            // 该视频在拼接后时间轴上的起点
            int offset;
            if (i > 0) {
                offset = mDuration.get(i - 1).intValue();
            } else {
                offset = 0;
            }

            // 根据删除区间计算该视频需要保留的片段
            int startTime = 0;
            // startTime marks where the current kept gap begins: the offset before the first
            // delete, then each delete's end. A gap up to the next delete's start that reaches
            // into this video is clamped to [offset, duration], then shifted to file time by
            // subtracting offset and adding mTrimStart. With videos 0..4000 and 4000..10000, trim
            // starts 0 and 1000, and deletes 0..2000 and 7000..10000, video 0 keeps 2000..4000 and
            // video 1 keeps 1000..4000.
            for (int n = 0; n < mergedDeletes.size(); n++) {
                int endTime;
                if (n == 0) {
                    endTime = mergedDeletes.get(n).startTime;
                    startTime = offset;
                } else {
                    endTime = mergedDeletes.get(n).startTime;
                }
                // A gap that begins past this video's running end stops the walk.
                if (startTime > duration) {
                    startTime = (int) duration;
                    break;
                }
                if (endTime > startTime && endTime > offset) {
                    if (startTime < 0) {
                        startTime = 0;
                    }
                    if (startTime < offset) {
                        startTime = offset;
                    }
                    // A gap running past this video's end is cut at the running end and closes the
                    // walk.
                    if (endTime > duration) {
                        int keepStart = (int) (startTime - offset + video.mTrimStart);
                        int keepEnd = (int) ((int) duration - offset + video.mTrimStart);
                        thisKeeps.add(new WeishiVideoTime(keepStart, keepEnd));
                        startTime = (int) duration;
                        break;
                    }
                    int keepStart = (int) (startTime - offset + video.mTrimStart);
                    int keepEnd = (int) (endTime - offset + video.mTrimStart);
                    thisKeeps.add(new WeishiVideoTime(keepStart, keepEnd));
                }

                startTime = mergedDeletes.get(n).endTime;
            }
            // 保存最后一段时刻到视频结束的时间(不含删除)
            if (!mergedDeletes.isEmpty()) {
                // After the last delete, the stretch up to the video's running end is kept if it
                // is non-empty, starting no earlier than the offset.
                int endTime = (int) duration;
                if (endTime > startTime) {
                    if (startTime < 0) {
                        startTime = 0;
                    }
                    if (startTime < offset) {
                        startTime = offset;
                    }
                    if (endTime > duration) {
                        endTime = (int) duration;
                    }
                    int keepStart = (int) (startTime - offset + video.mTrimStart);
                    int keepEnd = (int) (endTime - offset + video.mTrimStart);
                    thisKeeps.add(new WeishiVideoTime(keepStart, keepEnd));
                }
            }

            // 存在多段视频时其中有个不需要删除，导致没有片段，这种情况按该视频原有的裁剪区间截取
            if (thisKeeps.size() == 0 && mergedDeletes.isEmpty() && (sourceVideos.get(i).mTrimStart > 50 || sourceVideos.get(i).mDuration - sourceVideos.get(i).mTrimEnd > 50)) {
                // With no deletes at all, a video whose trim start, or whose duration minus trim
                // end, exceeds 50 ms gets its own trim range as one clip; otherwise it stays
                // clipless and becomes a whole-file item.
                int keepStart = (int) video.mTrimStart;
                int keepEnd = (int) (video.mTrimEnd > 0 ? video.mTrimEnd : video.mDuration);
                thisKeeps.add(new WeishiVideoTime(keepStart, keepEnd));
            }
        }

        // Picks the source whose height-to-width ratio is closest to 1.7777777777777777 (16/9),
        // with 540x960 as the default. Its longer side is then scaled to the largest side among
        // all sources, capped at 960. Sources 1080x1920 and 720x1280 tie, so the first is kept;
        // maxHeight is 960, giving 540x960.
        double diff = 100000;
        outputHeight = 960;
        outputWidth = 540;
        int maxHeight = 0;
        for (TinLocalImageInfo v : sourceVideos) {
            if (Math.abs(v.mHeight * 1.0f / v.mWidth - 1.7777777777777777) < diff) {
                diff = Math.abs(v.mHeight * 1.0f / v.mWidth - 1.7777777777777777);
                outputHeight = v.mHeight;
                outputWidth = v.mWidth;
            }
            maxHeight = maxHeight >= v.mHeight ? maxHeight : v.mHeight;
            maxHeight = maxHeight >= v.mWidth ? maxHeight : v.mWidth;
        }
        maxHeight = Math.min(maxHeight, 960);

        if (outputHeight > outputWidth && outputHeight != maxHeight) {
            outputWidth = (int) (outputWidth * (maxHeight * 1.0f / outputHeight));
            outputHeight = maxHeight;
        } else if (outputWidth > outputHeight && outputWidth != maxHeight) {
            outputHeight = (int) (outputHeight * (maxHeight * 1.0f / outputWidth));
            outputWidth = maxHeight;
        }
        // 宽高取偶数
        if (outputHeight % 2 == 1) {
            outputHeight++;
        }
        if (outputWidth % 2 == 1) {
            outputWidth++;
        }

        videoItems = buildVideoItems(keepList);

        // The trim job runs on a new thread. Progress is capped at 99 and posted to the main
        // thread, and 100 is shown only when the result arrives. The result pair holds the output
        // video path first and a separate audio path second.
        mainSubscription = Observable.just(videoItems)
                .observeOn(Schedulers.newThread())
                .map(clips -> MultiVideoUtils.trimAndConcatMultiVideo(clips, true, true, new MultiVideoUtils.ProgressCallback() {
                    @Override
                    public void onProgress(int p) {
                        Observable.just(p < 100 ? p : 99)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(MultiTrimVideoActivity.this::updateProgressText);
                    }
                }))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                    Logger.d(TAG, "trimVideos: final step");
                    updateProgressText(100);
                    if (pair != null && pair.first != null) {
                        progressRoot.setVisibility(View.GONE);

                        Bundle bundle = new Bundle();
                        bundle.putString("KEY_OSCAR_ENCODE_VIDEO_INPUT_VIDEO_PATH", pair.first);
                        bundle.putString("qzone_ENTER_EDITOR_FROM", "1");
                        // The audio file is passed on only when it has an audio track; otherwise
                        // it is deleted.
                        if (AudioUtils.hasAudioTrack(pair.second)) {
                            bundle.putString("audio_path", pair.second);
                        } else {
                            Logger.i(TAG, "no audio track found");
                            FileUtils.delete(pair.second);
                        }
                        bundle.putInt("video_width", outputWidth);
                        bundle.putInt("video_height", outputHeight);
                        bundle.putSerializable("PropertyKey.video_clips", videoItems);
                        bundle.putBoolean("local_video", true);

                        Intent intent = new Intent();
                        intent.setClass(SdkContext.getContext(), VideoLiteEditorActivity.class);
                        intent.putExtras(bundle);

                        // While paused, the intent waits in pendingIntent and onResume starts it.
                        if (isPaused) {
                            pendingIntent = intent;
                        } else {
                            startActivityForResult(intent, 0x66);
                            pendingIntent = null;
                        }
                        reportResult(true, "phase:final", 0, System.currentTimeMillis() - start);
                    } else {
                        // A null pair or null video path counts as failure: it is reported with
                        // code 5, and playback is rebuilt unless paused.
                        reportResult(false, "phase:final", 5, System.currentTimeMillis() - start);
                        isTranscoding = false;
                        if (!isPaused) {
                            startPlayback();
                        }
                    }

                    progressRoot.setVisibility(View.GONE);
                }, throwable -> {
                    // A thrown error also hides the overlay and restarts playback when not paused,
                    // but sends no report.
                    Logger.e(TAG, "trimVideos failed", throwable);
                    progressRoot.setVisibility(View.GONE);
                    isTranscoding = false;
                    if (!isPaused) {
                        startPlayback();
                    }
                });
    }

    /**
     * Output order follows sourceVideos. A video with no clips is dropped when deletions exist, and
     * otherwise becomes one whole-file item with no start or end set. A video with clips becomes
     * one item per kept clip, all on the same path.
     */
    private ArrayList<VideoItem> buildVideoItems(ArrayList<ArrayList<WeishiVideoTime>> keepList) {
        ArrayList<VideoItem> arrayList = new ArrayList<>();

        for (int idx = 0; idx < sourceVideos.size(); idx++) {
            TinLocalImageInfo v = sourceVideos.get(idx);
            ArrayList<WeishiVideoTime> clips = keepList.get(idx);
            if (clips.isEmpty() && !mergedDeletes.isEmpty()) {
                continue;
            }
            if (clips.isEmpty()) {
                VideoItem item = new VideoItem();
                item.mPath = v.getPath();
                item.mWidth = v.mWidth;
                item.mHeight = v.mHeight;
                arrayList.add(item);
            } else {
                for (WeishiVideoTime time : clips) {
                    Logger.d(TAG, String.format("trimVideos: process clip %d -> %d", time.startTime, time.endTime));
                    VideoItem item = new VideoItem();
                    item.mPath = v.getPath();
                    item.mStart = time.startTime;
                    item.mEnd = time.endTime;
                    item.mWidth = v.mWidth;
                    item.mHeight = v.mHeight;
                    arrayList.add(item);
                }
            }
        }
        return arrayList;
    }

    /**
     * Output frame size chosen in trimVideos and passed to the editor.
     */
    private int outputHeight = 960;
    private int outputWidth = 540;
    /**
     * Editor intent held back while paused.
     */
    private Intent pendingIntent = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d(TAG, String.format("onActivityResult: %d, %d", requestCode, resultCode));
        // RESULT_OK from the editor passes its data up and closes this screen; any other result
        // lets the next onResume restart playback.
        if (resultCode == RESULT_OK) {
            // close self
            setResult(resultCode, data);
            finish();
        } else {
            isTranscoding = false;
        }
    }

    private void cancelProgressUpdates() {
        // Does nothing when no poll is running.
        if (progressSubscription != null && !progressSubscription.isUnsubscribed()) {
            progressSubscription.unsubscribe();
            progressSubscription = null;
        }
    }

    /**
     * True while the user drags the slider thumb; read by the READY handler.
     */
    private boolean indicatorPressed;
    private void startProgressUpdates() {
        // Cancelling first keeps a single poll alive across repeated starts.
        cancelProgressUpdates();
        // Polls every 40 ms on the main thread and drops ticks that cannot be handled in time.
        progressSubscription = Observable
                .interval(40, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .onBackpressureDrop()
                .subscribe(t -> {
                    if (player == null) {
                        return;
                    }

                    final long position = player.getCurrentPosition();
                    int currentMs = (int) position;
                    // With several videos, the in-window position is shifted by the previous
                    // video's running end: window 1 at 2500 ms with mDuration [4000, 10000] gives
                    // 6500.
                    if (mDuration.size() > 1) {
                        long prevDuration = 0;
                        if (currentWindow > 0) {
                            prevDuration = mDuration.get(currentWindow - 1);
                        }
                        currentMs = (int) (prevDuration + position);
                    }
                    updateIndicator(currentMs);
                    // Passing the range end jumps back to its start, so playback loops inside the
                    // selection.
                    if (currentMs >= trimEnd) {
                        Logger.d(TAG, String.format("call: progress %d reach end %d, seek to start %d", currentMs, trimEnd, trimStart));
                        seekTo(trimStart);
                    }
                });
    }

    private void updateIndicator(int currentMs) {
        if (rangeSlider != null) {
            float progress = 0;
            // Progress is the fraction of the range played: 0 at or before trimStart, 1 at or past
            // trimEnd, and 40000 in 20000..60000 gives 0.5.
            if (currentMs >= trimEnd) {
                progress = 1;
            } else if (currentMs <= trimStart || currentMs >= trimEnd) {
                progress = 0;
            } else {
                progress = (currentMs - trimStart) / (float) (trimEnd - trimStart);
            }
            rangeSlider.getRangeSlider().setIndicatorProgress(progress);
        }
    }

    private void setKeepScreenOn(boolean on) {
        Logger.d(TAG, "keep screen on: " + on);
        if (on) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    private void updateProgressText(int p) {
        // Progress posts can arrive after the activity starts finishing, and updates stop from
        // then on.
        if (!isDestroyed() && !isFinishing() && cropText != null) {
            cropText.setText(p + "%");
        }
    }

    /**
     * Clips sent to the trim job and also passed to the editor.
     */
    private ArrayList<VideoItem> videoItems;
    private boolean isPaused = false;
    /**
     * Set when a new player has to start at a non-zero trimStart; cleared by the first READY.
     */
    private boolean needSeekOnReady = false;
    /**
     * Set once onDataLoaded has run.
     */
    private boolean isPrepared = false;
    private int pendingCount = 0;
    private List<File> tempFiles;
}
