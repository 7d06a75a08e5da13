package com.soldelix.tonot.sdk.event;

/**
 * Handlers for one id are tried in registration order until one returns true.
 */
public interface RequestHandler {
    /**
     *
     * @param request message target.
     * @return true: if handled.
     */
    boolean handle(Request request);
}
