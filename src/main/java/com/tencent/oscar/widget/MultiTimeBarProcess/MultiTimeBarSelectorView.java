package com.tencent.oscar.widget.MultiTimeBarProcess;

/** The listeners of the multi-video time bar: the play anchor and the selected range moved. */
public class MultiTimeBarSelectorView {
    public interface OnAnchorChangeListener {
        void onAnchorChanged(int position);
    }

    public interface OnRangeChangeListener {
        void onRangeChanged(int rangeStart, int rangeEnd, int seekPosition);
    }
}
