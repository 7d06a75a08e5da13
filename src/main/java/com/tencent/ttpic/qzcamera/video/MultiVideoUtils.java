/*
 * Trims, transcodes and joins a list of video clips into one output video, optionally with a
 * separately prepared audio track, and reports progress. trimAndConcatMultiVideo picks a common
 * output size. For each clip it then builds an Rx transcode task (TranscodeOnSubscribe calling
 * back into doTranscode) and, when audio is wanted, an audio task (AudioTranscodeFunc calling
 * createAudioTrack), and blocks until they finish. The per-clip files are collected in order, then
 * joined with FFmpeg and muxed into a persistent file. The static transcodeTask holds the running
 * transcoder future so that the error and interrupt paths can cancel it.
 */
package com.tencent.ttpic.qzcamera.video;

import com.tencent.component.utils.Pair;
import com.tencent.oscar.base.cache.CacheDirs;
import com.tencent.oscar.base.utils.DeviceUtils;
import com.tencent.oscar.base.utils.FileUtils;
import com.tencent.oscar.base.utils.Logger;
import com.tencent.ttpic.qzcamera.camerasdk.utils.CameraUtil;
import com.tencent.ttpic.qzcamera.data.VideoItem;
import com.tencent.ttpic.qzcamera.ffmpeg.FFmpegUtils;
import com.tencent.ttpic.qzcamera.transcoder.MediaTranscoder;
import com.tencent.ttpic.qzcamera.transcoder.format.OutputFormatStrategy;
import com.tencent.xffects.utils.FileCheckUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class MultiVideoUtils {

    private static final String TAG = "MultiVideoUtils";

    /**
     * Future of the transcode last started by doTranscode; the error and interrupt handlers in
     * runVideoAndAudioTasks and runVideoTask cancel it without interrupting and reset it to null.
     */
    private static Future<Void> transcodeTask;

    /**
     * Last overall percentage computed across all clips, written from the transcoder's progress
     * callback.
     */
    private static int progress = 0;

    /**
     * Wraps one clip's transcode as a cold Observable: nothing starts until it is subscribed, and
     * each subscription starts a new transcode through doTranscode.
     */
    private static Observable<String> createTranscodeObservable(String origin, String output,
            float ratio, OutputFormatStrategy strategy, int index,
            int count, ProgressCallback progressCallback) {
        return Observable.create(
                TranscodeOnSubscribe.createSubscribe(origin, output, ratio, strategy, index, count,
                        progressCallback));
    }

    /**
     * Starts an asynchronous transcode of origin into output and bridges the transcoder listener
     * to the Rx subscriber: completion emits the output path once and completes, and cancel or
     * failure ends with an error naming the source.
     */
    static void doTranscode(String origin, String output, float ratio,
            OutputFormatStrategy strategy, int index,
            int count, ProgressCallback progressCallback,
            Subscriber<? super String> subscriber) {
        try {
            transcodeTask = MediaTranscoder.getInstance().transcodeVideo(origin, output,
                    ratio, strategy, new MediaTranscoder.Listener() {
                        @Override
                        public void onTranscodeProgress(double progress) {
                            // The parameter progress shadows the static field, hence the qualified
                            // MultiVideoUtils.progress below.
                            Logger.d(TAG, String.format(
                                    "onTranscodeProgress: index %d, progress %f",
                                    index, progress));
                            // 对视频截取的进度来算
                            MultiVideoUtils.progress =
                                    (int) ((index + progress) / count * 100f);
                            // The formula treats progress as this clip's completed fraction added
                            // to its index, mapping it onto the whole batch: index 1, progress
                            // 0.5, count 4 gives 1.5 / 4 × 100 = 37. Values of 100 or more are
                            // reported as 99.
                            progressCallback.onProgress(MultiVideoUtils.progress >= 100 ? 99 : MultiVideoUtils.progress);
                        }

                        @Override
                        public void onTranscodeCompleted() {
                            Logger.d(TAG, "onTranscodeCompleted: index %d", index);
                            // onNext is followed directly by onCompleted, so the downstream toList
                            // or latch sees exactly one path per clip.
                            subscriber.onNext(output);
                            subscriber.onCompleted();
                        }

                        @Override
                        public void onTranscodeCanceled() {
                            subscriber.onError(
                                    new RuntimeException(String.format("transcode %s canceled", origin)));
                        }

                        @Override
                        public void onTranscodeFailed(Exception e) {
                            subscriber.onError(
                                    new RuntimeException(String.format("transcode %s error", origin)));
                        }
                    });
        } catch (Exception e) {
            // An exception while starting the transcode reaches the subscriber as the error, so
            // the thread waiting on the latch is released instead of blocking.
            e.printStackTrace();
            subscriber.onError(e);
        }
    }

    /**
     * Builds the audio task for one clip: the item is emitted, moved to an IO thread and turned
     * into an audio file path by createAudioTrack; an exception there reaches subscribers as
     * onError.
     */
    private static Observable<String> createAudioObservable(
            VideoItem item, boolean changeAudioFile, String audioOutput) {
        trimAndConcatMultiVideo(null, false, false, null);
        return  Observable.just(item)
                .observeOn(Schedulers.io())
                .map(AudioTranscodeFunc.create(changeAudioFile, audioOutput));
    }

    /**
     * Writes the audio for item's mStart..mEnd range to audioOutput and returns that path. With
     * changeAudioFile true the audio is transcoded, otherwise the range is cut out of the MP4. If
     * that step fails or leaves an empty file, a silent clip of length mEnd - mStart is cropped
     * from a bundled silent asset instead, and only a failure of that fallback throws.
     */
    static String createAudioTrack(boolean changeAudioFile, String audioOutput,
            VideoItem item) {
        Logger.d(TAG, String.format("createAudioTranscodeObservable: %s, %d -> %d",
                item.mPath, item.mStart, item.mEnd));
        if (!(changeAudioFile ? FFmpegUtils.transcodeAudio(item.mPath, item.mStart, item.mEnd,
                audioOutput) : FFmpegUtils.getAudioReginFromMp4(item.mPath, audioOutput,
                item.mStart, item.mEnd)) || FileUtils.length(audioOutput) == 0) {
            // 生成静音音频并作为该视频的音轨
            String path = CacheDirs.getAudioCacheDir() + File.separator + "silent_asset.m4a";
            // The silent asset is copied out of the app assets once and reused from the audio
            // cache dir on later calls.
            if (!FileUtils.exists(path)) {
                FileUtils.copyAssets("silent.m4a", path);
            }
            if (!FFmpegUtils.runCommand(FFmpegUtils
                    .cropAudioCommand(path, audioOutput, 0L,
                            item.mEnd - item.mStart))) {
                throw new RuntimeException(
                        String.format("create audio for %s, %d -> %d failed",
                                item,
                                item.mStart,
                                item.mEnd));
            }
        }
        return audioOutput;
    }

    /**
     * Tags a transcoded video path with false; mergeResults reads false as the video.
     */
    static Pair failedResult(String video) {
        return new Pair<>(false, video);
    }

    /**
     * Tags an audio path with true, the audio side in mergeResults.
     */
    static Pair successResult(String audio) {
        return new Pair<>(true, audio);
    }

    /**
     * Splits the tagged list collected by toList back into (video, audio). If a side appears more
     * than once the last one wins; a side that never appears stays an empty string.
     */
    static Pair<String, String> mergeResults(List<Pair<Boolean, String>> list) {
        String video = "", audio = "";
        for (Pair<Boolean, String> pair : list) {
            if (pair.first) {// audio
                audio = pair.second;
            } else { // video
                video = pair.second;
            }
        }
        return new Pair<>(video, audio);
    }

    /**
     * Runs one clip's video task and, when audioTask is not null, its audio task, blocking the
     * calling thread until they finish. Both outputs are appended to videos and audio only when
     * both files pass FileCheckUtils.isFileValid; returns false on any error, invalid file or
     * interrupt. With no audio task it delegates to runVideoTask.
     */
    private static boolean runVideoAndAudioTasks(Observable<String> task,
            Observable<String> audioTask,
            ArrayList<String> videos, ArrayList<String> audio) {
        if (audioTask != null) {
            // The latch is counted down once, by onNext or by onError; toList emits a single list,
            // so one signal is enough to release the wait.
            AtomicBoolean success = new AtomicBoolean(true);
            CountDownLatch latch = new CountDownLatch(1);
            // merge subscribes to both tasks, and tagging each path with a Boolean lets
            // mergeResults tell them apart after toList, whatever order they finish in.
            Observable.merge(
                    task.map(FailedResultFunc.getInstance()),
                    audioTask.map(SuccessResultFunc.getInstance()))
                    .observeOn(Schedulers.io())
                    .toList()
                    .map(ResultMergeFunc.getInstance())
                    .subscribe(new Observer<Pair<String, String>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            Logger.e(TAG, throwable);
                            success.set(false);
                            // On an error from either side, the transcode for this clip is
                            // cancelled and FFmpegUtils.destroy is called before the waiting
                            // thread is released.
                            if (transcodeTask != null) {
                                transcodeTask.cancel(false);
                                transcodeTask = null;
                            }
                            FFmpegUtils.destroy();
                            latch.countDown();
                        }

                        @Override
                        public void onNext(Pair<String, String> pair) {
                            if (FileCheckUtils.isFileValid(pair.first) &&
                                    FileCheckUtils.isFileValid(pair.second)) {
                                videos.add(pair.first);
                                audio.add(pair.second);
                            } else {
                                success.set(false);
                            }
                            latch.countDown();
                        }
                    });
            try {
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
                // An interrupted wait counts as failure, after cancelling the transcode and
                // calling FFmpegUtils.destroy.
                if (transcodeTask != null) {
                    transcodeTask.cancel(false);
                    transcodeTask = null;
                }
                FFmpegUtils.destroy();
                success.set(false);
            }
            return success.get();
        } else {
            return runVideoTask(task, videos);
        }
    }

    /**
     * Video-only variant: waits for the single emitted path, adds it to videos only if the file is
     * valid, and returns whether it was.
     */
    private static boolean runVideoTask(Observable<String> task, ArrayList<String> videos) {
        AtomicBoolean success = new AtomicBoolean(true);
        CountDownLatch latch = new CountDownLatch(1);
        task.subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Logger.e(TAG, throwable);
                        success.set(false);
                        if (transcodeTask != null) {
                            transcodeTask.cancel(false);
                            transcodeTask = null;
                        }
                        latch.countDown();
                    }

                    @Override
                    public void onNext(String s) {
                        if (!FileCheckUtils.isFileValid(s)) {
                            Logger.d(TAG, String.format(
                                    "runTask: invalidate video %s", s));
                            success.set(false);
                        } else {
                            Logger.d(TAG, String.format("runTask: final video %s", s));
                            videos.add(s);
                            success.set(true);
                        }
                        latch.countDown();
                    }
                });
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            if (transcodeTask != null) {
                transcodeTask.cancel(false);
                transcodeTask = null;
            }
            FFmpegUtils.destroy();
            success.set(false);
        }
        return success.get();
    }

    /**
     * Synchronized on the class, so only one run at a time uses the shared static transcode state.
     * Returns (final video path, audio path) with an empty audio path when no audio was merged, or
     * null when the list is null or a clip, concat or merge step fails. progressCallback is called
     * after the loop, so it must be non-null whenever the list is.
     */
    public static synchronized Pair<String, String> trimAndConcatMultiVideo(
            List<VideoItem> sourceList, boolean isHighQuality, boolean changeAudioFile,
            ProgressCallback progressCallback) {
        Logger.d(TAG, "trimAndConcatMultiVideo: start");
        if (sourceList == null) {
            Logger.e(TAG, "trimAndConcatMultiVideo: video list is null");
            return null;
        }
        // Preferred portrait size is 720 x 1280 for high quality on a device not flagged by
        // DeviceUtils.isLoserDevice, otherwise 540 x 960; the height also caps the longest side
        // below.
        int height = !DeviceUtils.isLoserDevice() && isHighQuality ?
                1280 :
                960;
        int width = !DeviceUtils.isLoserDevice() && isHighQuality ?
                720 :
                540;
        Logger.d(TAG, String.format(
                "trimAndConcatMultiVideo: prefer size %d x %d", width, height
                                                    ));
        double diff = 100000d;
        // 求宽高比例最接近9:16的视频，同时记录所有视频的最大边长
        int maxSize = 0;
        int destWidth = width, destHeight = height;
        for (VideoItem item : sourceList) {
            Logger.d(TAG, String.format("trimAndConcatMultiVideo: trim result %s, %d x %d",
                    item.mPath, item.mWidth, item.mHeight));
            // Keeps the clip whose height/width is closest to 16:9 as the shape template; on ties
            // the earlier clip stays, since the comparison is strict. Example: clips 1080 x 1920
            // and 1920 x 1080 give 1.78 and 0.56, so 1080 x 1920 is chosen.
            if (Math.abs(1f * item.mHeight / item.mWidth - 16d / 9) < diff) {
                diff = Math.abs(1f * item.mHeight / item.mWidth - 16d / 9);
                destHeight = item.mHeight;
                destWidth = item.mWidth;
            }
            // maxSize ends as the longest side of any clip, before the cap.
            maxSize = item.mHeight > maxSize ? item.mHeight : maxSize;
            maxSize = item.mWidth > maxSize ? item.mWidth : maxSize;
        }
        // 最大边长不超过预设高度，按此边长等比缩放目标宽高
        if (maxSize > height) {
            maxSize = height;
        }
        // Scales the chosen shape so its longer side equals maxSize, keeping the aspect, which can
        // also enlarge it when another clip is larger. With 1080 x 1920 and maxSize capped to
        // 1280, width becomes 1080 × 1280 / 1920 = 720 and height 1280. A square shape is left
        // unscaled.
        if (destHeight > destWidth && destHeight != maxSize) {
            destWidth = (int) (destWidth * (1f * maxSize / destHeight));
            destHeight = maxSize;
        } else if (destWidth > destHeight && destWidth != maxSize) {
            destHeight = (int) (destHeight * (1f * maxSize / destWidth));
            destWidth = maxSize;
        }
        // Odd dimensions are rounded up to even, for example 541 becomes 542.
        if (destHeight % 2 == 1) {
            destHeight += 1;
        }
        if (destWidth % 2 == 1) {
            destWidth += 1;
        }
        Logger.d(TAG, String.format("trimAndConcatMultiVideo: final size %d x %d",
                destWidth, destHeight));

        ArrayList<String> videos = new ArrayList<>();
        ArrayList<String> audios = new ArrayList<>();
        int index = 0;
        int count = sourceList.size();
        // One strategy object serves all clips; audio is disabled in it because the audio comes
        // from the separate audio tasks merged in below, and multi-video mode is set when there is
        // more than one clip.
        OutputFormatStrategy strategy = OutputFormatStrategy.newStrategy()
                .setHighQuality(isHighQuality)
                .setMultiVideo(sourceList.size() > 1)
                .setAudioEnabled(false)
                .setSize(destWidth, destHeight)
                .setBitRate(20971520);
        for (VideoItem item : sourceList) {
            // For positive sizes, ratio compares the clip's shape with the output's and lies in
            // (0, 1]: a clip taller than the output gives width·H/(height·W), otherwise
            // height·W/(width·H). Example: a 1920 x 1080 clip into 720 x 1280 gives 1080 × 720 /
            // 1920 / 1280 ≈ 0.32; matching shapes give 1.
            double curRatio = 1.0 * item.mHeight / item.mWidth;
            double destRatio = 1.0 * destHeight / destWidth;
            float ratio;
            if (curRatio > destRatio) {
                ratio = (float) (1.0 * item.mWidth * destHeight / item.mHeight / destWidth);
            } else {
                ratio = (float) (1.0 * item.mHeight * destWidth / item.mWidth / destHeight);
            }
            String output = CameraUtil.generateMediaFileName(".mp4");
            String audioOutput = CameraUtil.generateMediaFileName(".m4a");
            // 1，截取+转码
            Logger.d(TAG, String.format("trimAndConcatMultiVideo: process %s",
                    item.mPath));
            // The trim range is set on the shared strategy just before building this clip's task;
            // runVideoAndAudioTasks blocks until the clip's result arrives, so the next
            // iteration's change comes only after this one.
            strategy.setTrimRange(item.mStart, item.mEnd);
            Observable<String> task = createTranscodeObservable(item.mPath, output,
                    ratio, strategy, index, count, progressCallback);
            // The audio task receives count > 1 as its changeAudioFile flag: with several clips
            // the audio is transcoded, with a single clip it is cut from the MP4 directly.
            Observable<String> audioTask = changeAudioFile ? createAudioObservable(item,
                    count > 1, audioOutput) : null;
            // Any failed clip aborts the whole run with null; ++index turns the zero-based index
            // into the 1-based clip number in the log.
            if (!runVideoAndAudioTasks(task, audioTask, videos, audios)) {
                Logger.d(TAG, String.format(
                        "trimAndConcatMultiVideo: 第%d个视频处理失败", ++index));
                return null;
            }
            index++;
        }
        // All clips are transcoded here; 99 is reported, and this method never reports 100.
        progressCallback.onProgress(99);
        String concatAudio = "";
        // A single clip needs no concat: its video is either returned as transcoded or, with
        // audio, muxed into a new persistent file.
        if (videos.size() == 1) {
            String videoFile = videos.get(0);
            if (changeAudioFile && !audios.isEmpty()) {
                Logger.d(TAG, "trimVideos: just 1 result, merge directly");
                videoFile = CameraUtil.generatePersistVideoFileName(".mp4");
                if (!FFmpegUtils.mergeVideoAndAudio(videos.get(0), audios.get(0), videoFile)) {
                    Logger.e(TAG, "trimAndConcatMultiVideo: merge final video failed");
                    return null;
                }
                concatAudio = audios.get(0);
            }
            return new Pair<>(videoFile, concatAudio);
        }
        // 2，多段视频需处理合并
        Logger.d(TAG, "trimAndConcatMultiVideo: begin to concat complex video");
        // With several clips the per-clip videos are joined in list order into a new media file.
        String file = CameraUtil.generateMediaFileName(".mp4");
        if (!FFmpegUtils.concatVideo(videos, file)) {
            Logger.e(TAG, "trimAndConcatMultiVideo: concat video failed");
            return null;
        }
        String finalFile;
        // 3, 合并音频
        if (changeAudioFile) {
            concatAudio = CameraUtil.generateMediaFileName(".m4a");
            if (!FFmpegUtils.concatVideo(audios, concatAudio)) {
                Logger.e(TAG, "trimVideos: concat audio failed");
            }
            // 4, 合并视频和音频
            Logger.i(TAG, "begin to merge video and audio");
            // 保存最终视频，并写入音频
            finalFile = CameraUtil.generatePersistVideoFileName(".mp4");
            if (!FFmpegUtils.mergeVideoAndAudio(file, concatAudio, finalFile)) {
                Logger.e(TAG, "trimAndConcatMultiVideo: merge final video failed");
                return null;
            }
        } else {
            // Without audio the concatenated file itself is the result and the audio path stays
            // empty.
            finalFile = file;
        }
        Logger.d(TAG, String.format("trimAndConcatMultiVideo: final video %s", file));
        return new Pair<>(finalFile, concatAudio);
    }

    /**
     * Receives overall progress as a percentage; trimAndConcatMultiVideo reports at most 99.
     */
    public interface ProgressCallback {
        void onProgress(int progress);
    }
}
