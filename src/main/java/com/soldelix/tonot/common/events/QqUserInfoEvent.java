package com.soldelix.tonot.common.events;

/**
 * The bound QQ account's name, or enabled false when none is bound.
 */
public class QqUserInfoEvent {
    public boolean enabled;
    public String name;
}
