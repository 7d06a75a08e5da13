/*
 * Empty marker class: it has no state, and only its type carries meaning.
 */
package com.soldelix.tonot.common.events;

public class PhotoTakenEvent {
}
