package com.tencent.MicroVisionDemo.widget.easyrecyclerview.adapter;

/** The "more" footer of a list: shown at the end, it asks its listener for the next page. */
public class EasyViewMore {
    public interface ViewMoreListener {
        void onLoadMore();
    }

    final int layoutRes;
    final ViewMoreListener listener;

    public EasyViewMore(int layoutRes, ViewMoreListener listener) {
        this.layoutRes = layoutRes;
        this.listener = listener;
    }
}
