// Stand-in for the karaoke audio SDK (com.tencent.karaoke): called members only.
package com.tencent.karaoke.common.media;

public interface OnErrorListener {
    void onError(int errorCode);
}
