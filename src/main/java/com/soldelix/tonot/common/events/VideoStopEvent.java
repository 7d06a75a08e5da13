/*
 * Empty class with no fields or methods; only its type carries meaning.
 */
package com.soldelix.tonot.common.events;

public class VideoStopEvent {
}
