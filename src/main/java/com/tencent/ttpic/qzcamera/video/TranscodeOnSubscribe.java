/*
 * Holds everything needed to transcode one clip and, when subscribed, hands it with the subscriber
 * to MultiVideoUtils.doTranscode, which starts the transcode and signals the result. It is the
 * subscribe action behind each per-clip video Observable.
 */
package com.tencent.ttpic.qzcamera.video;

import com.tencent.ttpic.qzcamera.transcoder.format.OutputFormatStrategy;

import rx.Observable;
import rx.Subscriber;

final class TranscodeOnSubscribe implements Observable.OnSubscribe {
    private final String origin;
    private final String output;
    private final float ratio;
    private final OutputFormatStrategy strategy;
    private final int index;
    private final int count;
    private final MultiVideoUtils.ProgressCallback progressCallback;

    private TranscodeOnSubscribe(String origin, String output, float ratio,
                                 OutputFormatStrategy strategy, int index, int count,
                                 MultiVideoUtils.ProgressCallback progressCallback) {
        this.origin = origin;
        this.output = output;
        this.ratio = ratio;
        this.strategy = strategy;
        this.index = index;
        this.count = count;
        this.progressCallback = progressCallback;
    }

    public static Observable.OnSubscribe createSubscribe(String origin, String output,
                                                         float ratio, OutputFormatStrategy strategy, int index,
                                                         int count, MultiVideoUtils.ProgressCallback progressCallback) {
        return new TranscodeOnSubscribe(origin, output, ratio, strategy,
                index, count, progressCallback);
    }

    /**
     * The raw OnSubscribe passes an Object, cast here to the subscriber. Each subscription starts
     * a separate transcode, and strategy references the caller's shared instance rather than a
     * copy.
     */
    @Override
    public void call(Object o) {
        MultiVideoUtils.doTranscode(origin, output, ratio, strategy, index, count,
                progressCallback, (Subscriber<? super String>) o);
    }
}
