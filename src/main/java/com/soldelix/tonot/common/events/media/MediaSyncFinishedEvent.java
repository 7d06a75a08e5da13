package com.soldelix.tonot.common.events.media;

/**
 * One media import pass finished.
 */
public class MediaSyncFinishedEvent {
}
