/*
 * Empty class with no fields or methods; only its type distinguishes it.
 */
package com.soldelix.tonot.common.events;

public class SyncStartEvent {
}
