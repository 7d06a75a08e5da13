/*
 * Image variant of UploadObject that adds a remote URL and an extra-info map. Both are carried
 * through a Parcel after the base path and fingerprint.
 */
package com.tencent.MicrovisionSDK.publish.core;

import android.os.Parcel;

import java.util.HashMap;

/**
 * 要上传的Image
 */
public class UploadImageObject extends UploadObject {
    private int mType = 1;
    private HashMap<String, Object> extraInfo;  //拓展信息
    private String remoteUrl; //图片远程地址

    public UploadImageObject(String filePath) {
        super(filePath);
        this.extraInfo = new HashMap<String, Object>();
    }

    /**
     * Reads in the order writeToParcel writes: base path and md5, then remoteUrl, then the map.
     * The md5 is taken from the parcel, not recomputed from the file.
     */
    public UploadImageObject(Parcel in) {
        super(in);
        remoteUrl = in.readString();
        this.extraInfo = in.readHashMap(getClass().getClassLoader());
    }

    public static final Creator<UploadImageObject> CREATOR = new Creator<UploadImageObject>() {
        @Override
        public UploadImageObject createFromParcel(Parcel in) {
            return new UploadImageObject(in);
        }

        @Override
        public UploadImageObject[] newArray(int size) {
            return new UploadImageObject[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(remoteUrl);
        dest.writeMap(extraInfo);
    }
}
