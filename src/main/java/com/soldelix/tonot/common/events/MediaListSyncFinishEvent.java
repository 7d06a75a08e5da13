/*
 * Event subclass with no members of its own, so only its type carries information.
 */
package com.soldelix.tonot.common.events;

import com.soldelix.tonot.sdk.event.Event;

public class MediaListSyncFinishEvent extends Event {
}
