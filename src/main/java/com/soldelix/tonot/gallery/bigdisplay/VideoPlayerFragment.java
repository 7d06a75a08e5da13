/*
 * Plays one gallery video full screen, either from a local file or streamed over HTTP from the
 * glass device, and lets the user share or delete it. After the enter transition, loadMediaItem
 * resolves the media id in the arguments to a path, and initPlayer builds an ExoPlayer for it. The
 * player is torn down by resetPlayer (which saves the position) or releasePlayer, and playPosition
 * carries the position into the next player or a recreated instance. Share and delete open child
 * fragments for a result, handled in onFragmentFinish, while isSharing stops playback end from
 * closing the screen during a share.
 */
package com.soldelix.tonot.gallery.bigdisplay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.soldelix.tonotweishi.R;
import com.soldelix.tonot.common.app.AppContext;
import com.soldelix.tonot.common.events.share.ShareErrorEvent;
import com.soldelix.tonot.common.events.share.VideoShareProgressEvent;
import com.soldelix.tonot.common.util.MiscUtils;
import com.soldelix.tonot.gallery.util.GalleryIntentFactory;
import com.soldelix.tonot.gallery.ui.GalleryShareFragment;
import com.soldelix.tonot.sdk.core.GlassCore;
import com.soldelix.tonot.sdk.media.MediaFile;
import com.soldelix.tonot.sdk.framework.DeviceManager;
import com.soldelix.tonot.uibase.activities.AppActivity;
import com.soldelix.tonot.uibase.dialog.ConfirmDialogFragment;
import com.soldelix.tonot.uibase.frags.BaseFragment;
import com.soldelix.tonot.uibase.frags.FullScreenFragment;
import com.winom.olog.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoPlayerFragment extends FullScreenFragment implements Player.EventListener {
    private static final String TAG = "VideoPlayerFragment";

    /**
     * Bundle key for the playback position; written in onSaveInstanceState and read back in
     * onContentViewCreated.
     */
    private static final String STATE_PLAY_POSITION = "playposition";

    private PlayerView playerView;
    private SimpleExoPlayer player;
    /**
     * Position in milliseconds passed to seekTo when a player is created; updated by
     * onSaveInstanceState and resetPlayer so a new player resumes where the old one stopped.
     */
    private long playPosition = 0;

    private View headerView;
    private View footerView;
    private ImageView deleteButton;
    private TextView dateText;

    /**
     * Raw path for storage type 2 items, otherwise an HTTP URL on the glass device; stays null if
     * loadMediaItem finds no item, and share and playback check it first.
     */
    private String mediaPath;
    /**
     * Milliseconds for Date; zero means no item has been loaded yet, and updateCreateTimeText then
     * leaves the text unchanged.
     */
    private long creationTime;

    /**
     * Set only when GalleryShareFragment is opened, and cleared by a completed progress event, a
     * share error or a cancelled share result.
     */
    private boolean isSharing = false;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_video_player;
    }

    @Override
    protected boolean isKeepStatusBar() {
        return false;
    }

    @Override
    protected void onContentViewCreated(View contentView, Bundle savedInstanceState) {
        super.onContentViewCreated(contentView, savedInstanceState);

        // Only the position is restored here; the player itself is not built until
        // onEnterTransitionEnd.
        if (null != savedInstanceState) {
            playPosition = savedInstanceState.getLong(STATE_PLAY_POSITION);
        }

        dateText = contentView.findViewById(R.id.tv_add_date);
        // creationTime is set only in loadMediaItem, so on a fresh instance this returns early and
        // the text is filled in later.
        updateCreateTimeText();

        contentView.findViewById(R.id.gallery_video_goback).
                setOnClickListener(v -> onBackClick(v));
        contentView.findViewById(R.id.gallery_video_share).
                setOnClickListener(v -> onShareClick(v));
        deleteButton = contentView.findViewById(R.id.iv_delete);
        deleteButton.setOnClickListener(v -> onDeleteClick(v));

        headerView = contentView.findViewById(R.id.gallery_video_header);
        footerView = contentView.findViewById(R.id.gallery_video_footer);

        playerView = contentView.findViewById(R.id.exo_player_view);
        // Header and footer take the controller's visibility value, so they show and hide together
        // with the playback controls.
        playerView.setControllerVisibilityListener(visibility -> onControllerVisibilityChanged(visibility));
    }

    private DataSource.Factory createDataSourceFactory(Context context) {
        // Any path starting with "http" (https included) gets an HTTP factory whose default
        // request properties carry the device token as a TOKEN header, read once here; other paths
        // use the default factory, which reads local files.
        if (mediaPath.startsWith("http")) {
            DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory("tonot-gallery");
            String token = DeviceManager.getInstance().getToken();
            dataSourceFactory.getDefaultRequestProperties().set("TOKEN", token);
            return dataSourceFactory;
        } else {
            return new DefaultDataSourceFactory(context, "tonot-gallery");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVideoShareProgress(@Nullable VideoShareProgressEvent event) {
        // Progress events that are null or not yet completed leave the flag as it is.
        if (null != event && event.isCompleted) {
            isSharing = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareError(ShareErrorEvent event) {
        isSharing = false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registration spans onAttach to onDetach, so share events still arrive while the view is
        // destroyed but the fragment is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    private void onControllerVisibilityChanged(int visibility) {
        headerView.setVisibility(visibility);
        footerView.setVisibility(visibility);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onShareClick(View v) {
        if (TextUtils.isEmpty(mediaPath)) {
            return;
        }

        // Streamed videos cannot be shared; only local paths go on.
        if (mediaPath.startsWith("http")) {
            Toast.makeText(AppContext.getInstance().getAppContext(),
                    R.string.str_media_operate_error,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        String showChinaSocialApp = getString(R.string.show_china_social_app);
        // 不显示国内社交应用时，直接启动分享 Intent
        if ("false".equals(showChinaSocialApp)) {
            Intent intent = GalleryIntentFactory.createShareIntent(
                    getString(R.string.image_share),
                    Collections.singletonList(mediaPath));
            if (null != intent) {
                startActivity(intent);
            }
            return;
        }

        isSharing = true;
        Bundle args = new Bundle();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(mediaPath);
        args.putStringArrayList("share_video_paths", paths);
        // shouldKeepStatusBar reads this flag back when the share fragment is passed to
        // onPrevFragmentTransit.
        args.putBoolean("fragment_keep_status_bar", true);
        args.putBoolean("fragment_disable_default_transit_anim", true);
        startFragmentForResult(
                R.id.req_code_share_video,
                GalleryShareFragment.class,
                args);
    }

    private void onDeleteClick(View v) {
        // The tag is set by loadMediaItem; without it, delete does nothing.
        MediaFile item = (MediaFile)deleteButton.getTag();
        if (null == item) {
            return;
        }
        String title;
        String subTitle;
        // Storage type 2 gets the phone wording and any other type the glass wording, matching the
        // path choice in loadMediaItem.
        if (item.getStorageType() == 2) {
            title = getString(R.string.str_delete_one_from_phone);
            subTitle = getString(R.string.str_delete_from_phone_subtitle);
        } else {
            title = getString(R.string.str_delete_one_from_glass);
            subTitle = getString(R.string.str_delete_from_glass_subtitle);
        }

        ConfirmDialogFragment dialog = new ConfirmDialogFragment();
        dialog.setTitle(title);
        dialog.setSubtitle(subTitle);
        dialog.setConfirmButton(getString(R.string.str_confirm), R.style.first_choice_no_shadow);
        dialog.setCancelButton(getString(R.string.str_cancel), R.style.another_choice_no_shadow);
        // The answer comes back in onFragmentFinish under req_code_delete_video.
        startFragmentForResult(R.id.req_code_delete_video, dialog);
    }

    @Override
    protected void onEnterTransitionEnd() {
        super.onEnterTransitionEnd();
        AppActivity.hiddenStatusBar((AppActivity)getActivity());
        // Must run before the check below, since it is what sets mediaPath.
        loadMediaItem();

        if (TextUtils.isEmpty(mediaPath)) {
            // 如果找不到媒体路径，那么关闭当前 fragment 并提示播放失败
            Toast.makeText(getContext(), R.string.str_play_error, Toast.LENGTH_LONG).show();
            finish();
        } else {
            DataSource.Factory dataSourceFactory = createDataSourceFactory(getActivity());
            initPlayer(dataSourceFactory);
        }
    }

    @Override
    protected void onPrevFragmentTransit(BaseFragment prevFragment) {
        super.onPrevFragmentTransit(prevFragment);

        // Shows the status bar only when prevFragment's arguments set fragment_keep_status_bar, as
        // onShareClick does for the share fragment.
        if (shouldKeepStatusBar(prevFragment)) {
            // 保持状态栏显示
            AppActivity.showStatusBar((AppActivity) getActivity());
        }

        // Saves the position before releasing, so a later initPlayer resumes from the same point.
        resetPlayer();
    }

    @Override
    public void onFragmentFinish(int reqCode, int flag, Bundle arguments, Bundle options) {
        // A confirmed delete returns result code 290 to the caller and closes; a cancelled share
        // clears isSharing; every other result only reaches the base class.
        if (reqCode == R.id.req_code_delete_video && flag == Activity.RESULT_OK) {
            // 确认删除后，返回删除结果并退出
            setResult(290);
            finish();
        } else if (reqCode == R.id.req_code_share_video && flag == Activity.RESULT_CANCELED) {
            isSharing = false;
        }
        super.onFragmentFinish(reqCode, flag, arguments, options);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unlike resetPlayer, this does not store the position; onSaveInstanceState reads it from
        // the live player instead.
        releasePlayer();
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // The screen closes when playback ends, unless a share is in progress.
        if (playbackState == Player.STATE_ENDED && !isSharing) {
            finish();
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Logger.d(TAG, "onPlayerError", error);
        // Posting to mainHandler runs the toast and finish in a later main-thread message instead
        // of inside the player callback.
        mainHandler.post(() -> showPlayErrorAndExit());
    }

    private void showPlayErrorAndExit() {
        Toast.makeText(getContext(), R.string.str_play_error, Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without a player, the last stored value is saved, whether it came from resetPlayer or an
        // earlier restore.
        if (null != player) {
            playPosition = player.getContentPosition();
        }
        outState.putLong(STATE_PLAY_POSITION, playPosition);
    }

    private void loadMediaItem() {
        Bundle args = getArguments();
        if (null == args) {
            return;
        }

        // A missing key reads as 0; if the lookup then finds no item, mediaPath stays null and
        // onEnterTransitionEnd shows the error and closes.
        long mediaId = args.getLong("media_id");
        MediaFile item = GlassCore.getBleCore().getMediaFile(mediaId);
        if (null == item) {
            return;
        }

        // 保存当前显示的 item 供删除操作使用
        deleteButton.setTag(item);

        if (item.getStorageType() == 2) {
            mediaPath = item.getRawPath();
        } else {
            mediaPath = String.format(Locale.ENGLISH, "http://%s/GlassData/videos/%s",
                    GlassCore.getClientManager().getIpAddress(), item.getFileName());
        }

        // 显示时间
        creationTime = item.getCreationTime();
        updateCreateTimeText();
    }

    private boolean shouldKeepStatusBar(BaseFragment prevFragment) {
        if (null == prevFragment) {
            return false;
        }

        Bundle args = prevFragment.getArguments();
        if (null == args) {
            return false;
        }

        // A missing key reads as false.
        return MiscUtils.isTrue(args.getBoolean("fragment_keep_status_bar"));
    }

    private void updateCreateTimeText() {
        if (0 == creationTime) {
            return;
        }

        // The date and the 24-hour time are formatted from the same instant and passed as two
        // arguments to the resource string; for example, 9:05 pm gives "21:05".
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        String date = dataFormat.format(new Date(creationTime));
        String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(creationTime));
        dateText.setText(getString(R.string.str_media_create_time, date, time));
    }

    private void initPlayer(DataSource.Factory dataSource) {
        Logger.i(TAG, "initialize player");

        // Adaptive selection lets the default selector choose among the tracks found in the
        // source.
        TrackSelection.Factory factory = new AdaptiveTrackSelection.Factory();
        TrackSelector trackSelector = new DefaultTrackSelector(factory);

        player = ExoPlayerFactory.newSimpleInstance(getContext(), trackSelector);
        playerView.setPlayer(player);

        ExtractorMediaSource mediaSource = new ExtractorMediaSource.Factory(
                dataSource).createMediaSource(Uri.parse(mediaPath));

        // 准备播放内容
        player.prepare(mediaSource);
        player.setPlayWhenReady(true);
        // A buffering indicator is shown during playback only for streams; local files never show
        // one.
        if (mediaPath.startsWith("http")) {
            playerView.setShowBuffering(PlayerView.SHOW_BUFFERING_WHEN_PLAYING);
        } else {
            playerView.setShowBuffering(PlayerView.SHOW_BUFFERING_NEVER);
        }
        // Seeks to 0 on the first open, or to the position kept by resetPlayer or restored from
        // saved state.
        player.seekTo(playPosition);
        Logger.d(TAG, "content position: %d", playPosition);

        // Added last, so playback end and error callbacks reach this fragment only once setup is
        // done.
        player.addListener(this);
    }

    private void resetPlayer() {
        Logger.i(TAG, "reset player");
        if (null != player) {
            playPosition = player.getContentPosition();
            Logger.d(TAG, "save play position: %d", playPosition);

            // The listener is removed before release, so this fragment gets no more callbacks from
            // the discarded player.
            player.removeListener(this);
            player.release();
            player = null;
        }
    }

    private void releasePlayer() {
        Logger.i(TAG, "release player");
        // Releases without storing the position; safe to call when no player exists.
        if (null != player) {
            player.release();
            player = null;
        }
    }
}
