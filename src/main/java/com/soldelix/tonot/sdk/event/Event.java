/*
 * Base event whose id string is the key EventPool dispatches on.
 */
package com.soldelix.tonot.sdk.event;

/**
 * event的基本类，所有用户自定义event需要继承这个类
 */
public abstract class Event {

    protected String id;

    public String getId() {
        return id;
    }

}
