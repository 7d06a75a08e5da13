/*
 * Carries one path string, which the constructor stores as given, null included.
 */
package com.soldelix.tonot.common.events;

public class TextEvent {
    public String path;

    public TextEvent(String path) {
        this.path = path;
    }
}
