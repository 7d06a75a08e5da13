/*
 * Holds music selection and preview state in static fields that any screen can read or change. The
 * selection is a position, a category index and a material id, with -1 and null meaning nothing is
 * selected. A weak reference points to one view holder, which gets preview start and stop calls.
 * Because the reference is weak, it does not keep a discarded holder alive.
 */
package com.tencent.MicroVisionDemo.music.vm;

import java.lang.ref.WeakReference;

public class MusicPlayState
{
  private static volatile int pendingCategoryIndex;
  private static volatile int pendingIndex;
  private static volatile int pendingPosition;
  private static volatile int pendingSubIndex;
  private static volatile int pendingSubPosition;
  private static int selectedCategoryIndex;
  private static String selectedMaterialId;
  private static int selectedPosition;
  /**
   * MusicLibraryPageVM sets this to false before opening a category.
   */
  public static boolean skipAutoPlay;
  private static WeakReference<MusicMaterialViewHolder> listenerRef;
  private static WeakReference<MusicMaterialViewHolder> secondListenerRef = new WeakReference<>(null);
  
  static
  {
    listenerRef = new WeakReference<>(null);
    pendingCategoryIndex = -1;
    pendingIndex = -1;
    pendingPosition = -1;
    pendingSubIndex = -1;
    skipAutoPlay = false;
    pendingSubPosition = -1;
  }
  
  public static void setSelection(int pos, int categoryIndex, String materialID)
  {
    selectedPosition = pos;
    selectedCategoryIndex = categoryIndex;
    selectedMaterialId = materialID;
  }
  
  public static void clearSelection()
  {
    selectedPosition = -1;
    selectedCategoryIndex = -1;
    selectedMaterialId = null;
  }
  
  public static void setListener(MusicMaterialViewHolder holder)
  {
    // Replaces any earlier holder; only the latest one gets callbacks.
    listenerRef = new WeakReference<>(holder);
  }
  
  public static void resetState()
  {
    // Only these three pending values are reset; the sub-index and sub-position keep their values.
    pendingCategoryIndex = -1;
    pendingIndex = -1;
    pendingPosition = -1;
    if ((listenerRef != null) && (listenerRef.get() != null))
    {
      // The live holder gets onPreviewStart and is then dropped, so until setListener runs again
      // notifyListenerRefresh does nothing. If the holder was already collected, the empty
      // reference is kept.
      listenerRef.get().onPreviewStart();
      listenerRef.clear();
      listenerRef = null;
    }
  }
  
  public static void notifyListenerRefresh()
  {
    // Calls onPreviewStop on the holder if it is still alive; otherwise nothing happens.
    if ((listenerRef != null) && (listenerRef.get() != null)) {
      listenerRef.get().onPreviewStop();
    }
  }
  
  public static void reset()
  {
    resetState();
  }
}
