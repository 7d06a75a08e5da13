package com.tencent.xffects.subtitle.format;

import com.tencent.xffects.subtitle.model.Subtitle;

import java.util.List;

/** The subtitles of one file, in file order. */
public class SubtitleFile {
    private final List<Subtitle> subtitles;

    public SubtitleFile(List<Subtitle> subtitles) {
        this.subtitles = subtitles;
    }

    public List<Subtitle> getSubtitles() {
        return subtitles;
    }
}
