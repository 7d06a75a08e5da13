package com.tencent.ttpic.qzcamera.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * One tool of the editor screen (filter, cut, cover, music, publish). The screen attaches each
 * module, activates one at a time and tells every module which one became active; done() hands
 * back what the module changed.
 */
public abstract class EditorModule
{
  protected EditorInterface mEditorController;
  private final String name;
  private int id;
  private boolean activated;

  /**
   * What a module may ask of the editor screen.
   */
  public interface EditorInterface
  {
    void pause();

    void play();

    void restart();

    void seek(int timestamp);

    void setStartEndTime(int start, int end);

    void setFakeTrim(boolean fakeTrim);

    void loop(boolean loop);

    boolean isLoop();

    int getVideoDuration();

    void setDirty();

    boolean isPlaying();

    boolean isComplete();

    String getVideoPath();

    long getCurrentProgress();

    boolean setFilter(int filterIndex, boolean friendly);

    int getLastSelectedFilterIndex();

    void setCoverView(Bitmap bitmap);

    void transformVideoArea(int topMargin, int videoHeight, int videoWidth);

    void setUpdateTexture();

    int getVideoWidth();

    int getVideoHeight();

    void setVolume(float volume);

    void deactivateModule(EditorModule module);

    void justDeactivateModule(EditorModule module);

    int getCurrentModule();

    void showTopBar(boolean show, boolean fade);

    void showTopShadow(boolean show);

    void selectedMusic(boolean selected, String pathName);

    void showLoading(boolean show);

    void showBottomBar(boolean show, boolean fade);

    void showBottomShadow(boolean show);

    void hidePauseCover();

    void setBackground(Drawable placeholder);

    void setPlayRegion(int leftMs, int rightMs);

    void setDesc(String desc);

    void onClickDone();

    void onClickSaveLocal();

    void onClickPublishModule();

    void hideFilterViewPager(boolean instant);

    void onClickCoverModule();
  }

  protected EditorModule(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setID(int id)
  {
    this.id = id;
  }

  public int getID()
  {
    return id;
  }

  public void setEditorController(EditorInterface controller)
  {
    mEditorController = controller;
  }

  /** Builds the module's views inside the screen. */
  public void attach(FragmentActivity activity, View parent, Bundle args)
  {
  }

  public void activate(Bundle data)
  {
    activated = true;
  }

  public void deactivate()
  {
    activated = false;
  }

  public boolean isActivated()
  {
    return activated;
  }

  /** Another module (or this one) became the active one. */
  public void onModuleActivated(EditorModule module)
  {
  }

  public void onVideoUpdate(int index, String path, int duration)
  {
  }

  public void onVideoSwitched(int index)
  {
  }

  public void onVideoProgress(int time, int duration)
  {
  }

  public void setPreviewData(Bundle data)
  {
  }

  public void setPreviewMode(boolean previewMode)
  {
  }

  public boolean hasEdit()
  {
    return false;
  }

  /** What the module changed, for saving and publishing; null when nothing. */
  public Bundle done()
  {
    return null;
  }

  public boolean onBackPressed()
  {
    return false;
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
  }

  public void onPause()
  {
  }

  public void onResume()
  {
  }

  public void onDestroy()
  {
  }
}
