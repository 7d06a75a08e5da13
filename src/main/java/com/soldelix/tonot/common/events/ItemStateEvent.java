/*
 * Describes one item's position within a total and whether it is selected; the constructor copies
 * all three values without checking their ranges.
 */
package com.soldelix.tonot.common.events;

public class ItemStateEvent {

    public int position;
    public int total;
    // true 选中；  false 反选
    public boolean selected;

    public ItemStateEvent(int position, int total, boolean selected) {
        this.position = position;
        this.total = total;
        this.selected = selected;
    }
}
