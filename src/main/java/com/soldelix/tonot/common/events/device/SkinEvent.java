package com.soldelix.tonot.common.events.device;

/**
 * Asks the main screen to apply the skin again.
 */
public class SkinEvent {
}
