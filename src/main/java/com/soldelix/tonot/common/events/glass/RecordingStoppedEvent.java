package com.soldelix.tonot.common.events.glass;

/**
 * The glasses stopped recording a video.
 */
public class RecordingStoppedEvent {
}
