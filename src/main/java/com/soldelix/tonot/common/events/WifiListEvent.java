/*
 * Empty class with no members, so an instance carries only its type.
 */
package com.soldelix.tonot.common.events;

public class WifiListEvent {
}
