/*
 * Empty class with no members; any meaning comes from its type alone.
 */
package com.soldelix.tonot.common.events;

public class ScanStopEvent {
}
