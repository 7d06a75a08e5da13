// Stand-in for the closed image/video SDK (com.tencent.ttpic): called members only, no native code.
// Hidden-asset decoder: decodes nothing; the bytes are handed on unchanged.
package com.tencent.ttpic.util;

public class Coffee {
    public static byte[] drink(byte[] data) {
        return data;
    }
}
