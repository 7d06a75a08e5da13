/*
 * Plain mutable width and height pair; both start at zero.
 */
package com.soldelix.tonot.sdk.event;

public class Size {
    public int width;
    public int height;
}
