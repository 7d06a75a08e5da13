/*
 * Routes Request objects within the process to RequestHandler objects registered under the
 * request's string id. One lazily created instance holds a map from id to an ordered list of
 * handlers, and registration and removal change it under the instance lock. request copies the
 * list for an id under that lock, then calls the handlers outside it in registration order and
 * stops at the first that reports the request handled. A handler may therefore register or
 * unregister during dispatch without disturbing the loop in progress.
 */
package com.soldelix.tonot.sdk.event;

import com.soldelix.tonot.sdk.util.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import junit.framework.Assert;

/**
 * The local service manager in SDK
 */
public class LocalServiceManager {
    /**
     * A list is created on the first registration for an id and is never removed from the map, so
     * an id whose handlers have all unregistered still maps to an empty list.
     */
    private final HashMap<String, LinkedList<RequestHandler>> serviceListeners = new HashMap<>();

    /**
     * The JVM initializes Holder once, on the first getInstance call, so every caller gets the
     * same instance, created at that moment.
     */
    private static class Holder {
        private static final LocalServiceManager INSTANCE = new LocalServiceManager();
    }

    public static LocalServiceManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * register the service listener
     */
    public boolean registerService(String id, RequestHandler listener) {
        synchronized (this) {
            Logger.verbose("LocalServiceManager", "registerService %s", id);
            // A null listener fails here with a junit AssertionFailedError before the map is
            // touched.
            Assert.assertNotNull("LocalServiceManager registerService", listener);
            LinkedList<RequestHandler> listeners = serviceListeners.get(id);
            if (listeners == null) {
                listeners = new LinkedList<>();
                serviceListeners.put(id, listeners);
            }
            // Duplicates are checked by identity: the same object registered twice under one id is
            // kept once and the call still returns true, while an equal but distinct object is
            // added again.
            for (RequestHandler l : listeners) {
                if (l == listener) {
                    return true;
                }
            }
            // LinkedList.add always returns true, so this method returns true on every path that
            // does not throw.
            return listeners.add(listener);
        }
    }

    /**
     * unregister the service listener
     */
    public boolean unregisterService(String id, RequestHandler listener) {
        synchronized (this) {
            Logger.verbose("LocalServiceManager", "unregisterService %s", id);
            // A null listener is only logged. The remove below then finds no null element, because
            // registerService never stores null, and returns false.
            if (listener == null)
                Logger.error("LocalServiceManager", "LocalServiceManager unregisterService listener is null");
            LinkedList<RequestHandler> listeners = serviceListeners.get(id);
            if (listeners == null) {
                return false;
            }
            // LinkedList.remove matches by equals, unlike the identity check in registerService,
            // and removes only the first match.
            return listeners.remove(listener);
        }
    }

    /**
     * @param event message target.
     * @return false if nobody listens for the request id, true otherwise.
     */
    public boolean request(Request event) {
        LinkedList<RequestHandler> listeners;
        Logger.verbose("LocalServiceManager", "request %s", event.getId());
        Assert.assertNotNull("LocalServiceManager request", event);
        synchronized (this) {
            String id = event.getId();
            listeners = serviceListeners.get(id);
            if (listeners != null) {
                // The copy is taken under the lock, so handlers run on a snapshot, and changes
                // made during dispatch affect only later requests.
                listeners = new LinkedList<>(listeners);
            } else {
                Logger.warn("LocalServiceManager", "Nobody listen this event %s.", id);
                return false;
            }
        }
        // Release lock when listener.handle entered.
        Iterator<RequestHandler> iterator = listeners != null ? listeners.iterator() : null;
        // Handlers run in registration order, and the first one that returns true ends dispatch.
        while (iterator != null && iterator.hasNext()) {
            if (iterator.next().handle(event)) {
                return true;
            }
        }
        // Also reached when every handler declined or the list is empty. For example, two handlers
        // that both return false still give true, so the result only says that the id had a list.
        return true;
    }
}
