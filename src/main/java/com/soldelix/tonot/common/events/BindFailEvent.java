/*
 * Empty class with no fields or methods, so an instance carries only its type.
 */
package com.soldelix.tonot.common.events;

public class BindFailEvent {
}
