/*
 * Provides a music panel that lets the user pick background music from a horizontal list, set the
 * original-audio and music volumes, and trim which part of the chosen track plays. The view does
 * no playback itself: user actions are reported through the MusicModuleListener given to
 * setMusicModuleListener, and callers push state back through the public setters. Volume bars hold
 * progress values equal to a 0..1 volume times 10000. Two panels share the space, the
 * recommendation list and the waveform cut panel, and showCutPanel swaps their visibility while
 * remembering the track's start and end so a cancelled trim can be restored.
 */
package com.tencent.MicroVisionDemo.editor.music;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.MicroVisionDemo.camera.ui.LoadingDialog;
import com.soldelix.tonotweishi.R;
import com.tencent.oscar.base.utils.DeviceUtils;
import com.tencent.oscar.widget.TimeBarProcess.MusicTimeBarScrollProcessor;
import com.tencent.oscar.widget.TimeBarProcess.MusicTimeBarView;
import com.tencent.ttpic.qzcamera.camerasdk.utils.LogUtils;
import com.tencent.ttpic.qzcamera.data.MusicMaterialMetaData;
import com.tencent.ttpic.qzcamera.util.PrefsUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

/**
 * 音乐推荐选择view
 */

public class RecommendMusicView extends FrameLayout {

    /**
     * Receives the panel's events. Set it before the cut panel or waveform is used, since those
     * handlers call it without a null check.
     */
    private MusicModule.MusicModuleListener moduleListener;

    private SeekBar originalSeekBar;
    private SeekBar musicSeekBar;
    private RecyclerView musicList;
    private RecommendMusicAdapter musicAdapter;
    private View okButton;
    private View cancelButton;

    private View waveContainer;
    private MusicTimeBarView musicTimeBar; // 音频裁剪波形条
    private TextView waveStartText;
    private TextView waveEndText;
    private View cutYesButton;
    private View cutNoButton;
    private View recommendView;

    /**
     * Each volume is a float in 0..1 and its progress is that value times 10000; the music volume
     * starts at 0.5, which is progress 5000.
     */
    private float originalVolume = 1f;
    private int originalProgress = (int) (originalVolume * 10000);
    private float musicVolume = .5f;
    private int musicProgress = (int) (musicVolume * 10000);
    /**
     * The current track. Its startTime and endTime are edited in place by the waveform and the cut
     * buttons, so it must be set before those are used.
     */
    private MusicMaterialMetaData selectedMusic;
    /**
     * Used as the trim length when a track's endTime is 0: the end shown and reported becomes
     * startTime plus this value.
     */
    private int mVideoDuration;

    private boolean userChanged = false; // 用户是否主动调节过配乐设置

    // 裁剪波形条时，记录开始裁剪波形时的初始开始/结束时间。用户裁剪后如果放弃，使用这个值重置。
    private int cutStartTime = 0;
    private int cutEndTime = 0;

    LoadingDialog loadingDialog;

    public RecommendMusicView(Context context) {
        super(context);
        init();
    }


    public RecommendMusicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecommendMusicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * initViews must run before setListeners, which attaches listeners to the views it finds. The
     * initial setProgress calls therefore happen before any listener exists and fire no callbacks.
     */
    private void init() {
        initViews();
        setListeners();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_recommend_music, this);
        originalSeekBar = (SeekBar) findViewById(R.id.audio_original_seekbar);
        originalSeekBar.setProgress(originalProgress);
        musicSeekBar = (SeekBar) findViewById(R.id.audio_music_seekbar);
        musicSeekBar.setProgress(musicProgress);

        musicList = (RecyclerView) findViewById(R.id.music_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        musicList.setLayoutManager(layoutManager);
        musicAdapter = new RecommendMusicAdapter(getContext());
        musicList.setAdapter(musicAdapter);

        okButton = findViewById(R.id.music_btn_ok);
        cancelButton = findViewById(R.id.music_btn_cancel);

        recommendView = findViewById(R.id.recommend_view);
        // Starts in list mode, with the recommendation panel visible and the waveform cut panel
        // gone.
        recommendView.setVisibility(VISIBLE);

        // 音乐剪取module
        waveContainer = findViewById(R.id.music_wave_container);
        waveContainer.setVisibility(GONE);
        musicTimeBar = (MusicTimeBarView) findViewById(R.id.music_wave);
        cutYesButton = findViewById(R.id.music_wave_cut_yes);
        cutNoButton = findViewById(R.id.music_wave_cut_no);
        waveStartText = (TextView) findViewById(R.id.music_wave_start_time);
        waveEndText = (TextView) findViewById(R.id.music_wave_end_time);

    }

