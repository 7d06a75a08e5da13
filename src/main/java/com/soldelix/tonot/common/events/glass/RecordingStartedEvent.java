package com.soldelix.tonot.common.events.glass;

/**
 * The glasses started recording a video.
 */
public class RecordingStartedEvent {
}
