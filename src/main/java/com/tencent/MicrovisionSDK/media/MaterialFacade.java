/*
 * Static entry points for music material lookup: each call forwards its version number and
 * callback to the MaterialBusinessImpl singleton, and results come back through the callback
 * rather than a return value.
 */
package com.tencent.MicrovisionSDK.media;

import com.tencent.ttpic.qzcamera.data.MaterialBusinessImpl;

public class MaterialFacade {
    public static void getMusicCategoryList(long ver, MaterialBusinessImpl.MusicCategoryCallback callback) {
        MaterialBusinessImpl.getInstance().getMusicCategoryList(ver, callback);
    }

    public static void getMusicListByCategory(String categoryID, long ver, MaterialBusinessImpl.MusicListCallback callback) {
        MaterialBusinessImpl.getInstance().getMusicListByCategory(categoryID, ver, callback);
    }

    public static void getMusicDataById(String musicId, long version, MaterialBusinessImpl.MusicDataByIdCallback callback) {
        MaterialBusinessImpl.getInstance().getMusicDataById(musicId, version, callback);
    }
}
