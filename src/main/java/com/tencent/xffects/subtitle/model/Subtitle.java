/*
 * Holds one parsed cue: its start and end times and its text, whose lines SrtFormat joins with
 * newlines. Every field is final and set once by the constructor.
 */
package com.tencent.xffects.subtitle.model;

/** One subtitle: its text, shown from start to end. */
public class Subtitle {
    private final Time start;
    private final Time end;
    private final String content;

    public Subtitle(Time start, Time end, String content) {
        this.start = start;
        this.end = end;
        this.content = content;
    }

    public Time getStart() {
        return start;
    }

    public Time getEnd() {
        return end;
    }

    public String getContent() {
        return content;
    }
}
