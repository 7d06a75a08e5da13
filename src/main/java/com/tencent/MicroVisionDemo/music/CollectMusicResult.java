/*
 * Carries the result of collecting a music item, with a music id and type code.
 */
package com.tencent.MicroVisionDemo.music;

import DALNELOR.stWSCollectMusicRsp;

import com.tencent.oscar.eventbus.pool.PooledItem;

public class CollectMusicResult extends PooledItem<stWSCollectMusicRsp> {

    public int type;
    public String musicId;


}
