/*
 * Wraps an ImageMvListener so its onPlayLoop call can be posted to the UI thread as a Runnable;
 * the controller creates a new one for each loop restart.
 */
package com.tencent.oscar.module.selector.imagemv.controller;

/**
 * 播放一轮结束回调Runnable
 */
final class PlayLoopRunnable implements Runnable {

  private final ImageMvController.ImageMvListener listener;

  private PlayLoopRunnable(ImageMvController.ImageMvListener listener) {
    this.listener = listener;
  }

  static Runnable create(ImageMvController.ImageMvListener listener) {
    return new PlayLoopRunnable(listener);
  }

  @Override
  public void run() {
    listener.onPlayLoop();
  }
}
