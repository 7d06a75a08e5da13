package com.tencent.component.cache.bitmap;

/** An image path no decoder handles. */
public class UnsupportedPathException extends Exception {
    public UnsupportedPathException(String message) {
        super(message);
    }
}
