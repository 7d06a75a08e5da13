/*
 * Builds and drives a video preview from user media items and a parsed effect template, on top of
 * an EffectPlayer. The caller sets the material and items, then calls prepare. prepare parses the
 * template on a private handler thread after 500 ms, measures and validates the sources, and
 * builds two candidate timelines (moments and intact). It then picks one, installs image,
 * transition, watermark, filter and item effects on the engine, and starts rendering. Listener
 * callbacks go to the UI thread. updateFilter runs on the render thread and shares filterLock with
 * setupFilter so that a user filter and the template filter are never both installed. Playback
 * calls go through the same handler, and onDestroy ends that thread.
 */
package com.tencent.effect.loader;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.component.utils.ThreadUtils;
import com.tencent.effect.model.MaterialInfo;
import com.tencent.effect.model.TimeList;
import com.tencent.d.timeline.TimelineUtils;
import com.tencent.filter.BaseFilter;
import com.tencent.oscar.base.utils.Logger;
import com.tencent.ptu.common.utils.PathResolver;
import com.tencent.ptu.decoder.DecoderManager;
import com.tencent.ptu.decoder.MessageCallback;
import com.tencent.ptu.media.model.Material;
import com.tencent.ptu.xffects.common.AppEnvironment;
import com.tencent.ptu.xffects.common.ClipUtils;
import com.tencent.ptu.xffects.common.DebugLogger;
import com.tencent.ptu.xffects.effects.EffectPlayer;
import com.tencent.ptu.xffects.effects.EffectSaver;
import com.tencent.ptu.xffects.effects.XGLSurfaceView;
import com.tencent.ptu.xffects.effects.layer.BaseEffect;
import com.tencent.ptu.xffects.effects.layer.FilterIdEffect;
import com.tencent.ptu.xffects.effects.layer.blend.BlendAction;
import com.tencent.ptu.xffects.effects.layer.picture.PictureEffect;
import com.tencent.ptu.xffects.effects.transition.CompositeTransitionAction;
import com.tencent.ptu.xffects.effects.transition.SceneTransitionAction;
import com.tencent.ptu.xffects.model.FrameStyle;
import com.tencent.ptu.xffects.model.MediaItem;
import com.tencent.ptu.xffects.model.MediaSegment;
import com.tencent.ptu.xffects.model.gson.ActionItem;
import com.tencent.ptu.xffects.model.gson.FilterRef;
import com.tencent.ptu.xffects.model.gson.ImageEffect;
import com.tencent.ptu.xffects.model.gson.ItemEffect;
import com.tencent.ptu.xffects.model.gson.Transition;
import com.tencent.ptu.xffects.utils.AssetUtils;
import com.tencent.xffects.utils.CollectionUtils;
import com.tencent.ptu.xffects.utils.ImageUtils;
import com.tencent.ttpic.device.DeviceUtils;
import com.tencent.vtool.SoftVideoDecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PtuXffectsController {

    private static final String TAG = "PtuXffectsController";

    public static int ERROR_MATERIAL_EMPTY = 1;
    public static int ERROR_PREPARE_FAILED = 2;
    public static int ERROR_DURATION_INVALID = 3;
    /**
     * Caller-supplied media items as given to setItems; validateSources writes measured size and
     * rotation back into these objects, and prepare derives both candidate timelines from them.
     */
    private final List<MediaItem> sourceItems = new ArrayList<>();
    private EffectPlayer engine;
    private EffectConfig config;
    private MaterialInfo material;
    private ControllerListener listener;
    /**
     * Timeline actually rendered; prepare replaces it on the handler thread, and every setup
     * method and buildEngineBundle reads it, so it must be assigned before they run.
     */
    private List<MediaItem> playlist = new ArrayList<>();
    /**
     * Decoder inputs last passed to engine.applyFilters; handed to the listener in onSizeReady.
     */
    private List<Material> sources;
    /**
     * Combined with grid mode in setRenderAim to decide whether fast render is switched on.
     */
    private boolean autoPlay = true;
    /**
     * ClipMode value chosen at construction; GRID forces the intact timeline and grid layout,
     * MOMENTS forces the moments timeline.
     */
    private long layoutMode;
    private FilterProvider filterProvider;
    /**
     * Guards the check of filterOverride and the add or swap of filter effects, which happen on
     * the render thread in updateFilter and on the handler thread in setupFilter.
     */
    private final Object filterLock = new Object();
    /**
     * Each entry is added together with its mirror copy, so the list holds pairs; setupTransitions
     * removes all of them before building new ones.
     */
    private final List<BaseEffect> transitionEffects = new ArrayList<>();
    /**
     * Watermark effects and their mirrors, cleared and rebuilt by setupWatermark.
     */
    private final List<BaseEffect> overlayEffects = new ArrayList<>();
    /**
     * Blend effects created by the item-effect helpers, with their mirrors; setupItemEffects
     * removes them before each rebuild.
     */
    private final List<BaseEffect> blendEffects = new ArrayList<>();
    /**
     * Beat timeline read by buildPlaylist and setupMusic; when null, clips are not aligned to
     * beats and the engine gets an empty music name.
     */
    private TimeList musicMaterial;
    private Handler handler;
    /**
     * Template filter (priority 3000), paired with filterEffectResult when added to the engine;
     * replaced by filterOverride whenever a provider supplies a filter.
     */
    private FilterIdEffect filterEffect;
    private PictureEffect imageEffectFilter;
    private PictureEffect itemEffectFilter;
    private PictureEffect imageEffectResult;
    private PictureEffect itemEffectResult;
    private FilterIdEffect filterEffectResult;
    /**
     * User filter from filterProvider, installed by updateFilter; while it is non-null,
     * setupFilter adds it instead of the template filter.
     */
    private FilterIdEffect filterOverride;
    /**
     * Fill settings default to type 0 with white (255,255,255); setFillColor updates them and
     * buildEngineBundle forwards them on each prepare.
     */
    private int fillType = 0;
    private int fillColorR = 255;
    private int fillColorG = 255;
    private int fillColorB = 255;
    /**
     * Latest value passed to startPlay, kept so that musicCheckRunnable retries with the same
     * setting.
     */
    private boolean shouldPlayMusic;

    /**
     * Creates the engine on the given surface and starts a dedicated HandlerThread; prepare and
     * the playback commands post their work to it, so they run one at a time in posting order.
     */
    public PtuXffectsController(XGLSurfaceView xglSurfaceView, boolean autoPlay, ClipUtils.ClipMode layoutMode, ControllerListener listener) {
        this.engine = new EffectPlayer(xglSurfaceView);
        this.autoPlay = autoPlay;
        this.layoutMode = layoutMode.value;
        this.listener = listener;
        // handler is always null at this point in a new instance, so each controller gets its own
        // thread, which onDestroy later quits.
        if (handler == null) {
            HandlerThread handlerThread = new HandlerThread("PtuXffectsThread");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
    }

    public void setMaterial(MaterialInfo material) {
        this.material = material;
    }

    /**
     * Also empties the current playlist; a new one exists only after the next prepare finishes its
     * background run.
     */
    public void setItems(List<MediaItem> items) {
        sourceItems.clear();
        playlist.clear();
        if (items != null) {
            sourceItems.addAll(items);
        }
    }

    /**
     * Applies the fill to the engine immediately and keeps the values so the next prepare sends
     * the same fill in its parameter bundle.
     */
    public void setFillColor(int fillType, int R, int G, int B) {
        engine.setViewport(fillType, R, G, B);
        this.fillType = fillType;
        this.fillColorR = R;
        this.fillColorG = G;
        this.fillColorB = B;
    }

    /**
     * 设置filter，需要调用updateFilter后生效
     */
    public void setFilterProvider(FilterProvider provider) {
        this.filterProvider = provider;
    }

    /**
     * 在渲染线程上应用当前设置的filter
     */
    public void updateFilter() {
        // Runs on the render thread. Any earlier override is removed first, so repeated calls
        // never stack overrides. A null provider, or a provider that returns null, restores the
        // template filter pair.
        engine.runOnRenderThread(new Runnable() {
            @Override
            public void run() {
                BaseFilter filter = null;
                if (filterOverride != null) {
                    engine.removeEffect(filterOverride, true);
                    filterOverride = null;
                }
                if (filterProvider != null) {
                    filter = filterProvider.createFilter();
                }
                // The lock keeps setupFilter from adding the template pair between this block's
                // removal and add.
                synchronized (filterLock) {
                    if (filter != null) {
                        // The template pair is removed with false while the override is added,
                        // unlike the true used elsewhere, so setupFilter and the else branch can
                        // add the same objects again later.
                        engine.removeEffect(filterEffect, false);
                        engine.removeEffect(filterEffectResult, false);
                        filterOverride = new FilterIdEffect(filter);
                        // Same priority and full time range (0 to Long.MAX_VALUE) as the template
                        // filter.
                        filterOverride.priority = 3000;
                        filterOverride.begin = 0;
                        filterOverride.end = Long.MAX_VALUE;
                        engine.addEffect(filterOverride, null);
                    } else {
                        engine.addEffect(filterEffect, filterEffectResult);
                    }
                }
            }
        });
    }

    /**
     * 解析素材，在后台线程异步执行。
     */
    public void prepare() {
        // onPrepareStart fires synchronously on the calling thread; everything else in prepare
        // runs on the handler thread after a 500 ms delay, and results come back through UI-thread
        // posts.
        if (listener != null) {
            listener.onPrepareStart();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Parsing may take time, so it stays off the UI thread; a null config ends prepare
                // with ERROR_MATERIAL_EMPTY before any source is touched.
                config = EffectLoader.loadEffect(material);

                if (config == null) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onError(ERROR_MATERIAL_EMPTY, "素材解析返回空");
                            }
                        }
                    });
                    return;
                }

                // Also measures items that have no size yet; a missing file gives -1, which stops
                // prepare with ERROR_PREPARE_FAILED.
                final int ret = validateSources();
                if (ret < 0) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onError(ERROR_PREPARE_FAILED, "prepareMediaItems error, some files may not exist");
                            }
                        }
                    });
                    return;
                }

                FrameStyle momentsStyle = new FrameStyle();
                FrameStyle intactStyle = new FrameStyle();
                List<MediaItem> momentsItems;
                List<MediaItem> intactItems;
                final long momentsDuration;
                final long intactDuration;
                // Templates with videoParts build a FrameStyle with tracks for each mode: clip
                // durations are normalized per mode, adjacent clips merged and template clips
                // inserted, and the duration is the end of the last track.
                if (!CollectionUtils.isEmpty(config.videoParts)) {
                    momentsItems = TimelineUtils.insertDecodedClips(TimelineUtils.mergeAdjacentClips(
                            TimelineUtils.normalizeClipDurations(sourceItems, ClipUtils.ClipMode.MOMENTS.value)),
                            TimelineUtils.copyList(config.videoParts), material.path);
                    momentsStyle = buildMediaInfo(momentsItems, config, material.path, ClipUtils.ClipMode.MOMENTS.value);
                    momentsDuration = TimelineUtils.getTimelineEnd(momentsStyle.tracks);
                    momentsStyle.setDuration(momentsDuration);
                    intactItems = TimelineUtils.insertDecodedClips(TimelineUtils.mergeAdjacentClips(
                            TimelineUtils.normalizeClipDurations(sourceItems, ClipUtils.ClipMode.INTACT.value)),
                            TimelineUtils.copyList(config.videoParts), material.path);
                    intactStyle = buildMediaInfo(intactItems, config, material.path, ClipUtils.ClipMode.INTACT.value);
                    intactDuration = TimelineUtils.getTimelineEnd(intactStyle.tracks);
                    intactStyle.setDuration(intactDuration);
                } else {
                    // Without videoParts, the playlists come from buildPlaylist and the
                    // FrameStyles stay newly constructed, so only their playlists carry timing.
                    momentsItems = buildPlaylist(sourceItems, musicMaterial, ClipUtils.ClipMode.MOMENTS.value);
                    momentsDuration = TimelineUtils.totalDuration(momentsItems);
                    intactItems = buildPlaylist(sourceItems, musicMaterial, ClipUtils.ClipMode.INTACT.value);
                    intactDuration = TimelineUtils.totalDuration(intactItems);
                }

                // Both candidate durations are reported before one is chosen, so the UI can show
                // both options.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onDurationReady(momentsDuration, intactDuration);
                        }
                    }
                });

                final FrameStyle style;
                // Grid mode always uses the intact timeline; if its first item's path ends in
                // ".mp4", the style is flagged to start with video.
                if (isGridMode()) {
                    style = intactStyle;
                    playlist = intactItems;
                    style.setGridLayout(true);
                    if (playlist != null && !playlist.isEmpty()) {
                        MediaItem item = playlist.get(0);
                        if (item.getPath().endsWith(".mp4")) {
                            style.setStartsWithVideo(true);
                        }
                    }
                } else if (layoutMode == ClipUtils.ClipMode.MOMENTS.value || isLongerThan(momentsDuration, intactDuration)) {
                    playlist = momentsItems;
                    style = momentsStyle;
                } else {
                    playlist = intactItems;
                    style = intactStyle;
                }
                // An empty result can come from buildPlaylist dropping every video whose decoder
                // reports duration <= 0.
                if (PathResolver.isEmpty(playlist)) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onError(ERROR_DURATION_INVALID, "all videos are illegal with invalid duration");
                            }
                        }
                    });
                    return;
                }
                // When the style has no source paths, the playlist itself drives rendering, so
                // adjacent clips are merged before the effects are laid over it.
                if (!TimelineUtils.hasSourcePaths(style)) {
                    playlist = copyPlaylist(playlist);
                }
                // buildEngineBundle reads playlist, so this must follow the playlist choice above.
                engine.updateParams(buildEngineBundle());
                // setupImageEffects must run before setupTransitions, which reads per-image
                // picture items and their durations from imageEffectFilter by image order.
                setupImageEffects(config, style);
                setupTransitions(config);
                setupWatermark(config, style);
                setupFilter(config);
                setupItemEffects(config);
                engine.setFrameStyle(style);
                setupMusic(engine, musicMaterial);
                setupSources(engine, playlist, style);
                // Playback starts here; onSizeReady reports the template size from config together
                // with the sources built just before.
                engine.applyEffect(config.effectGroup.runtimeEffect, new EffectPlayer.PlayCallback() {
                    @Override
                    public void onPlayStart() {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    final int[] size = {config.width, config.height};
                                    listener.onSizeReady(size, sources);
                                }
                            }
                        });
                    }

                    @Override
                    public void onPlayEnd() {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onRenderEnd();
                                }
                            }
                        });
                    }
                });
                // Grid size is forced only when the template gives a positive width and height.
                if (isGridMode() && config.width > 0 && config.height > 0) {
                    engine.setSize(config.width, config.height);
                }
            }
        }, 500);
    }

    public List<MediaItem> getPlaylist() {
        return playlist;
    }

    public static interface FilterProvider {
        BaseFilter createFilter();
    }

    /**
     * Uses placeholder clips derived from the style when it carries source paths, otherwise one
     * Material per playlist item, and sends them to the engine.
     */
    private void setupSources(EffectPlayer engine, List<MediaItem> newPlaylist, FrameStyle styleParam) {
        if (TimelineUtils.hasSourcePaths(styleParam)) {
            sources = TimelineUtils.buildDummyClips(styleParam);
        } else {
            sources = toSourceList(newPlaylist);
        }
        engine.applyFilters(sources);
    }

    private boolean isGridMode() {
        return layoutMode == ClipUtils.ClipMode.GRID.value;
    }

    /**
     * An empty name is sent when there is no music, so any earlier music setting is replaced.
     */
    private void setupMusic(EffectPlayer engine, TimeList musicMaterial) {
        if (musicMaterial != null && musicMaterial.name != null) {
            engine.setMusic(musicMaterial.name);
        } else {
            engine.setMusic("");
        }
    }

    // build FrameStyle from mediaInfos and effectConfig
    private FrameStyle buildMediaInfo(List<MediaItem> items, EffectConfig config, String path, long layoutMode) {
        // Null items or config give a FrameStyle with default fields and no tracks.
        FrameStyle style = new FrameStyle();
        if (items == null || config == null) {
            return style;
        }

        style.setDataPath(path);
        style.background = config.background;
        style.width = config.width;
        style.height = config.height;

        // The timeline built from items and a copy of the template's videoParts is trimmed by the
        // given mode value; the copy keeps config.videoParts unchanged between the moments and
        // intact builds.
        List<MediaSegment> track = TimelineUtils.trimTracks(TimelineUtils.buildTimeline(items,
                TimelineUtils.copyList(config.videoParts), path), layoutMode);
        // Grid mode wraps tracks with the template width and height; other modes wrap them without
        // a size.
        if (isGridMode()) {
            style.tracks = TimelineUtils.wrapTimelinesWithRange(track,
                    style.width, style.height);
        } else {
            style.tracks = TimelineUtils.wrapTimelines(track);
        }
        return style;
    }

    /**
     * Sets up saving: the engine's filter provider builds a new override effect from
     * filterProvider on each request, so the saved output gets the current user filter or, when
     * none is returned, no override.
     */
    public void setRenderAim(String aim, final EffectSaver.SaveListener listener) {
        engine.setFastRenderAim(aim);
        engine.setSaveListener(listener);
        engine.setFilterProvider(new EffectSaver.FilterProvider() {
            @Override
            public FilterIdEffect getFilterGroup() {
                final BaseFilter filter = (filterProvider != null) ? filterProvider.createFilter() : null;
                if (filter != null) {
                    FilterIdEffect filterOverride = new FilterIdEffect(filter);
                    filterOverride.priority = 3000;
                    filterOverride.begin = 0;
                    filterOverride.end = Long.MAX_VALUE;
                    return filterOverride;
                }
                return null;
            }
        });
        // Fast render is on only when autoPlay was requested and the layout is GRID.
        engine.setFastRender(autoPlay && isGridMode());
    }

    public void setMessageCallback(MessageCallback msgCallback) {
        engine.setMessageCallback(msgCallback);
    }

    /**
     * Effects are removed before the engine is destroyed. Pending handler tasks are dropped before
     * its looper quits, and handler becomes null, so startPlay and resumePlay then do nothing. The
     * DecoderManager singleton is destroyed too.
     */
    public void onDestroy() {
        engine.removeEffect(filterEffect, true);
        filterEffect = null;
        engine.removeEffect(filterEffectResult, true);
        filterEffectResult = null;
        engine.removePictureEffect(imageEffectFilter, true);
        imageEffectFilter = null;
        engine.removePictureEffect(imageEffectResult, true);
        imageEffectResult = null;
        engine.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.getLooper().quit();
            handler = null;
        }
        DecoderManager.getInstance().destroy();
    }

    public void setPlayerListener(EffectPlayer.PlayerListener listener) {
        engine.addPlayerListener(listener);
    }

    /**
     * shouldPlayMusic is stored in the field before posting so that the delayed check, which reads
     * the field, uses the same value.
     */
    public void startPlay(final boolean shouldPlayMusic) {
        if (handler != null) {
            this.shouldPlayMusic = shouldPlayMusic;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Logger.d(TAG, "call startPlay(), shouldPlayMusic = " + shouldPlayMusic);
                    engine.resumePlay(shouldPlayMusic);
                    if (handler != null) {
                        //300毫秒后检查music还在不在播放，如果没有播放，再调用多一次。
                        handler.postDelayed(musicCheckRunnable, 300);
                    }
                }
            });
        }
    }

    /**
     * Posted 300 ms after each resume; if the engine does not report playing, it resumes once
     * more, with no further retry.
     */
    private Runnable musicCheckRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.d(TAG, "check whether the music is playing, mEngine.isMusicPlaying() = " + engine.isPlaying());
            if (!engine.isPlaying()) {
                Logger.d(TAG, "call startPlay() again");
                engine.resumePlay(shouldPlayMusic);
            }
        }
    };

    /**
     * Removing the pending check first stops it from resuming playback right after this pause.
     */
    public void pausePlay() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacks(musicCheckRunnable);
                engine.pausePlay();
            }
        });
    }

    /**
     * Calls the engine directly, not through the handler, so it can run ahead of queued startPlay
     * or pausePlay tasks.
     */
    public void stopPlay() {
        engine.stopPlay();
    }

    public void resumePlay() {
        // After onDestroy the handler is null and this does nothing, as with startPlay.
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    engine.togglePlay();
                }
            });
        }
    }

    /**
     * Passes the time straight to the engine on the caller's thread.
     */
    public void seekTo(int time) {
        engine.setTimestamp(time);
    }

    /**
     * Fills in size (and rotation for videos) for each item whose width is 0; items with a
     * non-zero width are assumed measured and skipped. Returns 0, or -1 at the first missing file,
     * leaving later items unmeasured.
     */
    private int validateSources() {
        int ret = 0;
        for (MediaItem item : sourceItems) {
            if (item.getWidth() != 0) {
                continue;
            }
            if (!new File(item.getPath()).exists()) {
                ret = -1;
                break;
            }
            // Type 2 (image) items are sized by ImageUtils within the adapter's maximum texture
            // size.
            if (item.getType() == 2) {
                int width = AppEnvironment.getAdapter().getMaxTextureWidth();
                int height = AppEnvironment.getAdapter().getMaxTextureHeight();
                int[] wh = ImageUtils.getImageSize(item.getPath(), width, height);
                item.setSize(wh[0], wh[1]);
                continue;
            }
            SoftVideoDecoder decoder = new SoftVideoDecoder(item.getPath());
            int rotate = decoder.getRotation();
            item.setRotation(rotate);
            // Stored size is the displayed one: a 1920x1080 stream rotated 90 or 270 degrees is
            // saved as 1080x1920.
            if (rotate == 90 || rotate == 270) {
                item.setSize(decoder.getHeight(), decoder.getWidth());
            } else {
                item.setSize(decoder.getWidth(), decoder.getHeight());
            }
            decoder.release();
        }
        return ret;
    }

    /**
     * Engine parameters for the chosen timeline: total playlist duration, the adapter's maximum
     * texture size as video size, and the stored fill settings.
     */
    private Bundle buildEngineBundle() {
        Bundle params = new Bundle();
        params.putLong("videoDuration", totalDuration(playlist));
        params.putInt("videoWidth", AppEnvironment.getAdapter().getMaxTextureWidth());
        params.putInt("videoHeight", AppEnvironment.getAdapter().getMaxTextureHeight());
        params.putInt("fillType", fillType);
        params.putInt("fillColorR", fillColorR);
        params.putInt("fillColorG", fillColorG);
        params.putInt("fillColorB", fillColorB);
        return params;
    }

    /**
     * Sum of item durations; an empty list gives 0.
     */
    private long totalDuration(List<MediaItem> items) {
        long total = 0;
        for (MediaItem item : items) {
            total += item.getDuration();
        }
        return total;
    }

    /**
     * Maps each playlist item to a decoder Material. Image items are decoded as a dummy video
     * file, with their own paths rendered by the picture effects, so their Material runs from 0 to
     * the item duration.
     */
    private List<Material> toSourceList(List<MediaItem> items) {
        String path = "video/vdummy.mp4";
        // Low-end devices get the low-fps variant of the dummy clip.
        if (DeviceUtils.isLowEndDevice(AppEnvironment.getAppContext())
                || DeviceUtils.isVeryLowEndDevice()) {
            path = "video/vdummy_low_fps.mp4";
        }
        File tmp = new File(AppEnvironment.getAppContext().getExternalCacheDir(), path);
        // The asset is copied into the external cache only when the file is not there yet, and is
        // reused afterwards.
        if (!tmp.exists()) {
            AssetUtils.copyAssets(path, tmp.getAbsolutePath());
        }

        DebugLogger.info(TAG, "MultiPlayer getVideoItems " + items.size());
        List<Material> sources = new ArrayList<>();
        for (MediaItem item : items) {
            long start = item.getStart();
            long end = item.getEnd();
            String sourcePath = item.getPath();
            if (item.getType() == 2) {
                sourcePath = tmp.getAbsolutePath();
                start = 0;
                end = item.getDuration();
            }
            sources.add(new Material(sourcePath, start, end, item.getWidth(), item.getHeight(),
                    item.getType() == 2 ? 2 : 1, item.getRotation()));
            DebugLogger.info(TAG, "MultiPlayer add source " + sourcePath);
        }
        return sources;
    }

    /**
     * Builds a mode-specific playlist from copies of the items. It fixes image timing, drops
     * videos without a positive duration, splits long videos into 15 s pieces, then cuts clips on
     * music beats when beats exist, and trims the result to the layoutMode value.
     */
    private List<MediaItem> buildPlaylist(List<MediaItem> items, TimeList musicMaterial, long layoutMode) {
        List<MediaItem> playlist = new ArrayList<>();
        if (items == null) {
            return playlist;
        }
        // Works on copies so the caller's items keep their original start and end.
        List<MediaItem> mediaItems = TimelineUtils.copyClips(items);

        // remove illegal video items
        List<MediaItem> removedItems = new ArrayList<>();
        for (MediaItem mediaItem : mediaItems) {
            long duration;
            // Images get start clamped to 0, a default end of 4000 when end <= 0, and a file
            // duration of 4000.
            if (mediaItem.getType() == 2) {
                if (mediaItem.getStart() < 0) {
                    mediaItem.setStart(0);
                }
                if (mediaItem.getEnd() <= 0) {
                    mediaItem.setEnd(4000);
                }
                mediaItem.setFileDuration(4000);
            } else {
                SoftVideoDecoder decoder = new SoftVideoDecoder(mediaItem.getPath());
                duration = decoder.getDuration();
                // Items are collected and removed after the loop, so the list is not modified
                // while it is being iterated.
                if (duration <= 0) {
                    removedItems.add(mediaItem);
                } else {
                    ClipUtils.applyClipTimes(mediaItem, duration, 500);
                    mediaItem.setFileDuration(duration);
                }
                decoder.release();
            }
        }
        mediaItems.removeAll(removedItems);

        if (!mediaItems.isEmpty()) {

            long totalDuration = 0;

            // split long clips into shorter ones
            List<MediaItem> restrictedItems = new ArrayList<>();
            int firstSplitDuration = 15000;
            int itemNum = 5;
            for (MediaItem mediaItem : mediaItems) {
                // Clips up to 90000 (six 15000 pieces) are kept whole; longer clips become six
                // 15000 pieces spread evenly across the clip.
                if (mediaItem.getDuration() <= 6 * firstSplitDuration) {
                    restrictedItems.add(mediaItem);
                    continue;
                }

                MediaItem item = new MediaItem(mediaItem.getPath(), mediaItem.getType(),
                        mediaItem.getStart(), mediaItem.getStart() + firstSplitDuration, mediaItem.getWidth(), mediaItem.getHeight(), mediaItem.getRotation());
                restrictedItems.add(item);

                // split first and last clip
                long splitInterval = (mediaItem.getEnd() - mediaItem.getStart() - 2 * firstSplitDuration * 3) / itemNum;
                for (int index = 0; index < itemNum - 1; index++) {
                    long itemStart = mediaItem.getStart() + firstSplitDuration + (index + 1) * splitInterval + index * firstSplitDuration;
                    item = new MediaItem(mediaItem.getPath(), mediaItem.getType(),
                            itemStart,
                            itemStart + firstSplitDuration,
                            mediaItem.getWidth(), mediaItem.getHeight(), mediaItem.getRotation()
                    );
                    restrictedItems.add(item);
                }

                item = new MediaItem(mediaItem.getPath(), mediaItem.getType(),
                        mediaItem.getEnd() - firstSplitDuration,
                        mediaItem.getEnd(), mediaItem.getWidth(), mediaItem.getHeight(), mediaItem.getRotation());
                restrictedItems.add(item);
            }

            // Beat alignment needs at least one beat time; otherwise the split clips are only
            // trimmed to the mode value.
            if (musicMaterial != null && !musicMaterial.times.isEmpty()) {

                for (MediaItem mediaItem : restrictedItems) {
                    totalDuration += mediaItem.getDuration();
                }

                int len = restrictedItems.size();
                float[] weight = new float[len];
                for (int index = 0; index < len; index++) {
                    // Each clip's share of the total, used to scale the target duration back out
                    // per clip.
                    weight[index] = (float) restrictedItems.get(index).getDuration() / totalDuration;
                }

                // Target total shrinks with source length: 300000 becomes 90000, 90000 becomes
                // 30000, 30000 becomes (30000+120000)/9 = 16666, and below 15000 it stays as is.
                if (totalDuration >= 270 * 1000) {
                    totalDuration = 90 * 1000;
                } else if (totalDuration >= 60 * 1000) {
                    totalDuration /= 3;
                } else if (totalDuration >= 15 * 1000) {
                    totalDuration = (totalDuration + 120 * 1000) / 9;
                }

                // The target never exceeds the layoutMode value passed in.
                if (layoutMode < totalDuration) {
                    totalDuration = layoutMode;
                }

                long[] duration = new long[len];
                for (int index = 0; index < duration.length; index++) {
                    duration[index] = (long) (weight[index] * totalDuration);
                }

                // candidate[i] is the beat index where clip i starts and candidate[i+1] where it
                // ends; entries left at -1 mean the beats ran out before that clip.
                int[] candidate = new int[1 + len];
                Arrays.fill(candidate, -1);
                candidate[0] = 0;

                // For each clip, walks forward to the first beat at or after the previous cut plus
                // the clip's target length, then cuts at the beat before it unless that beat is
                // the previous cut. Beats 0,1000,2500 with target 2000 from beat 0 give a cut at
                // beat 1 (1000). The last beat is never used as the next beat.
                for (int index = 1, count = 1; index < musicMaterial.count() - 1; index++) {
                    if (count >= candidate.length) {
                        break;
                    }

                    long onsetPrev = musicMaterial.getTime(candidate[count - 1]);
                    long projection = onsetPrev + duration[count - 1];
                    long onsetCurr = musicMaterial.getTime(index - 1);
                    long onsetNext = musicMaterial.getTime(index);

                    if (projection <= onsetNext) {
                        if (onsetPrev == onsetCurr) {
                            candidate[count] = index;
                        } else {
                            candidate[count] = index - 1;
                        }
                        count++;
                    }
                }

                // Each clip with both boundaries set is split into segments at beats, otherwise it
                // keeps one segment of its own duration.
                for (int index = 0; index < len; index++) {
                    int start = candidate[index];
                    int end = candidate[index + 1];

                    // 如果节拍用完还没有播完
                    List<Long> segmentDurations = new ArrayList<>();
                    if (start >= 0 && end >= 0) {
                        long onsetStart = musicMaterial.getTime(start);
                        long onsetEnd = musicMaterial.getTime(end);

                        int offset = 1;
                        // The inner loop finds the first beat at least 2000 past the segment
                        // start. If the clip end is less than 1000 beyond that beat, the rest
                        // becomes the final segment. Beats 0,2500,5000 over indexes 0..2 give 2500
                        // and 2500. Beats 0,1000,2500,3000 give one 3000 segment.
                        for (; ; ) {
                            for (; start + offset < end; offset++) {
                                if (musicMaterial.getTime(start + offset) - onsetStart >= 2000) {
                                    break;
                                }
                            }

                            // When offset reaches end, this difference is 0, so the loop always
                            // ends at the clip end.
                            if (onsetEnd - musicMaterial.getTime(start + offset) < 1000) {
                                segmentDurations.add(onsetEnd - musicMaterial.getTime(start));
                                break;
                            }

                            segmentDurations.add(musicMaterial.getTime(start + offset) - musicMaterial.getTime(start));
                            start += offset;
                            onsetStart = musicMaterial.getTime(start);
                            offset = 1;
                        }
                    } else {
                        segmentDurations.add(restrictedItems.get(index).getDuration());
                    }

                    long totalSegmentDuration = 0;
                    for (long segmentDuration : segmentDurations) {
                        totalSegmentDuration += segmentDuration;
                    }

                    MediaItem mediaItem = restrictedItems.get(index);
                    // Earlier segments start at the item's start and move through it by the item
                    // duration times each segment's share. The last segment is anchored to the
                    // item end and pulled back to start at 0 if it would go negative.
                    long pipSegmentOffset = mediaItem.getStart();
                    for (int segmentIndex = 0; segmentIndex < segmentDurations.size(); segmentIndex++) {
                        long segmentDuration = segmentDurations.get(segmentIndex);
                        float segmentWeight = (float) segmentDuration / totalSegmentDuration;
                        if (segmentIndex == segmentDurations.size() - 1) {
                            long realSegmentDuration = segmentDuration;
                            long actualSegmentOffset = mediaItem.getEnd() - realSegmentDuration;
                            if (actualSegmentOffset < 0) {
                                actualSegmentOffset = 0;
                                realSegmentDuration = mediaItem.getEnd();
                            }

                            MediaItem segmentItem = new MediaItem(mediaItem.getPath(), mediaItem.getType(),
                                    actualSegmentOffset,
                                    actualSegmentOffset + realSegmentDuration, mediaItem.getWidth(), mediaItem.getHeight(), mediaItem.getRotation()
                            );
                            DebugLogger.debug(TAG, "new MediaItem created: " + segmentItem);
                            playlist.add(segmentItem);
                        } else {
                            MediaItem segmentItem = new MediaItem(mediaItem.getPath(), mediaItem.getType(),
                                    pipSegmentOffset,
                                    pipSegmentOffset + segmentDuration, mediaItem.getWidth(), mediaItem.getHeight(), mediaItem.getRotation()
                            );
                            DebugLogger.debug(TAG, "new MediaItem created: " + segmentItem);
                            playlist.add(segmentItem);
                            pipSegmentOffset += (long) (mediaItem.getDuration() * segmentWeight);
                        }
                    }
                }

                // Beat segments may add up past the target, so the list is trimmed to the mode
                // value again.
                playlist = TimelineUtils.trimToDuration(playlist, layoutMode);
            } else {
                playlist = TimelineUtils.trimToDuration(restrictedItems, layoutMode);
            }
        }
        return playlist;
    }

    /**
     * Returns null for null input, otherwise the merged list from TimelineUtils.
     */
    private List<MediaItem> copyPlaylist(List<MediaItem> playlist) {
        return playlist != null ? TimelineUtils.mergeAdjacentClips(playlist) : playlist;
    }

    /**
     * Rebuilds the picture effect for image clips: removes the previous pair, then adds one
     * picture item per type-2 playlist entry at that clip's start time in playlist order, with
     * motion from the template's image effects.
     */
    private void setupImageEffects(EffectConfig config, FrameStyle style) {
        engine.removePictureEffect(imageEffectFilter, true);
        imageEffectFilter = null;
        engine.removePictureEffect(imageEffectResult, true);
        imageEffectResult = null;

        // Styles with source paths skip picture items, leaving imageEffectFilter null, so
        // setupTransitions then finds no image durations.
        if (TimelineUtils.hasSourcePaths(style)) {
            return;
        }

        List<MediaItem> imageClips = new ArrayList<>();
        List<Long> imageClipOffsets = new ArrayList<>();
        long accDuration = 0;
        // Offsets accumulate over every clip, images and videos, so each image item starts where
        // it plays in the whole timeline.
        for (MediaItem op : playlist) {
            if (op != null) {
                if (op.getType() == 2) {
                    imageClips.add(op);
                    imageClipOffsets.add(accDuration);
                }
                accDuration += op.getDuration();
            }
        }
        if (imageClips.isEmpty()) {
            return;
        }

        imageEffectFilter = new PictureEffect();
        imageEffectFilter.clampToEnd = true;
        imageEffectFilter.priority = 10000;
        imageEffectFilter.begin = 0;
        imageEffectFilter.end = Long.MAX_VALUE;

        List<ImageEffect> imageEffects = new ArrayList<>();
        if (config != null && config.imageEffects != null) {
            imageEffects.addAll(config.imageEffects);
        }

        int ieIndex = 0;
        int clipIdx = 0;
        for (; clipIdx < imageClips.size(); clipIdx++) {
            MediaItem op = imageClips.get(clipIdx);
            long offset = imageClipOffsets.get(clipIdx);
            long clipTrim = op.getDuration();
            clipTrim += offset;
            PictureEffect.TransitionParams transitionParams = new PictureEffect.TransitionParams();
            imageEffectFilter.addItem(op.getPath(), offset, clipTrim, op.getWidth(), op.getHeight(), transitionParams);
            if (!imageEffects.isEmpty()) {
                // Effects are chosen in a cycle: repeating ones advance the index, one-shot ones
                // are removed after use. With [A repeat, B once]: clip 0 uses A, clip 1 uses B
                // (now removed), clip 2 uses A.
                int index = ieIndex % imageEffects.size();
                ImageEffect imageEffect = imageEffects.get(index);
                if (imageEffect.actions != null) {
                    if (imageEffect.repeat) {
                        ieIndex = (ieIndex + 1) % imageEffects.size();
                    } else {
                        imageEffects.remove(imageEffect);
                    }
                } else {
                    // An effect without actions is dropped; the clip keeps the default params
                    // already added with its item.
                    imageEffects.remove(index);
                    continue;
                }
                for (ActionItem action : imageEffect.actions) {
                    if ("scale".equals(action.name)) {
                        transitionParams.scaleBegin = action.valueBegin;
                        transitionParams.scaleEnd = action.valueEnd;
                    } else if ("rotate".equals(action.name)) {
                        transitionParams.rotateBegin = action.valueBegin;
                        transitionParams.rotateEnd = action.valueEnd;
                    } else if ("move".equals(action.name)) {
                        transitionParams.moveXBegin = action.xBegin;
                        transitionParams.moveXEnd = action.xEnd;
                        transitionParams.moveYBegin = action.yBegin;
                        transitionParams.moveYEnd = action.yEnd;
                    }
                }
            }
        }

        // The filter and a copy are added together, matching the paired add used for the other
        // effects.
        imageEffectResult = (PictureEffect) imageEffectFilter.copy();
        engine.addPostEffects(imageEffectFilter, imageEffectResult);
    }

    /**
     * Adds picture items for one image clip: actions sharing an index add up into one set of
     * params, and each index gets a window [begin, offsets[0]], [offsets[k-1], offsets[k]] or, for
     * the last index, [offsets[size-2], end]. A second pass adds blend actions as effect pairs.
     */
    private void addImageItemEffect(ItemEffect itemEffect, MediaItem op, long begin, long end, List<Long> offsets) {
        PictureEffect.TransitionParams transitionParams = new PictureEffect.TransitionParams();
        float scale = 1f;
        float rotate = 0f;
        float moveX = 0f;
        float moveY = 0f;
        for (ActionItem action : itemEffect.actions) {
            int index = itemEffect.actions.indexOf(action);
            long start, clipTrim;
            // These windows come from the offsets that setupItemEffects computed, one per distinct
            // action index.
            if (action.index == 0) {
                start = begin;
                clipTrim = offsets.get(action.index);
            } else if (action.index == itemEffect.actions.size() - 1) {
                clipTrim = end;
                start = offsets.get(Math.max(0, itemEffect.actions.size() - 2));
            } else {
                clipTrim = offsets.get(action.index);
                start = offsets.get(Math.max(0, action.index - 1));
            }

            if (action.name.equals("scale")) {
                transitionParams.scaleBegin = action.valueBegin;
                transitionParams.scaleEnd = action.valueEnd;
                scale = action.valueEnd;
            } else if (action.name.equals("rotate")) {
                transitionParams.rotateBegin = action.valueBegin;
                transitionParams.rotateEnd = action.valueEnd;
                rotate = action.valueEnd;
            } else if (action.name.equals("move")) {
                transitionParams.moveXBegin = action.xBegin;
                transitionParams.moveXEnd = action.xEnd;
                transitionParams.moveYBegin = action.yBegin;
                transitionParams.moveYEnd = action.yEnd;
                moveX = action.xEnd;
                moveY = action.yEnd;
            }

            // An item is added when the next action has a higher index, or at the final action, so
            // actions with the same index share one item.
            if (index + 1 < itemEffect.actions.size()) {
                ActionItem nextAction = itemEffect.actions.get(index + 1);
                if (nextAction.index > action.index) {
                    itemEffectFilter.addItem(op.getPath(), start, clipTrim, op.getWidth(), op.getHeight(), transitionParams);
                    // The next params start and end at the values just reached, so a later window
                    // only changes what its own actions set.
                    transitionParams = new PictureEffect.TransitionParams();
                    transitionParams.scaleBegin = scale;
                    transitionParams.scaleEnd = scale;
                    transitionParams.rotateBegin = rotate;
                    transitionParams.rotateEnd = rotate;
                    transitionParams.moveXBegin = moveX;
                    transitionParams.moveXEnd = moveX;
                    transitionParams.moveYBegin = moveY;
                    transitionParams.moveYEnd = moveY;
                }
            } else {
                itemEffectFilter.addItem(op.getPath(), start, clipTrim, op.getWidth(), op.getHeight(), transitionParams);
            }
        }

        // Blend actions take the runtime effect at the same list position, copied, with the same
        // window and priority 10000, plus a mirrored copy.
        for (ActionItem action : itemEffect.actions) {
            int index = itemEffect.actions.indexOf(action);

            long start;
            long clipTrim;

            if (action.index == 0) {
                start = begin;
                clipTrim = offsets.get(action.index);
            } else if (action.index == itemEffect.actions.size() - 1) {
                clipTrim = end;
                start = offsets.get(Math.max(0, itemEffect.actions.size() - 2));
            } else {
                clipTrim = offsets.get(action.index);
                start = offsets.get(Math.max(0, action.index - 1));
            }

            if (action.name.equals("blend")) {
                BaseEffect blendEffect = itemEffect.runtimeEffects.get(index).copy();
                blendEffect.begin = start;
                blendEffect.end = clipTrim;
                blendEffect.priority = 10000;
                BaseEffect blend = blendEffect.copy();
                blend.setMirror(true);

                blendEffects.add(blendEffect);
                blendEffects.add(blend);
                engine.addEffect(blendEffect, blend);
            }
        }
    }

    /**
     * For video clips only blend actions apply, with the same window rules as the image variant;
     * motion actions are not used.
     */
    private void addVideoItemEffect(ItemEffect itemEffect, MediaItem op, long begin, long end, List<Long> offsets) {
        for (ActionItem action : itemEffect.actions) {
            int index = itemEffect.actions.indexOf(action);

            long start;
            long clipTrim;

            if (action.index == 0) {
                start = begin;
                clipTrim = offsets.get(action.index);
            } else if (action.index == itemEffect.actions.size() - 1) {
                clipTrim = end;
                start = offsets.get(Math.max(0, itemEffect.actions.size() - 2));
            } else {
                clipTrim = offsets.get(action.index);
                start = offsets.get(Math.max(0, action.index - 1));
            }

            if (action.name.equals("blend")) {
                BaseEffect blendEffect = itemEffect.runtimeEffects.get(index).copy();
                blendEffect.begin = start;
                blendEffect.end = clipTrim;
                blendEffect.priority = 10000;
                BaseEffect blend = blendEffect.copy();
                blend.setMirror(true);

                blendEffects.add(blendEffect);
                blendEffects.add(blend);
                engine.addEffect(blendEffect, blend);
            }
        }
    }

    /**
     * Rebuilds item effects over the playlist: removes the previous picture pair and blend
     * effects, then assigns template item effects to clips in turn and divides each clip's time
     * among the chosen effect's actions.
     */
    private void setupItemEffects(EffectConfig config) {
        engine.removePictureEffect(itemEffectFilter, true);
        itemEffectFilter = null;
        engine.removePictureEffect(itemEffectResult, true);
        itemEffectResult = null;
        // remove blend effects
        for (BaseEffect effect : blendEffects) {
            engine.removeEffect(effect, true);
        }
        blendEffects.clear();

        itemEffectFilter = new PictureEffect();
        itemEffectFilter.clampToEnd = true;
        itemEffectFilter.priority = 10000;
        itemEffectFilter.begin = 0;
        itemEffectFilter.end = Long.MAX_VALUE;

        // The new itemEffectFilter exists even when there are no item effects, but it is only
        // added to the engine if it got items.
        if (config == null || config.itemEffects == null || config.itemEffects.isEmpty()) {
            return;
        }

        List<ItemEffect> itemEffects = new ArrayList<>(config.itemEffects);
        long offset = 0;
        int opIndex = 0;
        int ieIndex = 0;

        // Runs until clips or one-shot effects run out; offset holds the current clip's start time
        // in the playlist.
        while (opIndex < playlist.size()) {
            if (itemEffects.isEmpty()) {
                break;
            }

            List<Long> offsets = new ArrayList<>();
            MediaItem op = playlist.get(opIndex);
            long itemTrim = op.getDuration();
            long clipTrim = offset + itemTrim;
            // Same cycle as the image effects: repeating effects advance, one-shot ones are
            // removed after use.
            ieIndex %= itemEffects.size();
            ItemEffect itemEffect = itemEffects.get(ieIndex);
            if (itemEffect.repeat) {
                ieIndex = (ieIndex + 1) % itemEffects.size();
            } else {
                itemEffects.remove(ieIndex);
            }

            long totalWeight = 0;
            long totalTrim = 0;
            // Actions are grouped by action.index; only the first action per index counts toward
            // timing.
            Set<Integer> keyList = new HashSet<>();
            for (ActionItem action : itemEffect.actions) {
                if (keyList.contains(action.index)) {
                    continue;
                }

                if (action.weight > 0) {
                    totalWeight += action.weight;
                } else {
                    totalTrim += (action.end - action.begin) * 1000f;
                }
                keyList.add(action.index);
            }
            keyList.clear();

            // Weighted actions share the clip time left over by fixed ones. For a 6000 clip with
            // weight 1, a fixed 1 s (1000) action and weight 1, the unit is (6000-1000)/2 = 2500,
            // giving offsets 2500, 3500, 6000.
            long weightUnit = totalWeight != 0 ? Math.max((clipTrim - offset - totalTrim) / totalWeight, 0) : 0;

            long accDuration = offset;
            for (ActionItem action : itemEffect.actions) {
                if (keyList.contains(action.index)) {
                    continue;
                }

                if (action.weight > 0) {
                    // Each offset is capped at the clip end, so rounding or oversized fixed parts
                    // never run past it.
                    accDuration = (long) (accDuration + weightUnit * action.weight);
                    accDuration = Math.min(accDuration, clipTrim);
                    offsets.add(accDuration);
                } else {
                    accDuration = (long) (accDuration + (action.end - action.begin) * 1000f);
                    accDuration = Math.min(accDuration, clipTrim);
                    offsets.add(accDuration);
                }
                keyList.add(action.index);
            }

            // Type 2 (image) clips get picture motion and blends; other clips get blends only.
            if (op.getType() == 2) {
                addImageItemEffect(itemEffect, op, offset, clipTrim, offsets);
            } else {
                addVideoItemEffect(itemEffect, op, offset, clipTrim, offsets);
            }

            opIndex++;
            offset = clipTrim;
        }
        if (itemEffectFilter.getItemCount() > 0) {
            itemEffectResult = (PictureEffect) itemEffectFilter.copy();
            engine.addPostEffects(itemEffectFilter, itemEffectResult);
        }
    }

    /**
     * Removes earlier transitions, then adds one composite transition at each clip boundary except
     * after the last clip, choosing configs in the same repeat or one-shot cycle as the item
     * effects.
     */
    private void setupTransitions(EffectConfig config) {
        for (BaseEffect effect : transitionEffects) {
            engine.removeEffect(effect, true);
        }
        transitionEffects.clear();

        // parse transition config
        if (config == null) {
            return;
        }
        List<Transition> transitions = config.transitions;
        if (transitions == null || transitions.isEmpty()) {
            return;
        }

        // A copy is used because one-shot transitions are removed from it.
        transitions = new ArrayList<>(transitions);
        long accDuration = 0;
        int ti = 0;
        int imageIdx = 0;
        int clipIdx = 0;
        // the last clip require no transition
        for (; clipIdx < playlist.size() - 1; clipIdx++) {
            if (transitions.isEmpty()) {
                // no enough transition configs
                break;
            }

            MediaItem op = playlist.get(clipIdx);
            accDuration += op.getDuration();

            // The modulo is needed because removing a one-shot config can leave ti past the end.
            ti %= transitions.size();
            Transition transition = transitions.get(ti);
            MediaItem nextOp = playlist.get(clipIdx + 1);
            if (transition.repeat) {
                ti = (ti + 1) % transitions.size();
            } else {
                transitions.remove(ti);
            }

            CompositeTransitionAction compositeTransitionAction = new CompositeTransitionAction();

            // current clip is an image
            if (op.getType() == 2) {
                // imageIdx counts image clips in playlist order. When setupImageEffects built picture
                // items, it added exactly one per image in that order, so imageIdx picks this image's
                // item. Its motion is fitted to the transition length in ms.
                long itemEffectDuration = imageEffectFilter != null ? imageEffectFilter.getItemDuration(imageIdx) : 0;
                PictureEffect.TransitionParams params = null;
                if (itemEffectDuration > 0) {
                    params = imageEffectFilter.getItemParams(imageIdx);
                    if (params != null) {
                        params.fitTransition(itemEffectDuration, (long) (transition.duration * 1000));
                    }
                }
                imageIdx++;
                if (transition.preConfig != null) {
                    SceneTransitionAction transitionAction = (SceneTransitionAction) transition.preConfig.copy();
                    transitionAction.blendPath = op.getPath();
                    transitionAction.isBlendVideo = false;
                    transitionAction.maskStart = 0;
                    transitionAction.maskEnd = (long) (transition.duration * 1000);
                    transitionAction.transformParams = params;
                    compositeTransitionAction.sceneAction = transitionAction;
                }
            } else {
                // current clip is a video
                if (transition.preConfig != null) {
                    SceneTransitionAction transitionAction = (SceneTransitionAction) transition.preConfig.copy();
                    transitionAction.blendPath = op.getPath();
                    transitionAction.isBlendVideo = true;
                    // For a video, the blended part runs from the clip's end time to the
                    // transition length after it.
                    transitionAction.blendStart = op.getEnd();
                    transitionAction.blendEnd = (long) (transitionAction.blendStart + transition.duration * 1000);
                    transitionAction.maskStart = 0;
                    transitionAction.maskEnd = (long) (transition.duration * 1000);
                    compositeTransitionAction.sceneAction = transitionAction;
                }
            }
            compositeTransitionAction.priority = 7000;
            compositeTransitionAction.begin = accDuration;
            // The transition starts where the current clip ends and lasts its duration plus 100;
            // e.g. a clip ending at 4000 with a 0.5 s transition spans 4000 to 4600.
            compositeTransitionAction.end = (long) (compositeTransitionAction.begin + transition.duration * 1000) + 100;
            if (transition.preConfig != null) {
                compositeTransitionAction.sceneAction.setTrailingActions(TimelineUtils.copyEffects(transition.wholeEffects));
                compositeTransitionAction.sceneAction.setLeadingActions(TimelineUtils.copyEffects(transition.preEffects));
                compositeTransitionAction.sceneAction.setOverlayActions(TimelineUtils.copyEffects(transition.postEffects));
            }
            if (transition.postConfig != null) {
                BlendAction blendAction = (BlendAction) transition.postConfig.copy();
                compositeTransitionAction.blendAction = blendAction;
            }
            final BaseEffect effect = compositeTransitionAction;
            // The mirrored copy is added with the original as a pair and kept in transitionEffects
            // for later removal.
            final CompositeTransitionAction mirrorEffect = (CompositeTransitionAction) compositeTransitionAction.copy();
            transitionEffects.add(effect);
            transitionEffects.add(mirrorEffect);
            engine.addEffect(effect, mirrorEffect);
        }
    }

    /**
     * Places the template watermark at the end of the timeline: each sticker is shifted so the
     * watermark ends at the total duration, and is added with a mirror copy at priority 6000.
     */
    private void setupWatermark(EffectConfig config, FrameStyle style) {
        long duration = totalDuration(playlist);
        // Template-driven styles use the FrameStyle duration, otherwise the playlist sum.
        if (TimelineUtils.hasSourcePaths(style)) {
            duration = style.getDuration();
        }
        for (BaseEffect effect : overlayEffects) {
            engine.removeEffect(effect, true);
        }
        overlayEffects.clear();

        // No watermark is added for timelines of 4000 or less.
        if (config != null && config.watermark != null &&
                !config.watermark.runtimeEffects.isEmpty() && duration > 4000) {
            // For a 10000 timeline and a 2 s watermark, stickers are shifted by 8000.
            long start = (long) (duration - config.watermark.duration * 1000);
            for (BaseEffect stickerEffect : config.watermark.runtimeEffects) {
                final BaseEffect effect = stickerEffect.copy();
                effect.begin += start;
                effect.end += start;
                effect.priority = 6000;
                BaseEffect mirror = effect.copy();
                overlayEffects.add(effect);
                overlayEffects.add(mirror);
                engine.addEffect(effect, mirror);
            }
        }
    }

    /**
     * Templates without a filter id return early, so any earlier template filter pair stays
     * installed. Otherwise the pair is rebuilt from the template filter's begin time (times 1000)
     * to Long.MAX_VALUE.
     */
    private void setupFilter(EffectConfig config) {
        if (config == null || config.filter == null || config.filter.filterId == null) {
            return;
        }

        engine.removeEffect(filterEffect, true);
        filterEffect = null;
        engine.removeEffect(filterEffectResult, true);
        filterEffectResult = null;

        FilterRef f = config.filter;
        filterEffect = new FilterIdEffect(f.filterId);
        filterEffect.priority = 3000;
        filterEffect.begin = (long) (f.begin * 1000);
        filterEffect.end = Long.MAX_VALUE;

        filterEffectResult = (FilterIdEffect) filterEffect.copy();
        // If updateFilter has installed an override, the override is added again instead of the
        // template pair.
        synchronized (filterLock) {
            if (filterOverride == null) {
                engine.addEffect(filterEffect, filterEffectResult);
            } else {
                engine.addEffect(filterOverride, null);
            }
        }
    }

    /**
     * Compares in whole seconds, so moments wins ties like 15400 vs 15900; it also wins when both
     * durations are at or below the MOMENTS value.
     */
    public boolean isLongerThan(long momentsDuration, long intactDuration) {
        return momentsDuration / 1000 >= intactDuration / 1000 || (momentsDuration <= ClipUtils.ClipMode.MOMENTS.value
                && intactDuration <= ClipUtils.ClipMode.MOMENTS.value);
    }

    /**
     * Apart from onPrepareStart, which runs on the caller's thread before parsing, every callback
     * is posted to the UI thread by this class.
     */
    public static interface ControllerListener {
        void onPrepareStart();

        /**
         * Both durations are reported before prepare picks one, and also when prepare later ends
         * with ERROR_DURATION_INVALID.
         */
        void onDurationReady(long momentsDuration, long intactDuration);

        /**
         * size is the template width and height from the parsed config; sources is the list just
         * sent to the engine.
         */
        void onSizeReady(int[] size, List<Material> sources);

        void onError(int errorCode, String msg);

        void onRenderEnd();
    }
}
