/*
 * Describes one local image or video file: identity fields taken from the file, plus size, type,
 * trim range and crop rectangle filled in later. Instances are passed as Parcelables, and
 * writeToParcel and readFromParcel must list the fields in the same order. Equality compares path,
 * byte size and modification time, and that modification time is also what getDate() returns for
 * the grouping code to compare.
 */
package com.tencent.oscar.module.selector;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.tencent.oscar.base.utils.Logger;

import java.io.File;
import java.util.HashMap;

/**
 * 本地图片/视频选择信息
 */
public class TinLocalImageInfo implements Parcelable, Cloneable {

    /**
     * 创建者
     */
    public static final Creator<TinLocalImageInfo> CREATOR = new Creator<TinLocalImageInfo>() {
        @Override
        public TinLocalImageInfo createFromParcel(Parcel source) {
            return new TinLocalImageInfo(source);
        }

        @Override
        public TinLocalImageInfo[] newArray(int size) {
            return new TinLocalImageInfo[size];
        }
    };
    protected String mPath;
    protected String mName;
    protected long mSize;
    protected long mLastModified;
    protected CharSequence mDescription;
    protected long mSortKey;
    protected HashMap<String, Object> mExtras;
    // video
    public long mDuration;
    public long mTrimStart;
    public long mTrimEnd;
    public int mWidth;
    public int mHeight;
    // 1: 图片, 3: 视频
    public int mType = 3;
    public String mimeType;
    /**
     * Crop defaults, restored by reset(): left, right and bottom start at -1 while top starts at
     * 0.
     */
    public int mCropLeft = -1;
    public int mCropTop = 0;
    public int mCropRight = -1;
    public int mCropBottom = -1;
    /**
     * volatile so a write from one thread, such as by loadMetadata, is visible to others without
     * locking; in mFlags, value 1 marks an existing retriever and value 2 a software-decodable
     * video.
     */
    public volatile boolean mMetaLoaded;
    public volatile int mFlags;

    /**
     * 构造器（默认构造器）
     */
    public TinLocalImageInfo() {
    }

    /**
     * 构造器
     *
     * @param source Parcel数据
     */
    protected TinLocalImageInfo(Parcel source) {
        readFromParcel(source);
    }

    /**
     * 构造器
     *
     * @param path 媒体文件路径
     * @throws InvalidImageException 媒体文件异常时，抛出该异常
     */
    public TinLocalImageInfo(String path) throws InvalidImageException {
        if (!TextUtils.isEmpty(path) && path.startsWith("file:///")) {
            path = path.replaceFirst("file://", "");
        }

        File file = new File(path);
        boolean b = file.exists();
        // Missing paths and directories are rejected, so each item built here names a path that
        // existed and was not a directory at construction.
        if (!b || file.isDirectory()) {
            throw new InvalidImageException("image file not exist!");
        }

        mPath = file.getAbsolutePath();
        mName = file.getName();
        mSize = file.length();
        mLastModified = file.lastModified();
    }

    /**
     * 重置裁剪信息
     */
    public void reset() {
        mCropLeft = -1;
        mCropTop = 0;
        mCropRight = -1;
        mCropBottom = -1;
        mTrimStart = 0;
        // The trim range goes back to the whole clip, from 0 to mDuration.
        mTrimEnd = mDuration;
    }

    /**
     * 从Parcel更新媒体对象
     *
     * @param source Parcel数据
     */
    protected void readFromParcel(Parcel source) {
        // A read error is only logged, so fields not yet read keep their defaults.
        try {
            mPath = source.readString();
            mName = source.readString();
            mSize = source.readLong();
            mLastModified = source.readLong();

            // Written as a String, so a styled CharSequence comes back as plain text.
            mDescription = source.readString();
            mSortKey = source.readLong();

            // This class's loader is used to rebuild any Parcelable values stored in mExtras.
            mExtras = source.readHashMap(getClass().getClassLoader());
            mDuration = source.readLong();
            mTrimStart = source.readLong();
            mTrimEnd = source.readLong();

            mWidth = source.readInt();
            mHeight = source.readInt();
            mCropLeft = source.readInt();
            mCropTop = source.readInt();
            mCropRight = source.readInt();
            mCropBottom = source.readInt();
            mType = source.readInt();
            mimeType = source.readString();
            mMetaLoaded = source.readInt() == 1;
            mFlags = source.readInt();

        } catch (Exception e) {
            Logger.e("TinLocalImageInfo", "readFrom some error:", e);
        }
    }

