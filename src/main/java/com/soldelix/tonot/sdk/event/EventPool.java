/*
 * Process-wide registry that maps event id strings to lists of listeners and delivers published
 * events to them. addListener and removeListener edit the map under the instance lock. publish
 * copies the matching list under that lock, then calls the listeners on the caller's thread
 * without holding it, so a listener may register or unregister during delivery without disturbing
 * the loop.
 */
package com.soldelix.tonot.sdk.event;

import com.soldelix.tonot.sdk.util.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import junit.framework.Assert;

public class EventPool {

    /**
     * Lazily creates the single instance; the static lock keeps two first callers from building
     * two pools.
     */
    public static synchronized EventPool getInstance() {
        if(instance == null) {
            instance = new EventPool ();
        }

        return instance;
    }

    public boolean addListener(String eventId, EventListener listener) {
        synchronized (this) {
            Logger.verbose("EventPool", "addListener %s", eventId);
            Assert.assertNotNull("EventPool addListener",listener);
            LinkedList<EventListener> list = listeners.get(eventId);
            if(list == null) {
                list = new LinkedList<>();
                listeners.put(eventId, list);
            }

            // Identity check: adding the same listener object twice keeps one entry and still
            // reports true.
            for(EventListener l : list) {
                if(l == listener) {
                    return true;
                }
            }

            return list.add(listener);
        }
    }

    public boolean removeListener(String eventId, EventListener listener) {
        synchronized (this) {
            Logger.verbose("EventPool", "removeListener %s", eventId);
            if(listener == null){
                Logger.error("EventPool","EventPool removeListener listener is null");
            }
            LinkedList<EventListener> list = listeners.get(eventId);
            if(list == null) {
                return false;
            }

            // Once created, a list stays in the map even when emptied, so publish for that id then
            // returns true with nobody called.
            return list.remove(listener);
        }
    }

    public boolean publish(Event event) {
        Logger.verbose("EventPool", "publish %s", event.getId());
        Assert.assertNotNull("EventPool publish", event);

        LinkedList<EventListener> eventListeners;

        synchronized (this) {
            String id = event.getId();
            LinkedList<EventListener> list = listeners.get(id);
            if(list == null) {
                Logger.warn("EventPool","Nobody listen this event %s.", id);
                return false;
            }

            // Snapshot taken so the delivery loop below runs outside the lock.
            eventListeners = new LinkedList<>(list);
        }

        // Stop at the first listener that consumes the event
        for(EventListener l : eventListeners) {
            if(l.onEvent(event)) {
                break;
            }
        }

        return true;
    }

    static EventPool instance;
    final HashMap<String, LinkedList<EventListener>> listeners = new HashMap<>();
}
