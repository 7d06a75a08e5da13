/*
 * Contract the music picker page offers through VM. Its controller wires the back, confirm, cover
 * and play listeners, fills the tabs and bar title, reads the current and selected tabs, passes
 * the video duration, and reaches the trimming bar through getCutMusicBar.
 */
package com.tencent.MicroVisionDemo.music.vm;

import android.view.View;

import com.tencent.ttpic.qzcamera.base.pageradapter.TabEntity;
import com.tencent.ttpic.qzcamera.base.vm.VM;

public interface MusicPageView extends VM {
    void setOnBackClickListener(View.OnClickListener onClickListener);

    void setOnConfirmClickListener(View.OnClickListener onClickListener);

    void setTabEntities(TabEntity[] entities);

    CutMusicBar getCutMusicBar();

    int getCurrentTab();

    int getSelectedTab();

    void setBarTitle(String title);

    void setOnCoverClickListener(View.OnClickListener onCoverClickListener);

    void setOnPlayClickListener(View.OnClickListener onPlayClickListener);

    void setDuration(int videoDuration);
}
