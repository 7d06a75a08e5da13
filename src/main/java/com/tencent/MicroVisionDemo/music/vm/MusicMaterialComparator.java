package com.tencent.MicroVisionDemo.music.vm;

import com.tencent.ttpic.qzcamera.data.MusicMaterialMetaData;

import java.util.Comparator;

/** Orders a music list: collected music first, then the more used (more feeds) first. */
public class MusicMaterialComparator implements Comparator<MusicMaterialMetaData> {
    @Override
    public int compare(MusicMaterialMetaData a, MusicMaterialMetaData b) {
        if (a.isCollected != b.isCollected) return b.isCollected - a.isCollected;
        return Integer.compare(b.feedNum, a.feedNum);
    }
}
