package com.soldelix.tonot.sdk.media;

import android.text.TextUtils;

import java.io.File;
import java.util.Comparator;

/**
 * A photo (type 1) or video (type 2) from the glasses, as the media store keeps it. syncState: 0
 * pending, 1 downloading, 2 done, 3 failed; remoteState 3 means deleted on the glasses.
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

    public void setName(String name) {
        this.name = name;
    }

    public String getFileName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMediaType() {
        return type;
    }

    public String getRawPath() {
        return rawPath;
    }

    public void setRawPath(String rawPath) {
        this.rawPath = rawPath;
    }

    public String getFilePath() {
        return rawPath;
    }

    public String getDisplayPath() {
        return rawPath;
    }

    public String getThumbPath() {
        return TextUtils.isEmpty(thumbPath) ? rawPath : thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public long getSize() {
        if (size == 0 && !TextUtils.isEmpty(rawPath)) {
            size = new File(rawPath).length();
        }
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getFileSize() {
        return getSize();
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

    public void setSyncState(int syncState) {
        this.syncState = syncState;
    }

    public int getRemoteState() {
        return remoteState;
    }

    public void setRemoteState(int remoteState) {
        this.remoteState = remoteState;
    }

    /** 2 when the file is kept on the phone (imported), 1 while it is only on the glasses. */
    public int getStorageType() {
        return syncState == 2 ? 2 : 1;
    }

    public int getStatus() {
        return syncState;
    }

    /** The gallery page's name for the sync state. */
    public void setStatus(int status) {
        this.syncState = status;
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(rawPath) || !new File(rawPath).exists();
    }

    /** A downloaded file that is missing or empty on the phone. */
    public boolean isCorrupted() {
        return syncState == 2 && (isEmpty() || new File(rawPath).length() == 0);
    }

    /** Orders by file name; the glasses name files by the time they were taken. */
    public static class MediaItemComparator implements Comparator<MediaFile> {
        @Override
        public int compare(MediaFile a, MediaFile b) {
            return String.valueOf(a.name).compareTo(String.valueOf(b.name));
        }
    }
}
