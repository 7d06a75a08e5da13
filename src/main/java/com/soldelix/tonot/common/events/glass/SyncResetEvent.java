package com.soldelix.tonot.common.events.glass;

/**
 * The media import was reset.
 */
public class SyncResetEvent {
}
