package com.soldelix.tonot.common.events;

/**
 * Asks the main screen to open the quick-start guide for adding the glasses.
 */
public class AddMediaEvent {
}
