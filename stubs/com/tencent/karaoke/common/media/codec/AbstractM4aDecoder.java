// Stand-in for the karaoke audio SDK (com.tencent.karaoke): called members only.
package com.tencent.karaoke.common.media.codec;

import com.tencent.karaoke.common.media.M4AInformation;

/** Decodes an M4A file to 16-bit PCM. Methods return negative codes on failure. */
public abstract class AbstractM4aDecoder {
    public abstract int init(String path);
    public abstract M4AInformation getAudioInformation();
    public abstract int decodeData(int size, byte[] out);
    public abstract int seekTo(int ms);
    public abstract int getCurrentTime();
    public abstract int getDuration();
    public abstract void release();
}
