package com.tencent.xffects.subtitle.model;

/** A subtitle file that does not follow its format. */
public class SubtitleParseException extends Exception {
    public SubtitleParseException(String message) {
        super(message);
    }
}