    /**
     * 复制
     *
     * @return TinLocalImageInfo 返回复制后的TinLocalImageInfo对象
     */
    public TinLocalImageInfo copy() {
        TinLocalImageInfo copyObj = null;
        try {
            // Object.clone makes a shallow copy, so the copy shares mExtras and other referenced
            // objects with the original.
            copyObj = (TinLocalImageInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e); // this shouldn't happen, since we
            // are Cloneable
        }
        return copyObj;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to copy(), which calls Object.clone, so the two methods do not recurse into
        // each other.
        return copy();
    }

    /**
     * 更新媒体路径
     *
     * @param path 媒体路径
     */
    public void setPath(String path) {
        mPath = path;
    }

    /**
     * 获取媒体路径
     *
     * @return 返回媒体路径
     */
    public String getPath() {
        return mPath;
    }

    /**
     * 获取媒体名
     *
     * @return 返回媒体名
     */
    public String getName() {
        return mName;
    }

    /**
     * 获取媒体修改时间
     *
     * @return 返回媒体修改时间
     */
    public long getDate() {
        return mLastModified;
    }

    @Override
    public int hashCode() {
        // Built from name, size and time; when the name was taken from the path, as the path
        // constructor does, items equal by path also hash alike.
        return (mName + mSize + mLastModified).hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return (this == obj)
                || ((obj != null) && (obj instanceof TinLocalImageInfo) && isSameFile((TinLocalImageInfo) obj));
    }

    /**
     * 判断两图片/视频是否是同一文件
     *
     * @param obj 媒体对象
     * @return 若两媒体文件是同一文件，返回true；否则，false
     */
    private boolean isSameFile(TinLocalImageInfo obj) {
        // TextUtils.equals treats two null paths as equal.
        return TextUtils.equals(mPath, obj.mPath)
                && mSize == obj.mSize && mLastModified == obj.mLastModified;
    }

    /**
     * 根据路径创建媒体对象
     *
     * @param path 媒体文件路径
     * @return {@link TinLocalImageInfo} 若初始化成功，返回{@link TinLocalImageInfo}；否则，返回null
     */
    @Nullable
    public static TinLocalImageInfo fromPath(String path) {
        TinLocalImageInfo item = null;
        // Null, empty, missing or directory paths all yield null instead of an exception.
        if (path != null && path.length() != 0) {
            try {
                item = new TinLocalImageInfo(path);
            } catch (InvalidImageException e) {
                item = null;
            }
        }

        return item;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPath);
        dest.writeString(mName);
        dest.writeLong(mSize);
        dest.writeLong(mLastModified);

        dest.writeString(mDescription == null ? null : mDescription.toString());
        dest.writeLong(mSortKey);

        dest.writeMap(mExtras);
        dest.writeLong(mDuration);
        dest.writeLong(mTrimStart);
        dest.writeLong(mTrimEnd);

        dest.writeInt(mWidth);
        dest.writeInt(mHeight);
        dest.writeInt(mCropLeft);
        dest.writeInt(mCropTop);
        dest.writeInt(mCropRight);
        dest.writeInt(mCropBottom);
        dest.writeInt(mType);
        dest.writeString(mimeType);
        // Booleans go out as 1 or 0 and are read back by comparing with 1.
        dest.writeInt(mMetaLoaded ? 1 : 0);
        dest.writeInt(mFlags);
    }

    /**
     * 媒体文件是否是图片
     *
     * @return 若媒体文件是图片，返回true；否则，false
     */
    public boolean isImage() {
        // Only 1 is an image and only 3 a video; any other value makes both isImage and isVideo
        // false.
        return mType == 1;
    }

    /**
     * 媒体文件是否是视频
     *
     * @return 若媒体文件是视频，返回true；否则，false
     */
    public boolean isVideo() {
        return mType == 3;
    }

    /**
     * 自定义异常类
     */
    public static class InvalidImageException extends Exception {
        public InvalidImageException(String detailMessage) {
            super(detailMessage);
        }
    }

}
