// Stand-in for the JCE/WUP library (com.qq.taf.jce): told when the output buffer cannot grow.
package com.qq.taf.jce;

import java.nio.ByteBuffer;

public interface OnIllegalArgumentException {
    void onException(IllegalArgumentException ex, ByteBuffer bs, int oldLen, int newLen);
}
