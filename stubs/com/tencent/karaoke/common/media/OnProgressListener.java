// Stand-in for the karaoke audio SDK (com.tencent.karaoke): called members only.
package com.tencent.karaoke.common.media;

public interface OnProgressListener {
    void onProgressUpdate(int now, int duration);
    void onComplete();
}
