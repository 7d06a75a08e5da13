/*
 * Carries media sync progress; its id is the class's simple name.
 */
package com.soldelix.tonot.sdk.event;

public class MediaSyncProgressEvent extends Event {
    public float progress;

    public MediaSyncProgressEvent() {
        id = MediaSyncProgressEvent.class.getSimpleName();
    }
}
