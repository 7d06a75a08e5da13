/*
 * Video variant of UploadObject. It carries the type, duration, file size, bitrate and dimensions
 * supplied by the caller; only the fingerprint is read from the file, and the other values are
 * stored as given. All of them round-trip through a Parcel after the base fields.
 */
package com.tencent.MicrovisionSDK.publish.core;

import android.os.Parcel;

public class UploadVideoObject extends UploadObject {
    private int videoType;
    private long mDuration;
    private long fileSize;
    private int bitRate;
    /**
     * width and height are public fields. videoType, duration and bitRate have getters, and
     * fileSize has none here.
     */
    public int width;
    public int height;

    public UploadVideoObject(String filePath, int videoType, long duration, long fileSize, int bitrate, int width, int height) {
        super(filePath);
        this.videoType = videoType;
        this.mDuration = duration;
        this.fileSize = fileSize;
        this.bitRate = bitrate;
        this.width = width;
        this.height = height;
    }

    /**
     * Reads ints and longs in exactly the order writeToParcel writes them: type, duration, size,
     * bitrate, width, height. Reading them in any other order would shift every later field.
     */
    public UploadVideoObject(Parcel in) {
        super(in);
        videoType = in.readInt();
        mDuration = in.readLong();
        fileSize = in.readLong();
        bitRate = in.readInt();
        width = in.readInt();
        height = in.readInt();
    }

    public static final Creator<UploadVideoObject> CREATOR = new Creator<UploadVideoObject>() {
        @Override
        public UploadVideoObject createFromParcel(Parcel in) {
            return new UploadVideoObject(in);
        }

        @Override
        public UploadVideoObject[] newArray(int size) {
            return new UploadVideoObject[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(videoType);
        dest.writeLong(mDuration);
        dest.writeLong(fileSize);
        dest.writeInt(bitRate);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    public int getVideoType() {
        return videoType;
    }

    public long getDuration() {
        return mDuration;
    }

    public int getBitRate() {
        return bitRate;
    }
}
