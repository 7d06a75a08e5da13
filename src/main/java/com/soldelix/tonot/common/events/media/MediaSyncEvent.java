package com.soldelix.tonot.common.events.media;

/**
 * Asks the gallery to cancel a running media import.
 */
public class MediaSyncEvent {
}
