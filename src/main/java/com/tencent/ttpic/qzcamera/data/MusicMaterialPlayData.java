package com.tencent.ttpic.qzcamera.data;

import com.tencent.ttpic.qzcamera.widget.AudioPlayer;

/**
 * A music to play together with the callback told of its playback.
 */
public class MusicMaterialPlayData
{
  public MusicMaterialMetaData material;
  public AudioPlayer.MPlayerCallback playerCallback;

  public MusicMaterialPlayData(MusicMaterialMetaData material, AudioPlayer.MPlayerCallback playerCallback)
  {
    this.material = material;
    this.playerCallback = playerCallback;
  }
}
