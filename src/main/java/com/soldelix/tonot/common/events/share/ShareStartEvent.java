package com.soldelix.tonot.common.events.share;

/**
 * A share started.
 */
public class ShareStartEvent {
}
