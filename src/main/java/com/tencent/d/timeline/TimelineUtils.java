/*
 * Turns a list of media items plus template configs into timeline segments, and prepares and
 * post-processes those lists. buildTimeline first runs collectDurations on a copy of the configs
 * to record each item's show-phase end time. It then walks the same config sequence again: repeat
 * configs cycle, and non-repeat configs are removed from the caller's list. For each item,
 * buildTracks turns the in, show and out phases' TrackItems into keyframes through one effect
 * factory per keyframe kind, and fillGaps bridges the holes between them. Other helpers run before
 * this (insert template clips, merge adjacent type 2 items, normalize or trim durations) or after
 * it (wrap segments as DynamicStickerEffect, trim segments, build filler clips). Several of them
 * modify the MediaItem or MediaSegment objects they receive instead of copying them.
 */
package com.tencent.d.timeline;

import android.text.TextUtils;

import com.tencent.effect.factory.EffectFactory;
import com.tencent.effect.factory.OpacityEffectFactory;
import com.tencent.effect.factory.PositionEffectFactory;
import com.tencent.effect.factory.RotationEffectFactory;
import com.tencent.effect.factory.ScaleEffectFactory;
import com.tencent.ptu.common.utils.PathResolver;
import com.tencent.ptu.media.model.Material;
import com.tencent.ptu.xffects.utils.AssetUtils;
import com.tencent.ptu.xffects.common.AppEnvironment;
import com.tencent.ptu.xffects.common.ClipUtils;
import com.tencent.ptu.xffects.effects.layer.BaseEffect;
import com.tencent.ptu.xffects.effects.layer.DynamicStickerEffect;
import com.tencent.ptu.xffects.effects.layer.PointKeyframe;
import com.tencent.ptu.xffects.effects.layer.RangeKeyframe;
import com.tencent.ptu.xffects.effects.layer.ScalarKeyframe;
import com.tencent.ptu.xffects.effects.layer.TimedItem;
import com.tencent.ptu.xffects.effects.layer.ValueKeyframe;
import com.tencent.ptu.xffects.model.FrameStyle;
import com.tencent.ptu.xffects.model.MediaItem;
import com.tencent.ptu.xffects.model.MediaSegment;
import com.tencent.ptu.xffects.model.gson.ForegroundLayer;
import com.tencent.ptu.xffects.model.gson.LayerBase;
import com.tencent.ptu.xffects.model.gson.TemplateConfig;
import com.tencent.ptu.xffects.model.gson.TrackItem;
import com.tencent.ttpic.device.DeviceUtils;
import com.tencent.vtool.SoftVideoDecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TimelineUtils {

    /**
     * Four 2D vertices in clip space, ordered bottom left, upper left, upper right, bottom right,
     * so they can be drawn as one four-vertex quad.
     */
    public static final float[] QUAD_VERTICES = new float[]{
                    -1.0f, -1.0f, // bottom left
                    -1.0f, 1.0f, // upper left
                    1.0f, 1.0f, // upper right
                    1.0f, -1.0f, // bottom right
    };
    /**
     * Pairs index by index with QUAD_VERTICES: the bottom-left vertex takes texture (0,1) and the
     * upper-left takes (0,0), so the image is flipped vertically.
     */
    public static final float[] QUAD_TEXCOORDS = new float[]{
                    0.0f, 1.0f, // vertical flip of the Y axis
                    0.0f, 0.0f,
                    1.0f, 0.0f,
                    1.0f, 1.0f,
    };

    /**
     * 填充每条时间线中相邻关键帧之间的空白
     */
    public static void fillGaps(List<MediaSegment> timelines) {
        // A null list is ignored. Each call below rewrites a different keyframe list of the
        // segment, so their order does not change the result.
        if (null != timelines) {
            for (MediaSegment timeLine : timelines) {
                fillGapsOfAudioTracks(timeLine);
                fillGapsOfImageTracks(timeLine);
                fillGapsOfTextTracks(timeLine);
                fillGapsOfStickerTracks(timeLine);
            }
        }
    }

    /**
     * Rebuilds the range keyframe list, adding a bridging keyframe wherever one keyframe ends
     * before the next starts. Example: [0,1000] then [1500,2000] gains [1000,1500] between them.
     * Overlapping neighbours are left unchanged, and the list is assumed to be in time order. An
     * empty list is never replaced; the size check also keeps the last-element read from using
     * index -1.
     */
    private static void fillGapsOfImageTracks(MediaSegment timeLine) {
        List<RangeKeyframe> list = new ArrayList<>(timeLine.getRangeKeyframes().size());
        List<RangeKeyframe> keyFrames = timeLine.getRangeKeyframes();
        if (keyFrames.size() > 0) {
            for (int i = 0; i < keyFrames.size() - 1; i++) {
                RangeKeyframe one = keyFrames.get(i);
                RangeKeyframe other = keyFrames.get(i + 1);
                list.add(one);
                if (one.getEndTime() < other.getStartTime()) {
                    // The bridge starts from the previous keyframe's end value, so the motion
                    // holds where the previous keyframe finished until the next one begins.
                    RangeKeyframe gapKeyframe = one.copy();
                    gapKeyframe.setStartTime(one.getEndTime());
                    gapKeyframe.setEndTime(other.getStartTime());
                    gapKeyframe.setStartValue(one.getEndValue());
                    list.add(gapKeyframe);
                }
            }
            list.add(keyFrames.get(keyFrames.size() - 1));
            // Drops every zero-length item, original or bridge, before the list is stored back on
            // the segment.
            removeEmptySegments(list);
            timeLine.setRangeKeyframes(list);
        }
    }

    /**
     * Same bridging as fillGapsOfImageTracks, applied to the segment's point keyframes; the bridge
     * starts at the previous keyframe's end point.
     */
    private static void fillGapsOfAudioTracks(MediaSegment timeLine) {
        List<PointKeyframe> list = new ArrayList<>(timeLine.getPointKeyframes().size());
        List<PointKeyframe> keyFrames = timeLine.getPointKeyframes();
        if (keyFrames.size() > 0) {
            for (int i = 0; i < keyFrames.size() - 1; i++) {
                PointKeyframe one = keyFrames.get(i);
                PointKeyframe other = keyFrames.get(i + 1);
                list.add(one);
                if (one.getEndTime() < other.getStartTime()) {
                    PointKeyframe gapKeyframe = one.copy();
                    gapKeyframe.setStartTime(one.getEndTime());
                    gapKeyframe.setEndTime(other.getStartTime());
                    gapKeyframe.setStartPoint(one.getEndPoint());
                    list.add(gapKeyframe);
                }
            }
            list.add(keyFrames.get(keyFrames.size() - 1));
            removeEmptySegments(list);
            timeLine.setPointKeyframes(list);
        }
    }

    /**
     * Same bridging as fillGapsOfImageTracks, applied to the scalar keyframes.
     */
    private static void fillGapsOfTextTracks(MediaSegment timeLine) {
        List<ScalarKeyframe> list = new ArrayList<>(timeLine.getScalarKeyframes().size());
        List<ScalarKeyframe> keyFrames = timeLine.getScalarKeyframes();
        if (keyFrames.size() > 0) {
            for (int i = 0; i < keyFrames.size() - 1; i++) {
                ScalarKeyframe one = keyFrames.get(i);
                ScalarKeyframe other = keyFrames.get(i + 1);
                list.add(one);
                if (one.getEndTime() < other.getStartTime()) {
                    ScalarKeyframe gapKeyframe = one.copy();
                    gapKeyframe.setStartTime(one.getEndTime());
                    gapKeyframe.setEndTime(other.getStartTime());
                    gapKeyframe.setStartValue(one.getEndValue());
                    list.add(gapKeyframe);
                }
            }
            list.add(keyFrames.get(keyFrames.size() - 1));
            removeEmptySegments(list);
            timeLine.setScalarKeyframes(list);
        }
    }

    /**
     * Same bridging as fillGapsOfImageTracks, applied to the value keyframes.
     */
    private static void fillGapsOfStickerTracks(MediaSegment timeLine) {
        List<ValueKeyframe> list = new ArrayList<>(timeLine.getValueKeyframes().size());
        List<ValueKeyframe> keyFrames = timeLine.getValueKeyframes();
        if (keyFrames.size() > 0) {
            for (int i = 0; i < keyFrames.size() - 1; i++) {
                ValueKeyframe one = keyFrames.get(i);
                ValueKeyframe other = keyFrames.get(i + 1);
                list.add(one);
                if (one.getEndTime() < other.getStartTime()) {
                    ValueKeyframe gapKeyframe = one.copy();
                    gapKeyframe.setStartTime(one.getEndTime());
                    gapKeyframe.setEndTime(other.getStartTime());
                    gapKeyframe.setStartValue(one.getEndValue());
                    list.add(gapKeyframe);
                }
            }
            list.add(keyFrames.get(keyFrames.size() - 1));
            removeEmptySegments(list);
            timeLine.setValueKeyframes(list);
        }
    }

    /**
     * Removes items whose start equals their end. It removes through the iterator because calling
     * list.remove inside a for-each loop would throw ConcurrentModificationException.
     */
    private static void removeEmptySegments(List<? extends TimedItem> list) {
        Iterator<? extends TimedItem> iterator = list.iterator();
        while (iterator.hasNext()) {
            TimedItem item = iterator.next();
            if (item.getStartTime() == item.getEndTime()) {
                iterator.remove();
            }
        }
    }

    /**
     * Returns an empty list when either input is null or empty. Otherwise it builds one segment
     * per media item, in media order. It removes non-repeat configs from the caller's configs list
     * and may change the end time of type 2 items.
     */
    public static List<MediaSegment> buildTimeline(List<MediaItem> mediaList, List<TemplateConfig> configs, String dataPath) {
        List<MediaSegment> timelines = new ArrayList<>();
        if (!PathResolver.isEmpty(mediaList) && !PathResolver.isEmpty(configs)) {
            // Each item's show-phase end time must exist before the loop, because the phase-out
            // tracks of item i read durations at index i and at other indexes. collectDurations
            // walks a copy of the configs, so its pairing matches this loop's.
            List<Long> durations = collectDurations(mediaList, configs);
            int index = 0;
            int count = mediaList.size();
            for (int i = 0; i < count; i++) {
                MediaItem media = mediaList.get(i);
                // Once index falls outside configs, the item gets an empty segment: size 0, blank
                // layers, no keyframes. Its own duration is appended to durations.
                if (PathResolver.indexOutOfBounds(configs, index)) {
                    timelines.add(new MediaSegment(media, 0, 0, new ForegroundLayer(), new LayerBase(), 0, dataPath));
                    durations.add(media.getDuration());
                } else {
                    TemplateConfig config = configs.get(index);
                    // A repeat config stays in the list and index moves to the next one
                    // cyclically. A non-repeat config is removed, so the same index then points at
                    // the following config. Example: configs [R, N] pair item 0 with R (index
                    // becomes 1) and item 1 with N. The list then holds only R, and index 1 is out
                    // of range.
                    if (config.isRepeat()) {
                        index = (index + 1) % configs.size();
                    } else {
                        configs.remove(index);
                    }
                    // photoDuration is multiplied by 1000 and added to the start time. Example:
                    // start 0 and photoDuration 2.5 give an end of 2500.
                    if (media.getType() == 2) {
                        // 图片素材的结束时间按模板的图片时长（秒）重新设置
                        media.setEndTime((long) (media.getStartTime() + config.photoDuration * 1000));
                    }
                    MediaSegment timeLine = new MediaSegment(media, config.width, config.height,
                                                             config.foreground, config.screen,
                                                             config.zIndex, dataPath);
                    timeLine.setBackgroundMode(config.backgroundMode);
                    // The last flag is false only for the final item, so the last segment never
                    // gets phase-out keyframes. Each of the four calls runs buildTracks again with
                    // its own factory.
                    timeLine.setPointKeyframes(collectAudioTracks(i, durations, config, media, i < mediaList.size() - 1));
                    timeLine.setRangeKeyframes(collectImageTracks(i, durations, config, media, i < mediaList.size() - 1));
                    timeLine.setScalarKeyframes(collectTextTracks(i, durations, config, media, i < mediaList.size() - 1));
                    timeLine.setValueKeyframes(collectStickerTracks(i, durations, config, media, i < mediaList.size() - 1));
                    // Track start and end come from the show phase alone. The segment's own start
                    // and end, below, come from the first and last point keyframes across all
                    // collected phases.
                    timeLine.setTrackStart(computeTrackStart(i, durations, config, media));
                    timeLine.setTrackEnd(computeTrackEnd(i, durations, config, media));
                    // Read before fillGaps runs. That is harmless here because bridges only fall
                    // between existing keyframes.
                    timeLine.setStartTime(startOfFirst(timeLine.getPointKeyframes()));
                    timeLine.setEndTime(endOfLast(timeLine.getPointKeyframes()));
                    timelines.add(timeLine);
                }
            }
            // Gap filling runs once all segments exist.
            fillGaps(timelines);
        }
        return timelines;
    }

    /**
     * Mirrors buildTimeline's config selection on a copy, so no config is consumed. For each item
     * it records the show-phase end from computeTrackEnd, or the item's own duration when no
     * config remains.
     */
    private static List<Long> collectDurations(List<MediaItem> materials, List<TemplateConfig> templates) {
        List<TemplateConfig> templateList = new ArrayList<>(templates);
        List<Long> durations = new ArrayList<>();
        int index = 0;
        int mediaCount = materials.size();
        for (int i = 0; i < mediaCount; i++) {
            MediaItem media = materials.get(i);
            if (PathResolver.indexOutOfBounds(templateList, index)) {
                durations.add(media.getDuration());
            } else {
                TemplateConfig config = templateList.get(index);
                if (config.isRepeat()) {
                    index++;
                    index = index % templateList.size();
                } else {
                    templateList.remove(index);
                }
                // The end time is set before computeTrackEnd, so the buildTracks fallback that
                // reads media.getDuration() sees the new end.
                if (media.getType() == 2) {
                    // 图片素材的结束时间按模板的图片时长（秒）重新设置
                    media.setEndTime((long) (media.getStartTime() + config.photoDuration * 1000));
                }
                // When this runs, durations holds only entries 0 to i-1. A show track of item i
                // with refPart -1 and beginTime 200 therefore starts at durations[i-1] + 200.
                durations.add(computeTrackEnd(i, durations, config, media));
            }
        }
        return durations;
    }

    /**
     * Uses list order, not a minimum. A null or empty list gives 0.
     */
    private static long startOfFirst(List<PointKeyframe> list) {
        return null != list && list.size() > 0 ? list.get(0).getStartTime() : 0;
    }

    /**
     * Takes the last element's end time, not the largest. A null or empty list gives 0.
     */
    private static long endOfLast(List<PointKeyframe> list) {
        return null != list && list.size() > 0 ? list.get(list.size() - 1).getEndTime() : 0;
    }

    /**
     * Builds only the show-phase tracks with a PositionEffectFactory and returns the start of the
     * first PointKeyframe among them. It returns 0 if there is none or if an argument is null.
     */
    private static long computeTrackStart(int index, List<Long> durations, TemplateConfig config, MediaItem media) {
        if (null == config || null == media || null == durations) {
            return 0;
        }
        long start = 0;
        List<TimedItem> keyFrames = buildTracks(index, durations, config, media, new PositionEffectFactory(), false, true, false);
        for (TimedItem item : keyFrames) {
            if (item instanceof PointKeyframe) {
                start = item.getStartTime();
                break;
            }
        }
        return start;
    }

    /**
     * Returns the largest end time among the show-phase PointKeyframes. Because the search starts
     * at 0, a negative or missing result comes back as 0.
     */
    private static long computeTrackEnd(int index, List<Long> durations, TemplateConfig config, MediaItem media) {
        if (null == config || null == media || null == durations) {
            return 0;
        }
        long end = 0;
        List<TimedItem> keyFrames = buildTracks(index, durations, config, media, new PositionEffectFactory(), false, true, false);
        for (TimedItem item : keyFrames) {
            if (item instanceof PointKeyframe && item.getEndTime() > end) {
                end = item.getEndTime();
            }
        }
        return end;
    }

    /**
     * Builds the in and show phases, plus the out phase when asked, with a ScaleEffectFactory.
     * Only RangeKeyframe results are kept, in phase order.
     */
    private static List<RangeKeyframe> collectImageTracks(int index, List<Long> durations, TemplateConfig config, MediaItem media, boolean collectPhaseOut) {
        List<RangeKeyframe> keyFrames = new ArrayList<>();
        if (null != config && null != media && null != durations) {
            List<TimedItem> allKeyFrames = buildTracks(index, durations, config, media, new ScaleEffectFactory(), true, true, collectPhaseOut);
            for (TimedItem item : allKeyFrames) {
                if (item instanceof RangeKeyframe) {
                    keyFrames.add((RangeKeyframe) item);
                }
            }
        }
        return keyFrames;
    }

    /**
     * Same as collectImageTracks, using a PositionEffectFactory and keeping PointKeyframes.
     */
    private static List<PointKeyframe> collectAudioTracks(int index, List<Long> durations, TemplateConfig config, MediaItem media, boolean collectPhaseOut) {
        List<PointKeyframe> keyFrames = new ArrayList<>();
        if (null != config && null != media && null != durations) {
            List<TimedItem> allKeyFrames = buildTracks(index, durations, config, media, new PositionEffectFactory(), true, true, collectPhaseOut);
            for (TimedItem item : allKeyFrames) {
                if (item instanceof PointKeyframe) {
                    keyFrames.add((PointKeyframe) item);
                }
            }
        }
        return keyFrames;
    }

    /**
     * Same as collectImageTracks, using a RotationEffectFactory and keeping ScalarKeyframes.
     */
    private static List<ScalarKeyframe> collectTextTracks(int index, List<Long> durations, TemplateConfig config, MediaItem media, boolean collectPhaseOut) {
        List<ScalarKeyframe> keyFrames = new ArrayList<>();
        if (null != config && null != media && null != durations) {
            List<TimedItem> allKeyFrames = buildTracks(index, durations, config, media, new RotationEffectFactory(), true, true, collectPhaseOut);
            for (TimedItem item : allKeyFrames) {
                if (item instanceof ScalarKeyframe) {
                    keyFrames.add((ScalarKeyframe) item);
                }
            }
        }
        return keyFrames;
    }

    /**
     * Same as collectImageTracks, using an OpacityEffectFactory and keeping ValueKeyframes.
     */
    private static List<ValueKeyframe> collectStickerTracks(int index, List<Long> durations, TemplateConfig config, MediaItem media, boolean collectPhaseOut) {
        List<ValueKeyframe> keyFrames = new ArrayList<>();
        if (null != config && null != media && null != durations) {
            List<TimedItem> allKeyFrames = buildTracks(index, durations, config, media, new OpacityEffectFactory(), true, true, collectPhaseOut);
            for (TimedItem item : allKeyFrames) {
                if (item instanceof ValueKeyframe) {
                    keyFrames.add((ValueKeyframe) item);
                }
            }
        }
        return keyFrames;
    }

    /**
     * Creates one TimedItem per TrackItem through factory.create, with absolute times, in phase
     * order in, show, out. durations holds the show-phase end of each item by position, and index
     * is the current item's position. A negative refPart makes a track's time relative to an
     * earlier item's entry.
     */
    private static List<TimedItem> buildTracks(int index, List<Long> durations, TemplateConfig config, MediaItem media,
                    EffectFactory factory, boolean collectPhaseIn, boolean collectPhaseShow, boolean collectPhaseOut) {
        List<TimedItem> keyFrames = new ArrayList<>();
        if (collectPhaseIn && null != config.phaseIn) {
            List<TrackItem> tracks = config.phaseIn.tracks;
            if (null != tracks) {
                for (TrackItem track : tracks) {
                    TimedItem item = factory.create(track);
                    long start = 0;
                    // In the in phase, the start is beginTime, plus durations[refPart+index] when
                    // refPart is negative and that entry exists. Example: index 3, refPart -1,
                    // beginTime 100 and durations[2]=5000 give a start of 5100.
                    int refIndex = track.refPart + index;
                    start += track.getBeginTime();
                    if (track.refPart < 0 && !PathResolver.indexOutOfBounds(durations, refIndex)) {
                        start += durations.get(refIndex);
                    }
                    // The start is stored first because the fallback end below reads it back from
                    // the item.
                    item.setStartTime(start);
                    long end = 0;
                    // A non-negative duration is relative to the start: 5100 plus 800 gives 5900.
                    // A negative duration means the end is durations[assetOffset+index], taken as
                    // an absolute time. If that is not available, the end is the start plus the
                    // media's own duration.
                    if (track.getDuration() >= 0) {
                        end = track.getDuration() + start;
                    } else {
                        int offsetIndex = track.assetOffset + index;
                        if (track.refPart < 0 && !PathResolver.indexOutOfBounds(durations, offsetIndex)) {
                            end = durations.get(offsetIndex);
                        } else {
                            end = item.getStartTime() + media.getDuration();
                        }
                    }
                    item.setEndTime(end);
                    keyFrames.add(item);
                }
            }
        }
        // The show phase uses exactly the in-phase timing rules.
        if (collectPhaseShow && null != config.phaseShow) {
            List<TrackItem> tracks = config.phaseShow.tracks;
            if (null != tracks) {
                for (TrackItem track : tracks) {
                    TimedItem item = factory.create(track);
                    long start = 0;
                    int refIndex = track.refPart + index;
                    start += track.getBeginTime();
                    if (track.refPart < 0 && !PathResolver.indexOutOfBounds(durations, refIndex)) {
                        start += durations.get(refIndex);
                    }
                    item.setStartTime(start);
                    long end = 0;
                    if (track.getDuration() >= 0) {
                        end = track.getDuration() + start;
                    } else {
                        int offsetIndex = track.assetOffset + index;
                        if (track.refPart < 0 && !PathResolver.indexOutOfBounds(durations, offsetIndex)) {
                            end = durations.get(offsetIndex);
                        } else {
                            end = item.getStartTime() + media.getDuration();
                        }
                    }
                    item.setEndTime(end);
                    keyFrames.add(item);
                }
            }
        }
        // Out-phase tracks are placed from durations[refPart+index] for any refPart. When that
        // index is past the end, the last entry is used; when it is 0 or below and out of range,
        // the start stays 0. Example: index 0, refPart 0, durations[0]=4000 and beginTime -300
        // give a start of 3700.
        if (collectPhaseOut && null != config.phaseOut) {
            List<TrackItem> tracks = config.phaseOut.tracks;
            if (null != tracks) {
                for (TrackItem track : tracks) {
                    TimedItem item = factory.create(track);
                    long start = 0;
                    int refIndex = track.refPart + index;
                    if (!PathResolver.indexOutOfBounds(durations, refIndex)) {
                        start = durations.get(refIndex);
                    } else if (refIndex > 0) {
                        start = durations.get(durations.size() - 1);
                    }
                    start += track.getBeginTime();
                    item.setStartTime(start);
                    // The end is always start plus duration, with no special case for a negative
                    // duration.
                    long end = start;
                    end += track.getDuration();
                    item.setEndTime(end);
                    keyFrames.add(item);
                }
            }
        }
        return keyFrames;
    }

    /**
     * Produces one DynamicStickerEffect per segment, in the same order. A null list gives an empty
     * list.
     */
    public static List<DynamicStickerEffect> wrapTimelines(List<MediaSegment> timelines) {
        List<DynamicStickerEffect> effects = new ArrayList<>();
        if (null != timelines) {
            for (MediaSegment timeLine : timelines) {
                effects.add(new DynamicStickerEffect(timeLine));
            }
        }
        return effects;
    }

    /**
     * Same as wrapTimelines, also passing the output width and height to each effect.
     */
    public static List<DynamicStickerEffect> wrapTimelinesWithRange(List<MediaSegment> timelines, int outWidth, int outHeight) {
        List<DynamicStickerEffect> effects = new ArrayList<>();
        if (null != timelines) {
            for (MediaSegment timeLine : timelines) {
                effects.add(new DynamicStickerEffect(timeLine, outWidth, outHeight));
            }
        }
        return effects;
    }

    /**
     * Low-end devices use a different asset. The asset is copied into the external cache directory
     * only when no file exists there yet, and the copy happens even when no clips are returned.
     */
    public static List<Material> buildDummyClips(FrameStyle frameStyle) {
        String dummyPath = "video/vdummy.mp4";
        final boolean isLowEndDevice = DeviceUtils.isLowEndDevice(AppEnvironment.getAppContext()) || DeviceUtils.isVeryLowEndDevice();
        if (isLowEndDevice) {
            dummyPath = "video/vdummy_low_fps.mp4";
        }
        File dummyFile = new File(AppEnvironment.getAppContext().getExternalCacheDir(), dummyPath);
        if (!dummyFile.exists()) {
            AssetUtils.copyAssets(dummyPath, dummyFile.getAbsolutePath());
        }
        List<Material> dummyClips = new ArrayList<>();
        // Without tracks the result is empty. Otherwise the filler clips cover the time up to the
        // end of the last track effect.
        if (hasSourcePaths(frameStyle)) {
            long duration = getTimelineEnd(frameStyle.tracks);

            MediaItem dummyClip = new MediaItem(dummyFile.getAbsolutePath(), 1, 0, 4000, 320, 320, 0);
            // A "movie" foreground replaces the default clip with the probed foreground file, so
            // the filler then repeats that file's length and size.
            if (null != frameStyle.foreground) {
                if (frameStyle.foreground.type.equals("movie")) {
                    String videoPath = frameStyle.getDataPath() + File.separator + frameStyle.foreground.file;
                    videoPath = ClipUtils.resolveAssetPath(videoPath, frameStyle.foreground.file);
                    dummyClip = ClipUtils.probeVideo(videoPath);
                }
            }
            // Whole repeats of the clip use the same Material instance over and over. Any
            // remainder becomes one shorter clip. Example: duration 10000 and a 4000 clip give two
            // full clips plus one 2000 clip.
            long clipCount = duration / dummyClip.getDuration();
            Material clipItem = new Material(dummyClip.getPath(), 0, dummyClip.getDuration(),
                                             dummyClip.getWidth(), dummyClip.getHeight(), 1,
                                             0);
            for (int i = 0; i < clipCount; i++) {
                dummyClips.add(clipItem);
            }
            long remain = duration % dummyClip.getDuration();
            if (remain > 0) {
                clipItem = new Material(dummyClip.getPath(), 0, remain,
                                        dummyClip.getWidth(), dummyClip.getHeight(), 1,
                                        0);
                dummyClips.add(clipItem);
            }

            // An odd count is made even by splitting off the last 500 of the first clip. In the
            // example, [0,4000] becomes [0,3500] and [3500,4000], giving four clips.
            if (dummyClips.size() % 2 == 1) {
                // 素材数为奇数时，把第一段拆成两段，使素材数变为偶数
                Material tempClip = dummyClips.remove(0);// 拿出第一个
                Material cutClip1 = new Material(tempClip.getPath(), tempClip.getStartTime(),
                                                 tempClip.getEndTime() - 500, tempClip.getWidth(), tempClip.getHeight(),
                                                 1, tempClip.getLayer());
                Material cutClip2 = new Material(tempClip.getPath(), tempClip.getEndTime() - 500, tempClip.getEndTime(),
                                                 tempClip.getWidth(), tempClip.getHeight(), 1,
                                                 tempClip.getLayer());
                dummyClips.add(0, cutClip1);
                dummyClips.add(1, cutClip2);
            }
        }
        return dummyClips;
    }

    /**
     * Reads only the last effect's model and the end of its last point keyframe, so the result
     * depends on list order rather than on the latest end. A null or empty list, or an empty
     * keyframe list, gives 0.
     */
    public static long getTimelineEnd(List<DynamicStickerEffect> effectList) {
        if (effectList == null || effectList.size() == 0) {
            return 0;
        } else {
            MediaSegment lastTimeLine = effectList.get(effectList.size() - 1).getModel();
            List<PointKeyframe> keyFrames = lastTimeLine.getPointKeyframes();
            if (null != keyFrames && keyFrames.size() != 0) {
                return keyFrames.get(keyFrames.size() - 1).getEndTime();
            } else {
                return 0;
            }
        }
    }

    /**
     * Returns a new list holding effect.copy() of each element, in order. A null list gives an
     * empty list.
     */
    public static List<BaseEffect> copyEffects(List<BaseEffect> effectList) {
        List<BaseEffect> effects = new ArrayList<>();
        if (null != effectList) {
            for (BaseEffect effect : effectList) {
                effects.add(effect.copy());
            }
        }
        return effects;
    }

    /**
     * True only for a non-null style whose tracks PathResolver does not report as empty.
     */
    public static boolean hasSourcePaths(FrameStyle frameStyle) {
        if (frameStyle == null) {
            return false;
        }
        return !PathResolver.isEmpty(frameStyle.tracks);
    }

    /**
     * 合并连续的相同的图片素材
     */
    public static List<MediaItem> mergeAdjacentClips(List<MediaItem> clips) {
        // Type 1 items are always kept as they are. Any other item is merged only when the last
        // kept item is type 2 with the same non-null path. The merge changes the kept item in
        // place: its start becomes 0 and its end the sum of both durations. Example: A(0..2000)
        // then A(0..3000) become A(0..5000). Only direct neighbours merge, so A, B, A stays as
        // three items.
        List<MediaItem> processedClips = new ArrayList<>();
        if (null != clips) {
            for (int i = 0; i < clips.size(); i++) {
                MediaItem clip = clips.get(i);
                if (processedClips.isEmpty() || clip.getType() == 1) {
                    processedClips.add(clip);
                } else {
                    MediaItem lastAdded = processedClips.get(processedClips.size() - 1);
                    if (lastAdded.getType() == 2 && null != lastAdded.getPath()
                                    && lastAdded.getPath().equals(clip.getPath())) {
                        // 相同的图片素材，直接增长
                        long targetDuration = lastAdded.getDuration() + clip.getDuration();
                        lastAdded.setStartTime(0);
                        lastAdded.setEndTime(targetDuration);
                    } else {
                        processedClips.add(clip);
                    }
                }
            }
        }
        return processedClips;
    }

    /**
     * 插入模板中内置的视频素材
     */
    public static List<MediaItem> insertDecodedClips(List<MediaItem> materials, List<TemplateConfig> templates, String dataPath) {
        // A null materials list becomes an empty list. With null templates the input comes back
        // unchanged. Otherwise it walks a copy of the templates with the same repeat and remove
        // selection as buildTimeline. A config that names a file inserts a new clip built from
        // that file ahead of the current media.
        List<MediaItem> mediaList = materials;
        if (null == materials) {
            mediaList = new ArrayList<>();
        }
        if (null != templates) {
            List<MediaItem> resultMediaList = new ArrayList<>();
            List<TemplateConfig> templateList = copyList(templates);
            int index = 0;
            int repeatInserts = 0;
            int count = mediaList.size();
            for (int i = 0; i < count; i++) {
                TemplateConfig config = null;
                if (PathResolver.indexOutOfBounds(templateList, index)) {
                    resultMediaList.add(mediaList.get(i));
                } else {
                    config = templateList.get(index);
                    if (config.isRepeat()) {
                        index++;
                        index = index % templateList.size();
                    } else {
                        templateList.remove(index);
                    }
                    // repeatInserts counts repeat configs that inserted in a row, and the count is
                    // compared with templateList.size(). Without this limit, a list made only of
                    // repeat configs that all name a file would insert forever, because i never
                    // advances.
                    if (!TextUtils.isEmpty(config.file)
                                    && !(config.isRepeat() && repeatInserts >= templateList.size())) {
                        if (config.isRepeat()) {
                            repeatInserts++;
                        }
                        String path = dataPath + File.separator + config.file;
                        path = ClipUtils.resolveAssetPath(path, config.file);
                        MediaItem item = new MediaItem(path, 1, 0, 0);
                        // The decoder is used only to read width, height, rotation and duration,
                        // and is released right after.
                        SoftVideoDecoder sv = new SoftVideoDecoder(item.getPath());
                        ClipUtils.applyVideoSize(item, sv.getWidth(), sv.getHeight(), sv.getRotation());
                        long duration = sv.getDuration();
                        ClipUtils.applyClipTimes(item, duration, 500);
                        sv.release();
                        resultMediaList.add(item);
                        // 插入的素材不占用当前位置，当前素材留到下一轮再处理
                        i--;
                    } else {
                        // Adding the media ends a run of repeat inserts, so the counter starts
                        // again at 0.
                        repeatInserts = 0;
                        resultMediaList.add(mediaList.get(i));
                    }
                }
            }
            mediaList = resultMediaList;
        }
        return mediaList;
    }

    /**
     * Builds a new list holding the same TemplateConfig objects. Callers can remove entries
     * without touching the original list, but changes to a config are shared.
     */
    public static List<TemplateConfig> copyList(List<TemplateConfig> templates) {
        List<TemplateConfig> templateList = new ArrayList<>();
        if (null != templates) {
            for (TemplateConfig config : templates) {
                templateList.add(config);
            }
        }
        return templateList;
    }

    /**
     * Keeps items while the running total stays at or under the target. The first item to cross
     * the target is cut to the part that still fits, if that part is over 1000; otherwise it is
     * dropped. The loop then stops. Example: target 10000 and three 4000 items give 4000, 4000,
     * then the third cut to 2000 by changing its end time in place.
     */
    public static List<MediaItem> trimToDuration(List<MediaItem> items, long targetDuration) {
        List<MediaItem> trimmedItems = new ArrayList<>();
        if (null != items) {
            long aggregatedDuration = 0;
            for (MediaItem item : items) {
                aggregatedDuration += item.getDuration();
                if (aggregatedDuration <= targetDuration) {
                    trimmedItems.add(item);
                } else {
                    long intersection = targetDuration - aggregatedDuration + item.getDuration();
                    // 剩余时长不超过一秒的素材直接丢弃
                    if (intersection > 1000) {
                        item.setEndTime(intersection + item.getStartTime());
                        trimmedItems.add(item);
                    }
                    break;
                }
            }
        }
        return trimmedItems;
    }

    /**
     * Walks segments in order and stops at the first one that starts at or after duration, so
     * segments are assumed to be sorted by start. Segments running past duration have their track
     * end and clip end clamped in place. The last kept segment is always marked trimmed, even if
     * it was not clamped.
     */
    public static List<MediaSegment> trimTracks(List<MediaSegment> timelines, long duration) {
        List<MediaSegment> resultList = new ArrayList<>();
        if (null != timelines) {
            for (MediaSegment timeLine : timelines) {
                if (timeLine.getStartTime() >= duration) {
                    break;
                }
                if (timeLine.getEndTime() > duration) {
                    timeLine.setTrackEnd(duration);
                    timeLine.setClipEnd(duration);
                }
                resultList.add(timeLine);
            }
            if (resultList.size() > 0) {
                resultList.get(resultList.size() - 1).markTrimmed();
            }
        }
        return resultList;
    }

    /**
     * Works on copies from copyClips, so the caller's items are not changed. Type 2 items get
     * their start raised to 0 if negative and their end set to 4000 if not positive, and always a
     * duration of 4000. Other items are measured with a decoder and dropped if the duration is not
     * positive.
     */
    public static List<MediaItem> normalizeClipDurations(List<MediaItem> items, long maxDuration) {
        List<MediaItem> normalizedItems = new ArrayList<>();
        List<MediaItem> clipItems = copyClips(items);
        List<MediaItem> invalidClips = new ArrayList<>();
        for (MediaItem clip : clipItems) {
            if (clip.getType() == 2) {
                if (clip.getStartTime() < 0) {
                    clip.setStartTime(0);
                }
                if (clip.getEndTime() <= 0) {
                    clip.setEndTime(4000);
                }
                clip.setDuration(4000);
                continue;
            }
            SoftVideoDecoder svd = null;
            try {
                svd = new SoftVideoDecoder(clip.getPath());
                long duration = svd.getDuration();
                if (duration <= 0) {
                    invalidClips.add(clip);
                    continue;
                }
                ClipUtils.applyClipTimes(clip, duration, 1000);
                clip.setDuration(duration);
            } finally {
                if (null != svd) {
                    svd.release();
                }
            }
        }
        clipItems.removeAll(invalidClips);
        if (!clipItems.isEmpty()) {
            long totalDuration = 0;
            for (MediaItem item : clipItems) {
                totalDuration += item.getDuration();
            }
            // Each clip's share of the total is applied to the smaller of maxDuration and the
            // total, with a floor of 1000. Example: 6000 and 2000 with a maximum of 4000 give 3000
            // and 1000. Because of the floor, the sum can exceed the target.
            float[] percentages = new float[clipItems.size()];
            for (int i = 0; i < clipItems.size(); i++) {
                float percentage = (float) clipItems.get(i).getDuration() / (float) totalDuration;
                percentages[i] = percentage;
            }
            long targetDuration = maxDuration < totalDuration ? maxDuration : totalDuration;
            long[] clipDurations = new long[clipItems.size()];
            for (int i = 0; i < percentages.length; i++) {
                clipDurations[i] = (long) (percentages[i] * targetDuration);
                if (clipDurations[i] < 1000) {
                    clipDurations[i] = 1000;
                }
            }
            for (int i = 0; i < clipItems.size(); i++) {
                MediaItem clip = clipItems.get(i);
                ClipUtils.adjustClipTimes(clip, 1000, clipDurations[i]);
                normalizedItems.add(clip);
            }
        }
        return normalizedItems;
    }

    /**
     * Returns a new list holding item.copy() of each item, in order. A null list gives an empty
     * list.
     */
    public static List<MediaItem> copyClips(List<MediaItem> items) {
        List<MediaItem> clips = new ArrayList<>();
        if (null != items) {
            for (MediaItem item : items) {
                clips.add(item.copy());
            }
        }
        return clips;
    }

    /**
     * Adds up getDuration() over all items. A null or empty list gives 0, and the long sum is not
     * checked for overflow.
     */
    public static long totalDuration(List<MediaItem> items) {
        long duration = 0;
        if (null != items) {
            for (MediaItem item : items) {
                duration += item.getDuration();
            }
        }
        return duration;
    }
}
