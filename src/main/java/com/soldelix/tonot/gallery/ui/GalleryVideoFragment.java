/*
 * Full-screen player for one gallery video, taking its path, loop flag and creation time from the
 * arguments and rendering through GalleryVideoPlayer into a VideoContainer. An overlay of header,
 * footer and play button starts hidden. Single taps and button taps toggle it with fade
 * animations, and while it is hidden any button tap only reveals it. Sharing opens
 * GalleryShareFragment under request 273, and the sharingInProgress flag stops playback completion
 * from closing this screen until the share is cancelled, completes or fails. Deleting is confirmed
 * under request 272 and reported upward as result 290. The window's keep-screen-on flag follows
 * playback and the pause/resume lifecycle.
 */
package com.soldelix.tonot.gallery.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.soldelix.res.AppResourceIds;
import com.soldelix.tonot.common.events.share.ShareErrorEvent;
import com.soldelix.tonot.common.events.share.VideoShareProgressEvent;
import com.soldelix.tonot.common.util.MiscUtils;
import com.soldelix.tonot.gallery.util.GalleryVideoPlayer;
import com.soldelix.tonot.gallery.util.TimeFormatUtils;
import com.soldelix.tonot.uibase.activities.AppActivity;
import com.soldelix.tonot.uibase.appfragment.AppFragment;
import com.soldelix.tonot.uibase.appfragment.BaseContentFragment;
import com.soldelix.tonot.uibase.dialog.ConfirmDialogFragment;
import com.winom.olog.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GalleryVideoFragment extends BaseContentFragment {
    /**
     * Implemented by the parent fragment, if it wants them; onAttach picks it up from there.
     */
    public interface VideoPlaybackListener {
        //播放器被销毁
        void released();

        //正式播放
        void onPlayStarted();
    }

    /**
     * Stays null when the parent does not implement the interface, so every call site checks for
     * null.
     */
    private VideoPlaybackListener listener;

    private VideoContainer videoContainer;
    private TextView beginTimeText;
    private TextView endTimeText;
    private TextView dateText;
    private ImageView playButton;
    private GallerySeekbar progressBar;

    private View header;
    private View footer;

    private String mVideoPath;
    private boolean videoLoop;

    /**
     * Created in setupPlayer only when a path exists, reused if already present, and reset and
     * nulled in onDestroyView.
     */
    GalleryVideoPlayer videoPlayer;

    /**
     * Starts true to match the GONE visibility that onContentViewCreated applies to the overlay
     * without animation.
     */
    private boolean controlsHidden = true;

    private Animation playButtonShowAnim;
    private Animation playButtonHideAnim;
    private Animation headerHideAnim;
    private Animation headerShowAnim;
    private Animation footerHideAnim;
    private Animation footerShowAnim;

    /**
     * Guards initAnimations so the animations and their shared listener are set up once per
     * fragment instance.
     */
    private boolean animationsInitialized = false;

    /**
     * Number of overlay animations currently running, raised on start and lowered on end. Taps
     * toggle the overlay only at zero or below, so a new toggle never interrupts a fade that is
     * still running.
     */
    private int animationCount;

    /**
     * Set only when the video was showing as the user grabbed the seek bar, so the drag ends by
     * resuming only playback that this fragment paused.
     */
    private boolean resumeAfterSeek = false;
    /**
     * Records that onPause paused active playback, so onResume restarts only that and not a video
     * the user had paused.
     */
    private boolean resumeOnResume = false;
    /**
     * Creation time in epoch milliseconds; 0, the default when absent, leaves the date text unset.
     */
    private long createTime;

    /**
     * While true, reaching the end of the video does not close this screen.
     */
    private boolean sharingInProgress = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (getParentFragment() instanceof VideoPlaybackListener) {
            listener = (VideoPlaybackListener) getParentFragment();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return AppResourceIds.LayoutRes.frag_gallery_video;
    }

    @Override
    protected void onContentViewCreated(View view, Bundle savedInstanceState) {
        // Unregistered in onDestroyView.
        EventBus.getDefault().register(this);

        Bundle arguments = getArguments();
        if (null != arguments) {
            mVideoPath = arguments.getString("video_path");
            // Looping defaults to true when the argument is absent.
            videoLoop = arguments.getBoolean("video_loop", true);
            createTime = arguments.getLong("video_create_time", 0);
        }

        videoContainer = view.findViewById(AppResourceIds.IdRes.gallery_video_conatiner);
        videoContainer.setOnComboTouchListener(new VideoContainer.ComboTouchListener() {

            @Override
            public void onSingleTap() {
                // Same rule as toggleControlsIfIdle: ignored while any overlay animation is
                // running.
                if (animationCount <= 0) {
                    toggleControls();
                }
            }

            @Override
            public void onDoubleTap() {
                // Works whether or not the overlay is shown, unlike the play button.
                togglePlayback();
            }
        });

        beginTimeText = view.findViewById(AppResourceIds.IdRes.gallery_video_time_begin);
        endTimeText = view.findViewById(AppResourceIds.IdRes.gallery_video_time_end);
        dateText = view.findViewById(AppResourceIds.IdRes.tv_add_date);
        playButton = view.findViewById(AppResourceIds.IdRes.gallery_video_play_btn);
        progressBar = view.findViewById(AppResourceIds.IdRes.gallery_video_progress);

        ImageView back = view.findViewById(AppResourceIds.IdRes.gallery_video_goback);
        ImageView share = view.findViewById(AppResourceIds.IdRes.gallery_video_share);
        ImageView delete = view.findViewById(AppResourceIds.IdRes.iv_delete);

        this.header = view.findViewById(AppResourceIds.IdRes.gallery_video_header);
        this.footer = view.findViewById(AppResourceIds.IdRes.gallery_video_footer);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the overlay hidden, the first tap only reveals it; a second tap is needed
                // to go back.
                if (controlsHidden) {
                    toggleControlsIfIdle();
                } else {
                    finish();
                }
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (controlsHidden) {
                    toggleControlsIfIdle();
                } else {
                    togglePlayback();
                }
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlsHidden) {
                    toggleControlsIfIdle();
                } else {
                    showDeleteDialog();
                }
            }
        });

        share.setOnClickListener(shareClickListener);

        progressBar.setProgress(0);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Changes made by onProgress during playback are ignored, so only a user drag
                // seeks.
                if (!fromUser) {
                    return;
                }

                // Progress is in the same unit as the duration that onProgress passes to setMax,
                // so it can be handed to seek directly.
                videoPlayer.seek(progress);
                beginTimeText.setText(TimeFormatUtils.formatTime(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (videoPlayer.isShowing()) {
                    resumeAfterSeek = true;
                    videoPlayer.pause();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (resumeAfterSeek) {
                    resumeAfterSeek = false;
                    videoPlayer.resume();
                }
            }
        });

        updateDateText();
        beginTimeText.setText(TimeFormatUtils.formatTime(0L));
        endTimeText.setText(TimeFormatUtils.formatTime(0L));

        setupPlayer();

        initAnimations();

        // A null animation applies GONE at once, giving the hidden starting overlay that
        // controlsHidden = true assumes.
        toggleControlsFade(null, playButton, View.GONE);
        toggleControlsFade(null, header, View.GONE);
        toggleControlsFade(null, footer, View.GONE);
    }

    private void updateDateText() {
        if (createTime != 0) {
            String todaySdf = "yyyy年MM月dd日";
            SimpleDateFormat sdf = new SimpleDateFormat(todaySdf, Locale.getDefault());
            // Date and time come from the same instant, formatted in the default locale, and are
            // placed into one formatted string resource.
            String dateNow = sdf.format(new Date(createTime));

            String hourSdf = "HH:mm";
            SimpleDateFormat hourFormat = new SimpleDateFormat(hourSdf, Locale.getDefault());
            String hourString = hourFormat.format(new Date(createTime));

            dateText.setText(getString(AppResourceIds.StringRes.str_media_create_time, dateNow, hourString));
        }
    }

    private void toggleControlsIfIdle() {
        if (animationCount <= 0) {
            toggleControls();
        }
    }

    private void showDeleteDialog() {
        String title = getString(AppResourceIds.StringRes.gallery_delete_one_video);
        String message = getString(AppResourceIds.StringRes.gallery_delete_tips);
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        fragment.setTitle(title);
        fragment.setMessage(message);
        fragment.setPositiveButton(getString(AppResourceIds.StringRes.str_confirm), AppResourceIds.StyleRes.first_choice_no_shadow);
        fragment.setNegativeButton(getString(AppResourceIds.StringRes.str_cancel), AppResourceIds.StyleRes.another_choice_no_shadow);
        // The answer returns through onFragmentFinish under request 272.
        startFragmentForResult(272, fragment);
    }

    @Override
    public void onFragmentFinish(int id, int resultCode, Bundle result, Bundle data) {
        if (272 == id && Activity.RESULT_OK == resultCode) {
            // 删除视频
            setResult(290);
            finish();
        } else if (273 == id && Activity.RESULT_CANCELED == resultCode) {
            // A cancelled share clears the flag, so completion can close the screen again.
            sharingInProgress = false;
        }
        super.onFragmentFinish(id, resultCode, result, data);
    }

    private final View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (controlsHidden) {
                toggleControlsIfIdle();
                return;
            }

            // With no path, the tap does nothing and the flag stays false.
            if (!TextUtils.isEmpty(mVideoPath)) {
                sharingInProgress = true;

                Bundle bundle = new Bundle();
                ArrayList<String> videoPaths = new ArrayList<>();
                videoPaths.add(mVideoPath);
                // The key is the one GalleryShareFragment reads in onViewCreated. The status-bar
                // flag is checked by shouldKeepStatusBar here when the share screen covers this
                // one.
                bundle.putStringArrayList("share_video_paths", videoPaths);
                bundle.putBoolean("fragment_keep_status_bar", true);
                bundle.putBoolean("fragment_disable_transit_anim", true);
                startFragmentForResult(273, GalleryShareFragment.class, bundle);
            }
        }
    };

    @Override
    public void onDestroyView() {
        // The player is reset before the view goes away and then dropped, so a recreated view
        // builds a fresh one in setupPlayer.
        if (videoPlayer != null) {
            videoPlayer.reset();
        }
        videoPlayer = null;

        super.onDestroyView();
        setKeepScreenOn(false);

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pauses only if playback was wanted; a video the user had paused leaves resumeOnResume
        // false.
        if (videoPlayer != null && videoPlayer.isPlayWhenReady()) {
            videoPlayer.pause();
            resumeOnResume = true;
            setKeepScreenOn(false);
        }
        Log.d("FragmentGalleryVideo", "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();

        if (videoPlayer != null && resumeOnResume) {
            videoPlayer.resume();
            setKeepScreenOn(true);
        }
        // Cleared every time, so one pause leads to at most one automatic resume.
        resumeOnResume = false;
        Log.d("FragmentGalleryVideo", "onResume");
    }

    private void setupPlayer() {

        // An empty path creates no player and does not touch the keep-screen-on flag.
        if (!MiscUtils.isEmptyString(mVideoPath)) {

            if (null == videoPlayer) {
                videoPlayer = new GalleryVideoPlayer(getContext(), ImageView.ScaleType.CENTER_INSIDE);
            }
            videoPlayer.playPath(videoContainer, mVideoPath, playerCallback, videoLoop);

            setKeepScreenOn(true);
        }
    }

    GalleryVideoPlayer.PlaybackListener playerCallback = new GalleryVideoPlayer.PlaybackListener() {
        @Override
        public void onPrepared() {
            if (progressBar != null && videoPlayer != null) {
                int duration = videoPlayer.getDuration();
                // A duration of 0 or less disables seeking; a positive one enables it.
                progressBar.setSeekable(duration > 0);
            }
        }

        @Override
        public void onStart() {
            playButton.setImageResource(AppResourceIds.DrawableRes.ic_video_stop);
            // Playback start hides the overlay, so the controls fade away once the video runs.
            hideControls();

            if (listener != null) {
                listener.onPlayStarted();
            }
        }

        @Override
        public void onPause() {
            playButton.setImageResource(AppResourceIds.DrawableRes.ic_video_play);
        }

        @Override
        public void onStop() {
            playButton.setImageResource(AppResourceIds.DrawableRes.ic_video_play);

            if (listener != null) {
                listener.released();
            }
        }

        @Override
        public void onComplete() {
            playButton.setImageResource(AppResourceIds.DrawableRes.ic_video_play);

            // The viewer closes on completion unless a share was started and has not yet ended.
            if (!sharingInProgress) {
                finish();
            }
        }

        @Override
        public void onProgress(int progress, int duration) {
            progressBar.setProgress(progress);
            progressBar.setMax(duration);
            beginTimeText.setText(TimeFormatUtils.formatTime(progress));
            endTimeText.setText(TimeFormatUtils.formatTime(duration));
        }
    };

    private void togglePlayback() {
        if (videoPlayer != null) {
            // The player reports the new state, which drives both the screen flag and the icon.
            boolean isPlaying = videoPlayer.togglePlayback();
            setKeepScreenOn(isPlaying);
            playButton.setImageResource(isPlaying ? AppResourceIds.DrawableRes.ic_video_stop
                    : AppResourceIds.DrawableRes.ic_video_play);
        }
    }

    private void initAnimations() {
        if (!animationsInitialized) {
            animationsInitialized = true;
            Context context = getContext();

            playButtonShowAnim = AnimationUtils.loadAnimation(context, AppResourceIds.AnimRes.anim_video_play_operate_show);
            playButtonHideAnim = AnimationUtils.loadAnimation(context, AppResourceIds.AnimRes.anim_video_play_operate_hide);
            footerShowAnim = AnimationUtils.loadAnimation(context, AppResourceIds.AnimRes.anim_video_play_operate_show);
            footerHideAnim = AnimationUtils.loadAnimation(context, AppResourceIds.AnimRes.anim_video_play_operate_hide);
            headerShowAnim = AnimationUtils.loadAnimation(context, AppResourceIds.AnimRes.anim_video_play_operate_show);
            headerHideAnim = AnimationUtils.loadAnimation(context, AppResourceIds.AnimRes.anim_video_play_operate_hide);

            Animation.AnimationListener animationListener = new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    ++animationCount;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    --animationCount;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            };

            // fillAfter keeps each view at its animation's last frame after it ends. A hide
            // therefore leaves the visibility at VISIBLE while that frame persists, which is why
            // showControls clears the held animation first.
            playButtonShowAnim.setFillAfter(true);
            playButtonHideAnim.setFillAfter(true);
            headerHideAnim.setFillAfter(true);
            headerShowAnim.setFillAfter(true);

            footerShowAnim.setFillAfter(true);
            footerHideAnim.setFillAfter(true);

            playButtonShowAnim.setAnimationListener(animationListener);
            playButtonHideAnim.setAnimationListener(animationListener);
            headerHideAnim.setAnimationListener(animationListener);
            headerShowAnim.setAnimationListener(animationListener);
            footerShowAnim.setAnimationListener(animationListener);
            footerHideAnim.setAnimationListener(animationListener);
        }
    }

    /**
     * Hides by animation only; visibility stays as it is, and views that are not VISIBLE are
     * skipped.
     */
    private void hideControls() {
        if (!controlsHidden) {
            controlsHidden = true;

            if (header.getVisibility() == View.VISIBLE) {
                toggleControlsFade(headerHideAnim, header, View.GONE);
            }
            if (footer.getVisibility() == View.VISIBLE) {
                toggleControlsFade(footerHideAnim, footer, View.GONE);
            }
            if (playButton.getVisibility() == View.VISIBLE) {
                toggleControlsFade(playButtonHideAnim, playButton, View.GONE);
            }
        }
    }

    private void showControls() {
        if (controlsHidden) {
            // Views set GONE at startup must become VISIBLE before the show animation can be seen.
            if (header.getVisibility() != View.VISIBLE) {
                header.setVisibility(View.VISIBLE);
            }
            if (footer.getVisibility() != View.VISIBLE) {
                footer.setVisibility(View.VISIBLE);
            }
            if (playButton.getVisibility() != View.VISIBLE) {
                playButton.setVisibility(View.VISIBLE);
            }

            controlsHidden = false;

            //去掉之前的animation
            playButton.clearAnimation();
            header.clearAnimation();
            footer.clearAnimation();

            toggleControlsFade(playButtonShowAnim, playButton, View.VISIBLE);
            toggleControlsFade(footerShowAnim, footer, View.VISIBLE);
            toggleControlsFade(headerShowAnim, header, View.VISIBLE);
        }
    }

    /**
     * With an animation, the visibility argument is not applied; only the null case sets it
     * directly.
     */
    private void toggleControlsFade(Animation anim, View view, int visibility) {
        if (anim == null) {
            view.setVisibility(visibility);
            return;
        }


        view.clearAnimation();
        view.startAnimation(anim);
    }

    private void toggleControls() {
        if (controlsHidden) {
            showControls();
        } else {
            hideControls();
        }
    }

    private void setKeepScreenOn(boolean keep) {
        // Without an attached activity there is no window, so the call does nothing.
        if (getActivity() != null) {
            if (keep) {
                Log.i("FragmentGalleryVideo", "set keep screen on");
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                Log.i("FragmentGalleryVideo", "cancel keep screen on");
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();
        // Status bar is hidden whenever this viewer becomes visible.
        AppActivity.hiddenStatusBar((AppActivity) getActivity());
    }

    @Override
    protected void onFragmentInvisible(AppFragment newVisibleFrag) {
        super.onFragmentInvisible(newVisibleFrag);
        // When another fragment covers this one, the status bar is shown again only if that
        // fragment was opened with fragment_keep_status_bar set to true, as the share screen is.
        if (shouldKeepStatusBar(newVisibleFrag)) {
            AppActivity.showStatusBar((AppActivity) getActivity());
        }
    }

    private boolean shouldKeepStatusBar(AppFragment newVisibleFrag) {
        if (newVisibleFrag != null) {
            Bundle args = newVisibleFrag.getArguments();
            if (args != null) {
                // A missing key reads as false.
                return MiscUtils.isTrue(args.getBoolean("fragment_keep_status_bar"));
            }
        }
        return false;
    }

    @Override
    protected boolean isKeepStatusBar() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVideoShareProgress(@Nullable VideoShareProgressEvent event) {
        // A finished upload ends the share, so the next completion may close the viewer; progress
        // events that are not yet complete leave the flag set.
        if (null != event && event.isCompleted) {
            sharingInProgress = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareError(ShareErrorEvent errorEvent) {
        // Any share error ends the share state, so completion can close the viewer again.
        sharingInProgress = false;
    }
}
