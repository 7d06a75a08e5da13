package com.soldelix.tonot.common.events.media;

/**
 * All media on the glasses are imported.
 */
public class AllSyncFinishedEvent {
}
