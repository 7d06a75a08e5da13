package com.soldelix.tonot.sdk.media;

/**
 * Listeners of the media store.
 */
public interface GlassConnectListener {
    /**
     * Told when a media record is added or changed (change 2) or removed (change 1); state is 1
     * added, 2 changed, 3 removed.
     */
    interface MediaChangeListener {
        void onMediaChanged(int change, long id, int state);
    }
}
