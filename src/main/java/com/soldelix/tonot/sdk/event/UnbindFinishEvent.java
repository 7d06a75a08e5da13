/*
 * Event subclass with no fields or constructor of its own.
 */
package com.soldelix.tonot.sdk.event;

public class UnbindFinishEvent extends Event{
}
