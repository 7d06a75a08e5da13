/*
 * Lays out adapter-supplied children in wrapping lines along the main axis, which runs left to
 * right in the default horizontal orientation. A child starts a new line when it would pass the
 * available size or asks for one. setAdapter registers an observer and builds the children at
 * once, and each data change rebuilds them all. onMeasure both sizes the view and stores each
 * child's position in its LayoutParams. onLayout only places children at those stored points.
 */
package com.tencent.MicroVisionDemo.music.vm;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 类似FlowLayout
 */
public class PlainFlowView extends ViewGroup {


    public interface OnItemClickListener {
        void onItemClick(PlainFlowView parent, View view, int position);
    }

    Adapter adapter;
    OnItemClickListener onItemClickListener;
    /**
     * One observer is kept for the view's lifetime, so the same instance can be unregistered from
     * the old adapter when a new one is set.
     */
    AdapterDataObserver dataSetObserver = new AdapterDataObserver(this);


    /**
     * 监听适配器数据变化，重建子view
     */
    private class AdapterDataObserver extends DataSetObserver {

        PlainFlowView flowView;

        public AdapterDataObserver(PlainFlowView flowView) {
            this.flowView = flowView;
        }

        @Override
        public void onChanged() {
            // All current children are collected, then removed. They are handed back to the
            // adapter in order as convertView, so item i is offered old child i, and extra items
            // get null.
            if (flowView.adapter != null) {
                List<View> recycledViews = new ArrayList<>();
                View v;
                for (int i = 0; i < flowView.getChildCount(); i++) {
                    recycledViews.add(flowView.getChildAt(i));
                }
                flowView.removeAllViews();
                Iterator<View> iterator = recycledViews.iterator();
                for (int i = 0; i < flowView.adapter.getCount(); i++) {
                    if (iterator.hasNext()) {
                        v = iterator.next();
                    } else {
                        v = null;
                    }
                    View view = flowView.adapter.getView(i, v, flowView);
                    // Each child's params are replaced with wrap-content defaults, so newLine and
                    // per-child spacing always start at their defaults.
                    view.setLayoutParams(createDefaultLayoutParams());
                    // The listener is attached only if it is set when this rebuild runs. So
                    // setOnItemClickListener must come before setAdapter or before the next data
                    // change.
                    if (onItemClickListener != null) {
                        final int index = i;
                        view.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (onItemClickListener != null) {
                                    onItemClickListener.onItemClick(PlainFlowView.this, v, index);
                                }
                            }
                        });
                    }
                    flowView.addView(view);
                }
                super.onChanged();
            }
        }

        @Override
        public void onInvalidated() {
            // Drops all children without asking the adapter for anything.
            this.flowView.removeAllViews();
            super.onInvalidated();
        }
    }

    public PlainFlowView(Context context) {
        super(context);
    }

    public PlainFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public PlainFlowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /**
     * The adapter must be non-null, since it is registered right away. onChanged is then called
     * directly, so children exist without waiting for a notification.
     */
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(dataSetObserver);
        dataSetObserver.onChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * View-wide gaps used when a child's params leave spacing unset. The setters do not request a
     * new layout.
     */
    private int horizontalSpacing = 0;
    private int verticalSpacing = 0;
    private int orientation = LinearLayout.HORIZONTAL;

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return createDefaultLayoutParams();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Copies only width and height. addView uses this to convert params that fail
        // checkLayoutParams, which keeps the casts in onMeasure and onLayout valid.
        return new LayoutParams(p.width, p.height);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight() - getPaddingLeft();
        int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // After this branch, widthSize holds the main-axis limit and heightMode holds the
        // main-axis mode in either orientation. This lets the wrap test below read the same for
        // both.
        if (orientation == LinearLayout.HORIZONTAL) {
            heightMode = widthMode;
        } else {
            widthSize = heightSize;
        }
        int lineSize = 0;
        int lineCrossSize = 0;
        int totalMainSize = 0;
        int totalCrossSize = 0;
        int maxTotalMainSize = 0;
        int count = getChildCount();
        int contentCrossSize = 0;
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            if (v.getVisibility() == View.GONE) {
                continue;
            }
            LayoutParams params = (LayoutParams) v.getLayoutParams();
            int childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), params.width);
            int childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), params.height);
            v.measure(childWidthMeasureSpec, childHeightMeasureSpec);

            int hSpacing = resolveHorizontalSpacing(params);
            int vSpacing = resolveVerticalSpacing(params);
            int childWidth = v.getMeasuredWidth();
            int childHeight = v.getMeasuredHeight();
            int childMainSize;
            int childCrossSize;
            int mainSpacing;
            int crossSpacing;

            if (orientation == LinearLayout.HORIZONTAL) {
                childMainSize = childWidth;
                childCrossSize = childHeight;
                mainSpacing = hSpacing;
                crossSpacing = vSpacing;
            } else {
                childCrossSize = childWidth;
                childMainSize = childHeight;
                mainSpacing = vSpacing;
                crossSpacing = hSpacing;
            }

            // end of the child on the main axis, without its trailing spacing
            int childMainEnd = totalMainSize + childMainSize;
            // totalMainSize is where the next child would start, including this child's trailing
            // gap.
            totalMainSize = childMainEnd + mainSpacing;

            // A child wraps on an explicit newLine, or when its end passes the limit, unless the
            // main axis is unspecified. Trailing spacing is not counted. Example: with limit 100,
            // gap 10 and widths 40, 40, 40, the first two end at 40 and 90 and fit. The third
            // would end at 140, so it wraps to offset 0.
            boolean startNewLine = params.newLine || (heightMode != MeasureSpec.UNSPECIFIED && childMainEnd > widthSize);
            if (startNewLine) {
                lineCrossSize = childCrossSize;
                // The finished line's cross size, spacing included, moves the new line down. A
                // first child that wraps finds lineSize still 0, so it stays on the top line.
                totalCrossSize += lineSize;
                lineSize = childCrossSize + crossSpacing;
                totalMainSize = childMainSize + mainSpacing;
                childMainEnd = childMainSize;
            }
            // lineSize includes cross spacing and sets where the next line starts. lineCrossSize
            // leaves it out, so the last line adds no trailing gap. With heights 20 and a gap of
            // 5, lines start at 0 and 25, and the content is 45 tall.
            lineSize = Math.max(lineSize, childCrossSize + crossSpacing);
            lineCrossSize = Math.max(lineCrossSize, childCrossSize);
            int childOffsetX = 0, childOffsetY = 0;
            if (orientation == LinearLayout.HORIZONTAL) {
                childOffsetX = getPaddingLeft() + childMainEnd - childMainSize;
                childOffsetY = getPaddingTop() + totalCrossSize;
            } else {
                childOffsetX = getPaddingLeft() + totalCrossSize;
                childOffsetY = getPaddingTop() + childMainEnd - childMainSize;
            }
            // Stored for onLayout, with left and top padding already included.
            params.setPosition(childOffsetX, childOffsetY);

            // The widest line's end, without its trailing gap: 90 in the example above.
            maxTotalMainSize = Math.max(maxTotalMainSize, childMainEnd);
            contentCrossSize = totalCrossSize + lineCrossSize;
        }

        int maxWidth;
        int maxHeight;
        if (orientation == LinearLayout.HORIZONTAL) {
            maxWidth = maxTotalMainSize + getPaddingLeft() + getPaddingRight();
            maxHeight = contentCrossSize + getPaddingBottom() + getPaddingTop();
        } else {
            maxHeight = maxTotalMainSize + getPaddingBottom() + getPaddingTop();
            maxWidth = contentCrossSize + getPaddingLeft() + getPaddingRight();
        }
        if (orientation == LinearLayout.HORIZONTAL) {
            // resolveSize lets an exact spec win, caps the desired size under AT_MOST, and uses it
            // unchanged when unspecified.
            setMeasuredDimension(resolveSize(maxWidth, widthMeasureSpec), resolveSize(maxHeight, heightMeasureSpec));
        } else {
            setMeasuredDimension(resolveSize(maxWidth, widthMeasureSpec), resolveSize(maxHeight, heightMeasureSpec));
        }

    }

    private int resolveVerticalSpacing(LayoutParams params) {
        return params.hasVerticalSpacing() ? params.verticalSpacing : verticalSpacing;
    }

    private int resolveHorizontalSpacing(LayoutParams params) {
        return params.hasHorizontalSpacing() ? params.horizontalSpacing : horizontalSpacing;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Stored positions are already relative to this view, so l, t, r and b are not needed.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            child.layout(params.x, params.y, params.x + child.getMeasuredWidth(), params.y + child.getMeasuredHeight());
        }
    }

    protected LayoutParams createDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        /**
         * -1 marks a spacing as unset, so the view-wide value applies instead.
         */
        private static int UNSET = -1;

        private int horizontalSpacing = UNSET;
        private int verticalSpacing = UNSET;
        private int x, y;
        private boolean newLine = false;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        /**
         * Only the standard width and height attributes are read, so inflated children start with
         * unset spacing and newLine false.
         */
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public boolean hasHorizontalSpacing() {
            return horizontalSpacing != UNSET;
        }

        public boolean hasVerticalSpacing() {
            return verticalSpacing != UNSET;
        }

        public void setPosition(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }
}
