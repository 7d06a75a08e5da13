/*
 * Holds a local file path and a fingerprint of that file, and can be sent through an Android
 * Parcel. Setting the path, including in the path constructor, reads the file through
 * FileHashUtils, so construction does file I/O. The parcel constructor instead restores both
 * strings exactly as they were written.
 */
package com.tencent.MicrovisionSDK.publish.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;

public class UploadObject implements Parcelable {

  private String mFilePath;
  private String md5;

  public UploadObject(String filePath) {
    setFilePath(filePath);
  }

  public UploadObject(Parcel in) {
    mFilePath = in.readString();
    md5 = in.readString();
  }

  public String getFilePath() {
    return mFilePath;
  }

  public void setFilePath(String filePath) {
    mFilePath = filePath;
    md5 = computeMd5(filePath);
  }

  public String getMd5() {
    return md5;
  }

  private String computeMd5(String path) {
    String md5 = null;
    // An empty or null path leaves md5 null without touching the disk. A missing or unreadable
    // file also ends up as null.
    if (!TextUtils.isEmpty(path)) {
      File file = new File(path);
      md5 = FileHashUtils.getFileMd5(file);
    }
    return md5;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Subclasses write their own fields after these two, and their parcel constructors must read
    // them back in the same order.
    dest.writeString(mFilePath);
    dest.writeString(md5);
  }

  public static final Creator<UploadObject> CREATOR = new Creator<UploadObject>() {
    @Override
    public UploadObject createFromParcel(Parcel in) {
      return new UploadObject(in);
    }

    @Override
    public UploadObject[] newArray(int size) {
      return new UploadObject[size];
    }
  };
}
