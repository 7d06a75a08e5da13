package com.soldelix.tonot.common.events.share;

import android.content.Context;

import java.util.ArrayList;

/**
 * Asks to share photos and videos to QZone.
 */
public class QzoneShareEvent {
    public Context context;
    public String desc;
    public ArrayList<String> picPaths;
    public ArrayList<String> videoPaths;

    public QzoneShareEvent(Context context) {
        this.context = context;
    }
}