    private void setListeners() {
        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moduleListener != null) {
                    moduleListener.onConfirm();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (moduleListener != null) {
                    moduleListener.cancel();
                }
            }
        });

        originalSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                userChanged = true;
                // Progress is divided by 10000 into a 0..1 volume: progress 7500 gives 0.75 and a
                // label of 75%. The volume is reported on every step while dragging, not only at
                // the end.
                originalVolume = (float) (1.0 * progress / 10000);
                setAudioOriginalText((int) (originalVolume * 100) + "%");
                if (moduleListener != null) {
                    moduleListener.onVideoVolumeChanged(originalVolume);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                setAudioOriginalText(getResources().getString(R.string.audio_original_volume_text));
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the final position is stored in originalProgress and the volume is
                // reported once more, so the listener ends on the value the bar shows.
                int progress = seekBar.getProgress();
                originalProgress = progress;
                originalVolume = (float) (1.0 * originalProgress / 10000);
                setAudioOriginalText(getResources().getString(R.string.audio_original_volume_text));
                if (moduleListener != null) {
                    moduleListener.onVideoVolumeChanged(originalVolume);
                }
                LogUtils.d("RecommendMusicView", "onStopTrackingTouch, progress: " + originalProgress + ", ratio: " + originalVolume);
            }
        });

        musicSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same scaling as the original-audio bar, reported through onMusicVolumeChanged
                // instead.
                userChanged = true;
                musicVolume = (float) (1.0 * progress / 10000);
                setAudioMusicText((int) (musicVolume * 100) + "%");
                if (moduleListener != null) {
                    moduleListener.onMusicVolumeChanged(musicVolume);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                setAudioMusicText(getResources().getString(R.string.audio_music_volume_text));
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                musicProgress = progress;
                musicVolume = (float) (1.0 * musicProgress / 10000);
                setAudioMusicText(getResources().getString(R.string.audio_music_volume_text));
                if (moduleListener != null) {
                    moduleListener.onMusicVolumeChanged(musicVolume);
                }
                LogUtils.d("RecommendMusicView", "onStopTrackingTouch, progress: " + musicProgress + ", ratio: " + musicVolume);
            }
        });

        musicAdapter.setOnMusicSelectListener(new RecommendMusicAdapter.OnMusicSelectListener() {
            @Override
            public void onItemSelected(int position, MusicMaterialMetaData metaData, boolean isDefault) {
                userChanged = true;
                if (moduleListener != null) {
                    moduleListener.onMusicItemClicked(position);
                }
                // Every click is first reported by position. Positions 0 and 1 are fixed entries
                // ahead of the tracks, so only positions 2 and up carry music metadata.
                if (position == 0) { // 更多音乐选项
                    if (moduleListener != null) {
                        moduleListener.onMusicStoreClicked();
                    }
                } else if (position == 1) { // 没有配乐选项
                    // Null metadata tells the listener that no music is chosen.
                    selectMusic(null, false, false);
                } else { // 实际音乐选项
                    selectedMusic = metaData;
                    if (selectedMusic != null) {
                        // A start time saved by the cut-confirm button replaces the track's own
                        // startTime only when it is positive.
                        int startTime = PrefsUtils.getPlayingMusicStartTime(selectedMusic.id);
                        selectedMusic.startTime = startTime > 0 ? startTime : selectedMusic.startTime;
                    }
                    selectMusic(metaData, false, isDefault);
                }
            }
        });

        cutYesButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                userChanged = true;
                showCutPanel(false, null);
                // Persists the confirmed start time under the track id, so the next selection of
                // this track starts from it; selectedMusic must not be null here.
                PrefsUtils.setPlayingMusicStartTime(selectedMusic.id, selectedMusic.startTime);
            }
        });
        cutNoButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the values captured when the cut panel opened. An endTime of 0 is
                // reported as cutStartTime plus the video duration, so start 10000 with duration
                // 15000 gives 25000.
                selectedMusic.startTime = cutStartTime;
                selectedMusic.endTime = cutEndTime;
                moduleListener.onStartTimeChanged(cutStartTime, cutEndTime == 0 ? cutStartTime + mVideoDuration : cutEndTime);
                showCutPanel(false, null);
            }
        });
    }

    public void setMusicModuleListener(MusicModule.MusicModuleListener listener) {
        moduleListener = listener;
    }

    public void onDestroy() {

    }

    /**
     * Both branches pass the metadata on unchanged, so null reaches the listener as the no-music
     * choice.
     */
    public void selectMusic(MusicMaterialMetaData metaData, boolean isDefault, boolean isUserChoose) {
        if (metaData != null) {
            notifyMusicSelected(metaData, isUserChoose);
        } else {
            notifyMusicSelected(null, isUserChoose);
        }
    }

    public void notifyMusicSelected(MusicMaterialMetaData metaData, boolean isUserChoose) {
        if (moduleListener != null) {
            moduleListener.onMusicSelected(metaData, isUserChoose);
        }
    }

    public void showLoadingBar() {
        // Creates the dialog lazily and not cancelable, so the back key cannot dismiss it; the
        // isShowing check means repeated calls show it only once.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoadingBar() {
        // Does nothing if showLoadingBar was never called or the dialog is already hidden.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    public void setAudioOriginalText(String text) {

    }

    public void setAudioMusicText(String text) {

    }

    public void setMusicList(ArrayList<MusicMaterialMetaData> dataList, int selectedPos) {
        musicAdapter.setMusicList(dataList, selectedPos);
    }

    /**
     * 添加单个音乐
     * @param metaData 音乐对象
     */
    public void addMusic(MusicMaterialMetaData metaData) {
        // After inserting, scrolls the list back to its first position.
        musicAdapter.insertRecentMusic(metaData);
        if (musicList != null) {
            musicList.scrollToPosition(0);
        }
    }

    /**
     * 获取音乐列表数量
     * @return 音乐列表个数
     */
    public int getMusicListCount() {
        return musicAdapter == null ? 0 : musicAdapter.getItemCount();
    }

    /**
     * 视频没有音频流时，设置配乐无法调节
     * @param hasNoAudio true=视频没有音频流；false=视频有音频流
     */
    public void setHasNoMusicAudio(boolean hasNoAudio) {
        // With no audio the music bar is disabled at the 0.5 default (progress 5000), and the
        // adapter is told to select its default item.
        if (hasNoAudio) {
            setSeekBarEnabled(musicSeekBar, false);
            musicVolume = .5f;
            musicProgress = (int) (musicVolume * 10000);
            musicSeekBar.setProgress(musicProgress);
            setAudioMusicText(getResources().getString(R.string.audio_music_volume_text));
            musicAdapter.selectDefaultItem();

        } else {
            setSeekBarEnabled(musicSeekBar, true);
        }
    }

    /**
     * 设置配乐音量
     * @param volume 配乐音量
     */
    public void setAudioMusicVolume(float volume) {
        // Re-enables the bar, which setHasNoMusicAudio may have disabled, then keeps volume and
        // progress in step: 0.3 becomes progress 3000.
        setSeekBarEnabled(musicSeekBar, true);
        musicVolume = volume;
        musicProgress = (int) (musicVolume * 10000);
        musicSeekBar.setProgress(musicProgress);
        setAudioMusicText(getResources().getString(R.string.audio_music_volume_text));
    }

    public float getAudioMusicVolume() {
        return musicVolume;
    }

    /**
     * 视频没有音频流时，设置原声声音无法调节
     * @param hasNoAudio true=视频没有音频流；false=视频有音频流
     */
    public void setHasNoOriginalAudio(boolean hasNoAudio) {
        if (hasNoAudio) {
            // Unlike the music bar, the original-audio bar and its volume are reset to 0 when
            // there is no audio.
            setSeekBarEnabled(originalSeekBar, false);
            originalProgress = 0;
            originalSeekBar.setProgress(originalProgress);
            setAudioOriginalText(getResources().getString(R.string.audio_original_volume_text));
            originalVolume = 0;
        } else {
            setSeekBarEnabled(originalSeekBar, true);
        }
    }


    public void setAudioOriginalVolume(float volume) {
        setSeekBarEnabled(originalSeekBar, true);
        originalVolume = volume;
        originalProgress = (int) (originalVolume * 10000);
        originalSeekBar.setProgress(originalProgress);
        setAudioOriginalText(getResources().getString(R.string.audio_original_volume_text));
    }

    public boolean isMusicSeekBarEnabled() {
        return musicSeekBar.isEnabled();
    }

    public boolean isOriginalSeekBarEnabled() {
        return originalSeekBar.isEnabled();
    }

    private void setSeekBarEnabled(SeekBar seekBar, boolean enabled) {
        if (enabled) {
            seekBar.setEnabled(true);
        } else {
            seekBar.setEnabled(false);
        }
    }

    public float getAudioOriginalVolume() {
        return originalVolume;
    }

    public void setVideoDuration(int duration) {
        mVideoDuration = duration;
    }

    public void showCutPanel(boolean isShow, MusicMaterialMetaData metaData) {
        // Opening hides the list and shows the waveform labels. With metadata it also reports the
        // current range and records start and end into cutStartTime and cutEndTime for the cancel
        // button; with null metadata only visibility changes.
        if (isShow) {
            recommendView.setVisibility(GONE);
            waveContainer.setVisibility(VISIBLE);
            if (metaData != null) {
                waveStartText.setText(formatTime(metaData.startTime));
                waveEndText.setText(formatTime(metaData.endTime == 0 ? metaData.startTime + mVideoDuration : metaData.endTime));
                if (moduleListener != null) {
                    moduleListener.onStartTimeChanged(metaData.startTime, metaData.endTime
                            == 0 ? metaData.startTime + mVideoDuration : metaData.endTime);
                }
                cutStartTime = metaData.startTime;
                cutEndTime = metaData.endTime;
            }
        } else {
            waveContainer.setVisibility(GONE);
            recommendView.setVisibility(VISIBLE);
        }
    }

    public void initWaveform(String path, int startTime, int endTime, int lastPosition) {
        // The scroll length is 50 dp converted to pixels, and the time bar spans the screen width.
        int musicScrollLength = DeviceUtils.dip2px(50.0F);
        musicTimeBar.init(path, startTime, endTime, false, DeviceUtils.getScreenWidth(), musicScrollLength);
        // A positive start time on the selected track wins over lastPosition; when both are 0 or
        // less, the bar stays where init left it.
        if (selectedMusic != null && selectedMusic.startTime > 0) {
            musicTimeBar.scollToPosition(selectedMusic.startTime);
        } else if (lastPosition > 0) {
            musicTimeBar.scollToPosition(lastPosition);
        }
        musicTimeBar.setOnMusicMoveListener(new MusicTimeBarScrollProcessor.OnMusicMoveListener() {
            @Override
            public void onMusicMove(int startTime, int endTime) {
                waveStartText.setText(formatTime(startTime));
                waveEndText.setText(formatTime(endTime));
                // Writes the dragged range straight into selectedMusic, which the cut-confirm
                // button persists and the cut-cancel button overwrites.
                selectedMusic.startTime = startTime;
                selectedMusic.endTime = endTime;
            }

            @Override
            public void onStartMoveWave() {
                // Asks for playback to pause while the user drags; onRelease below then reports
                // the final range.
                moduleListener.onPauseRequested();
            }

            @Override
            public void onRelease() {
                moduleListener.onStartTimeChanged(selectedMusic.startTime, selectedMusic.endTime);
            }
        });
    }

    public String formatTime(int duration) {
        // Formats a length in milliseconds as minutes and seconds by treating it as an instant
        // after the epoch; with GMT there is no zone offset, so 75000 becomes 01:15.
        SimpleDateFormat format = new SimpleDateFormat("mm:ss");
        // 按时长格式化，不受设备时区影响
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(duration);
    }

    /**
     * 设置波形board中指针的时间点
     * @param position 当前时间点
     * @param total 总时长
     */
    public void setWavePosition(int position, int total) {
        if (musicTimeBar != null) {
            musicTimeBar.setCurrentPosition(position, total);
        }
    }

    /**
     * True once a volume bar's progress has changed, a list item was picked or a trim was
     * confirmed; nothing sets it back to false.
     */
    public boolean hasUserChanged() {
        return userChanged;
    }
}
