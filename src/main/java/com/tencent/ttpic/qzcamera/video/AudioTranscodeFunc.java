/*
 * Rx map step that turns one VideoItem into the path of its audio file by calling
 * MultiVideoUtils.createAudioTrack with the flag and output path fixed at creation.
 */
package com.tencent.ttpic.qzcamera.video;

import com.tencent.ttpic.qzcamera.data.VideoItem;

import rx.functions.Func1;

final class AudioTranscodeFunc implements Func1<VideoItem, String> {

    private final boolean useAudio;
    private final String audioPath;

    private AudioTranscodeFunc(boolean changeAudioFile, String audioOutput) {
        this.useAudio = changeAudioFile;
        this.audioPath = audioOutput;
    }

    static Func1<VideoItem, String> create(boolean changeAudioFile, String audioOutput) {
        return new AudioTranscodeFunc(changeAudioFile, audioOutput);
    }

    @Override
    public String call(VideoItem videoItem) {
        // An exception thrown by createAudioTrack propagates, and Rx map turns it into onError.
        return MultiVideoUtils.createAudioTrack(useAudio, audioPath, videoItem);
    }
}
