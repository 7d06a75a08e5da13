// Stand-in for the closed vbox codec library (com.tencent.vbox): called members only.
package com.tencent.vbox;

import com.tencent.vbox.decode.FrameDecoder;
import com.tencent.vbox.encode.EncodeParams;
import com.tencent.vbox.encode.FrameEncoder;

import java.io.IOException;

/** Makes the decoder and encoder of a kind (type picks hardware or software codecs; here there is one kind). */
public class CodecFactory {
    public static FrameDecoder createDecoder(String path, int type) throws IOException {
        return new FrameDecoder(path);
    }

    public static FrameEncoder createEncoder(EncodeParams params, int type) {
        return new FrameEncoder(params);
    }
}
