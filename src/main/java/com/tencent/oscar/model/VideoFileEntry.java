package com.tencent.oscar.model;

import java.io.Serializable;

/** A video file of a post: its path and size. */
public class VideoFileEntry implements Serializable {
    public String filePath;
    public long fileSize;
    /** The segment's place in the played order. */
    public int playSeq;

    public VideoFileEntry() {
    }

    public VideoFileEntry(String filePath, long fileSize) {
        this.filePath = filePath;
        this.fileSize = fileSize;
    }
}
