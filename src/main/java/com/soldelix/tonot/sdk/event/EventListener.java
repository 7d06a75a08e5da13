/*
 * Callback invoked by EventPool; returning true stops delivery to later listeners.
 */
package com.soldelix.tonot.sdk.event;

/**
 * event的回调接口
 */
public abstract class EventListener {

    public abstract boolean onEvent(Event event);

}
