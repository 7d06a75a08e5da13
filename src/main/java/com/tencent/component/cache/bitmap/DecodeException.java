package com.tencent.component.cache.bitmap;

/** An image source could be read but not decoded. */
public class DecodeException extends Exception {
    public DecodeException(String message) {
        super(message);
    }
}
