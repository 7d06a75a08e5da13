// Stand-in for the karaoke audio SDK (com.tencent.karaoke): called members only.
// The song-protection step: it encrypts nothing; the bytes are written unchanged.
package com.tencent.karaoke.common.media;

import java.nio.ByteBuffer;

public class KaraMediaCrypto {
    public int init() { return 0; }
    public int encrypt(int filePosition, ByteBuffer data, int count) { return count; }
    public void release() { }
}
