package com.soldelix.tonot.sdk.media;

import java.util.Comparator;

/**
 * One media file of the glasses as the media store keeps it: its name on the glasses, its type
 * (1 photo, 2 video), where it was saved on the phone and its sync state (0 pending, 1 running,
 * 2 done, 3 failed). remoteState 3 means the file is gone from the glasses.
 */
public class MediaFile {
    private long id;
    private String name;
    private int type;
    private String rawPath;
    private String thumbPath;
    private long size;
    private long createTime;
    private int width;
    private int height;
    private long duration;
    private int syncState;
    private int remoteState;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getFileName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public int getMediaType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRawPath() {
        return rawPath;
    }

    public String getFilePath() {
        return rawPath;
    }

    public void setRawPath(String rawPath) {
        this.rawPath = rawPath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getDisplayPath() {
        return thumbPath == null || thumbPath.isEmpty() ? rawPath : thumbPath;
    }

    public long getSize() {
        return size;
    }

    public long getFileSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getCreationTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getSyncState() {
        return syncState;
    }

    public int getStatus() {
        return syncState;
    }

    public int getSyncStatus() {
        return syncState;
    }

    public void setSyncState(int syncState) {
        this.syncState = syncState;
    }

    public void setStatus(int status) {
        this.syncState = status;
    }

    public void setSyncStatus(int status) {
        this.syncState = status;
    }

    public int getRemoteState() {
        return remoteState;
    }

    public void setRemoteState(int remoteState) {
        this.remoteState = remoteState;
    }

    public boolean isCorrupted() {
        return syncState == 3;
    }

    /**
     * Orders files by name; the glasses name their files by the time they were taken.
     */
    public static class MediaItemComparator implements Comparator<MediaFile> {
        @Override
        public int compare(MediaFile a, MediaFile b) {
            String x = a.name == null ? "" : a.name;
            String y = b.name == null ? "" : b.name;
            return x.compareTo(y);
        }
    }
}
