// Stand-in for the PTU SDK engine side (not shipped as source): called members only; it draws nothing.
package com.tencent.ptu.decoder;

public interface MessageCallback {
    void onMessage(int what, String msg);
}
