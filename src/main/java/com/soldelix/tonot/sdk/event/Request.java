/*
 * Base for messages that LocalServiceManager dispatches by their id.
 */
package com.soldelix.tonot.sdk.event;

public abstract class Request {
    protected String id;
    public String getId() {
        return id;
    }
}
