package com.soldelix.tonot.gallery.util;

import java.util.Locale;

/**
 * Play times and durations in milliseconds as "mm:ss", with hours ("h:mm:ss") from one hour on.
 */
public class TimeFormatUtils {
    public static String formatTime(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.ENGLISH, "%d:%02d:%02d", hours, (seconds / 60) % 60, seconds % 60);
        }
        return String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * A duration under one second still shows as "00:01", so a short clip never reads as empty.
     */
    public static String formatDuration(long millis) {
        return formatTime(millis > 0 && millis < 1000 ? 1000 : millis);
    }
}
