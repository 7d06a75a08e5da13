package com.tencent.oscar.module.audio.player;

public interface PcmSink {
    /**
     * write the PCM data to file.
     *
     * @param audioData pcm audio data.
     * @param count     valid data length of the audioData.
     */
    public void write(byte[] audioData, int count);

    /**
     * reset the file write position after a seek, or pause the writing
     * if the position lies beyond the file end.
     *
     * @param pcmDataPointer the pcm data position in bytes.
     */
    public void onSeek(int serial, int pcmDataPointer);

    /**
     * Called at the end of playback. The file saver closes its file only after all writes already
     * queued.
     */
    public void onStop();
}
