/*
 * Cover-picking panel: inflates its layout into itself and wires the confirm button, cancel button
 * and time bar to a CoverModule.CoverListener. Each anchor move on the time bar seeks the player
 * through the listener and is remembered in coverTime, which showCover seeks back to. Confirm asks
 * for a cover capture and then closes; cancel only closes. Every listener call is skipped until
 * setCoverListener has been called.
 */
package com.tencent.MicroVisionDemo.editor.coverandcut;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.component.utils.LogUtil;
import com.tencent.oscar.widget.TimeBarProcess.CoverTimeBarSelectorView;
import com.soldelix.tonotweishi.R;

public class CoverView extends FrameLayout {

    View confirmButton;
    View cancelButton;
    private View coverContainer;
    CoverTimeBarSelectorView coverTimeBar;


    CoverModule.CoverListener coverListener;
    /**
     * Last anchor position reported by the time bar, in the same units passed to seekTo; it is
     * replayed by showCover.
     */
    int coverTime = 0;
    int mVideoDuration = 0;

    boolean enabled = true;

    public CoverView(Context context) {
        super(context);
        init();
    }

    public CoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        findViews();
        bindListeners();
    }

    private void findViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Inflating with this as the root attaches the layout to this FrameLayout and returns this
        // view, so the lookups below search this view's own children.
        View rootView = inflater.inflate(R.layout.view_cover_module, this);

        confirmButton = rootView.findViewById(R.id.cut_yes);
        cancelButton = rootView.findViewById(R.id.cut_cancel);
        coverContainer = rootView.findViewById(R.id.cover_container);
        coverTimeBar = (CoverTimeBarSelectorView) rootView.findViewById(R.id.cover_timebar);
    }

    public void reset() {
        coverContainer.setVisibility(VISIBLE);
    }

    public void showCover() {

        coverContainer.setVisibility(VISIBLE);

        if (coverListener != null) {
            coverListener.seekTo(coverTime);
        }
    }

    private void bindListeners() {
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (coverListener != null) {
                    // Capture runs before close, so the module reads the player progress while it
                    // is still active; the two timestamps bracket both calls.
                    LogUtil.d("CoverView", "begin time:" + System.currentTimeMillis());
                    coverListener.onCaptureCover();
                    coverListener.onClose();
                    LogUtil.d("CoverView", "end time:" + System.currentTimeMillis());
                }
            }
        });

        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (coverListener != null) {
                    coverListener.onClose();
                }
            }
        });

        coverTimeBar.setOnAnchorChangeListener(new CoverTimeBarSelectorView.OnAnchorChangeListener() {
            @Override
            public void onAnchorChanged(int position) {
                // The position is remembered only when a listener is set, so anchor moves before
                // setCoverListener are not kept for showCover.
                if (coverListener != null) {
                    coverListener.seekTo(position);
                    coverTime = position;
                }
            }
        });
    }

    public void setCoverListener(CoverModule.CoverListener coverListener) {
        this.coverListener = coverListener;
    }

    /**
     * Called from CoverModule.setVideoDuration with the path read from the module's bundle.
     */
    public void initTimeBar(String videoPath, int videoDuration) {
        coverTimeBar.init(videoPath, videoDuration);
    }

    public void destroy() {
        if (coverTimeBar != null) {
            coverTimeBar.destroy();
        }
    }

    /**
     * 滑动到之前选择的位置
     *
     * @param time 时间 ms
     */
    public void scrollToTime(int time) {
        if (coverTimeBar != null) {
            coverTimeBar.scrollToPosition(time);
        }
    }
}
