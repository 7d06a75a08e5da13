// Stand-in for the closed vbox codec library (com.tencent.vbox): called members only.
package com.tencent.vbox.encode;

/** Settings of a software encoding: x264 preset, frame size and output file. */
public class EncodeParams {
    public String preset;
    public int width;
    public int height;
    public String outputPath;
}
