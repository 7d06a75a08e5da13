package com.soldelix.tonot.sdk.media;

/**
 * Listeners of the media store.
 */
public interface GlassConnectListener {
    /**
     * Told when a media record of the registered type (0 all, 1 photos, 2 videos) is added (state
     * 1), changed (2) or removed (3).
     */
    interface MediaChangeListener {
        void onMediaChanged(int type, long id, int state);
    }
}
