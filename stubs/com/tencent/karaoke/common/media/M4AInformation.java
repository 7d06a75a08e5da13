// Stand-in for the karaoke audio SDK (com.tencent.karaoke): called members only.
package com.tencent.karaoke.common.media;

/** What a decoder read about an M4A file. */
public class M4AInformation {
    private final int duration, sampleRate, channels;

    public M4AInformation(int duration, int sampleRate, int channels) {
        this.duration = duration;
        this.sampleRate = sampleRate;
        this.channels = channels;
    }

    public int getDuration() { return duration; }
    public int getSampleRate() { return sampleRate; }
    public int getChannels() { return channels; }
}
