/*
 * Holds an index, a total count and a selected flag, all assigned by the constructor without any
 * range checks.
 */
package com.soldelix.tonot.common.events;

public class MediaItemEvent {

    public int index;
    public int total;
    public boolean selected;

    public MediaItemEvent(int index, int total, boolean selected) {
        this.index = index;
        this.total = total;
        this.selected = selected;
    }
}
