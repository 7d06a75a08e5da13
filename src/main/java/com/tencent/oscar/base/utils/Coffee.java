package com.tencent.oscar.base.utils;

/**
 * Stand-in for the effect-asset decoder: the assets it opens are kept hidden by the product, so no
 * decoder is written here; the bytes are handed on unchanged.
 */
public class Coffee {
    public static byte[] drink(byte[] data) {
        return data;
    }
}
