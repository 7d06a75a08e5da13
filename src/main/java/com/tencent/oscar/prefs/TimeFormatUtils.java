/*
 * Formats a millisecond duration as H:MM:SS when it has whole hours, otherwise as M:SS or MM:SS;
 * for example, 3725000 ms gives 1:02:05 and 65000 ms gives 1:05.
 */
package com.tencent.oscar.prefs;

public class TimeFormatUtils {
    public static String formatDuration(long ms) {
        // Integer division drops the leftover milliseconds, so 1999 ms shows as 0:01.
        long timeInSeconds = ms / 1000;
        String displayStr = "";
        long seconds = timeInSeconds % 60;
        long minutes = (timeInSeconds / 60) % 60;
        long hours = (timeInSeconds / 3600) % 24;

        // hours short display
        if (hours > 0) {
            displayStr = String.format("%d:%02d:%02d", hours, minutes, seconds);
        } else {
            if (minutes < 10) {
                displayStr = String.format("%d:%02d", minutes, seconds);
            } else {
                displayStr = String.format("%02d:%02d", minutes, seconds);
            }
        }
        return displayStr;
    }
}
