/*
 * Empty class with no members; code can tell it apart from others only by its type.
 */
package com.soldelix.tonot.common.events;

public class ScanStartEvent {
}
