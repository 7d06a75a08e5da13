/*
 * Shows a horizontal strip of thumbnail images under a RangeSlider with two draggable thumbs, and
 * reports the selected span as fractions of the strip's item count. The RecyclerView holds
 * itemCount thumbnail cells plus a transparent padding cell at each end, so the first and last
 * thumbnails can line up with the inner edges of the slider thumbs. Strip scrolls and thumb moves
 * both go through notifySelection, which recomputes selectionBegin and selectionEnd and calls the
 * SelectionListener. onDraw sizes two ClipDrawable masks that shade the strip outside the
 * thumbnails. setItems must run before drawing or selection queries, because it creates the layout
 * manager and adapter they use.
 */
package com.tencent.MicroVisionDemo.widget.videorangeslider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.soldelix.tonotweishi.R;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class RangeSliderLayout extends FrameLayout {

    /**
     * Adapter positions 0 and itemCount + 1 are the padding cells; every other position is one
     * thumbnail.
     */
    private class ThumbHolder extends RecyclerView.ViewHolder {

        private ThumbHolder(View itemView) {
            super(itemView);
        }

        /**
         * Position p in 1..itemCount maps to provider index p - 1. For example, with itemCount 10,
         * position 1 shows image 0 and position 11 is the trailing padding cell, which gets no
         * bitmap.
         */
        private void updateImage() {
            final int position = getAdapterPosition();
            if (position == 0 || position == (itemCount + 1)) {
                ((ImageView)itemView).setImageBitmap(null);
            } else if (imageProvider != null) {
                ((ImageView)itemView).setImageBitmap(imageProvider.getImage(getAdapterPosition() - 1));
            }
        }
    }

    /**
     * Static, so all instances share it; each init() decodes the resource again and replaces it.
     */
    private static Bitmap placeholderBitmap;

    private RecyclerView.Adapter adapter;
    private RecyclerView.OnScrollListener scrollListener;
    private LinearLayoutManager layoutManager;
    private SelectionListener selectionListener;
    private Paint paint;
    private int leftPadding, rightPadding;
    private int itemCount;
    /**
     * Horizontal margin in pixels between this layout's edges and the RangeSlider. init replaces
     * the initial value with 20dp, and updateSliderOffset may recompute it.
     */
    private int sliderOffset = 100;
    private int itemWidth = 0;
    private float density;
    /**
     * ARGB half-transparent black, shared by the slider and both masks.
     */
    private int maskColor = 0x80000000;
    /**
     * Default provider returns the placeholder for every index until setImageProvider replaces it.
     */
    private ImageProvider imageProvider = new ImageProvider() {
        @Override
        public Bitmap getImage(int index) {
            return placeholderBitmap;
        }
    };

    private RangeSlider rangeSlider;
    private RecyclerView recyclerView;
    private Rect scratchRect = new Rect();
    private Rect leftItemRect = new Rect();
    private Rect rightItemRect = new Rect();
    private int maskWidth;
    private ClipDrawable leftMask, rightMask;
    /**
     * Once set, it stays true until the strip's scroll goes idle, so updateSelection keeps
     * reporting a change for the rest of that gesture even after the values stop moving.
     */
    private boolean selectionChanged = false;
    private ImageView.ScaleType thumbScaleType = ImageView.ScaleType.CENTER_CROP;
    private boolean rangeDirty;
    /**
     * Fractions of the thumbnail strip, 0 at the first thumbnail's left edge and 1 at the last
     * one's right edge.
     */
    private float selectionBegin, selectionEnd;
    /**
     * Tells the delayed release callback whether the view is still in a window.
     */
    private boolean attached;

    public interface ImageProvider {
        Bitmap getImage(int index);
    }

    public interface SelectionListener {
        /**
         * Receives the indicator position passed on from the slider's onIndicatorChanged.
         */
        void onThumbMoved(float range);
        void onSelectionChanged(boolean scrollReleased, boolean userTriggered, float begin, float end);
        void onDragStart();
        void onDragEnd();
    }

    public RangeSliderLayout(Context context) {
        super(context);
        init();
    }

    public RangeSliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RangeSliderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Order matters: density must be read before sliderOffset is derived from it, and the slider
     * must exist before addMasks reads its thumb width. Children end up stacked as recycler, right
     * mask, left mask, slider, with the slider on top.
     */
    private void init() {
        placeholderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.iiiiimage);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFFFFFFF);
        paint.setTextSize(50);

        density = getResources().getDisplayMetrics().density;
        // For example, density 3 gives 60px.
        sliderOffset = (int) (20 * density);
        initRecyclerView();
        initRangeSlider();
        addMasks();
    }

    private void addMasks() {
        // Covers the span from the layout edge to the inner edge of a thumb. At density 3 that is
        // 60 + 45 = 105px.
        maskWidth = sliderOffset + rangeSlider.getThumbWidth();
        leftMask = new ClipDrawable(new ColorDrawable(maskColor), Gravity.RIGHT, ClipDrawable.HORIZONTAL);
        View leftMaskView = new View(getContext());
        LayoutParams lp = new LayoutParams(maskWidth, -1);
        // These margins match the recycler's 2.5dp vertical padding, so the masks shade only the
        // thumbnail band.
        lp.topMargin = (int) (2.5 * density);
        lp.bottomMargin = (int) (2.5 * density);
        leftMaskView.setLayoutParams(lp);
        leftMaskView.setBackground(leftMask);
        // Index 1 puts the mask above the recycler but below the slider.
        addView(leftMaskView, 1);

        rightMask = new ClipDrawable(new ColorDrawable(maskColor), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        View rightMaskView = new View(getContext());
        LayoutParams lpr = new LayoutParams(maskWidth, -1);
        lpr.gravity = Gravity.RIGHT;
        lpr.topMargin = (int) (2.5 * density);
        lpr.bottomMargin = (int) (2.5 * density);
        rightMaskView.setLayoutParams(lpr);
        rightMaskView.setBackground(rightMask);
        // Also inserted at index 1, which pushes the left mask up one place; both masks still stay
        // under the slider.
        addView(rightMaskView, 1);
    }

    private void initRecyclerView() {
        recyclerView = new RecyclerView(getContext());
        LayoutParams lp = new LayoutParams(-1, -1);
        recyclerView.setLayoutParams(lp);
        recyclerView.setPadding(0, (int) (2.5 * density), 0, (int) (2.5 * density));
        addView(recyclerView);
    }

    /**
     * The slider gets margins of sliderOffset on both sides, so its coordinates are shifted by
     * sliderOffset from this layout's. That is why other methods add getSliderOffset() to slider
     * values.
     */
    private void initRangeSlider() {
        rangeSlider = new RangeSlider(getContext());
        rangeSlider.setMaskColor(maskColor);
        rangeSlider.setThumbWidth((int) (15 * density));
        rangeSlider.setBorderColor(getResources().getColor(R.color.s1));
        rangeSlider.setRightThumbDrawable(R.drawable.skin_btn_upload_cut);
        rangeSlider.setLeftThumbDrawable(R.drawable.skin_btn_upload_cut);
        rangeSlider.setBorderSize(1 * density);
        rangeSlider.setIndicatorColor(getResources().getColor(R.color.s4));
        rangeSlider.setIndicatorWidth(2 * density);
        LayoutParams lp = new LayoutParams(-1, -1);
        lp.leftMargin = sliderOffset;
        lp.rightMargin = sliderOffset;
        rangeSlider.setLayoutParams(lp);
        rangeSlider.setTickCount(500);
        addView(rangeSlider);
    }

    /**
     * Converts the slider's right range edge into this layout's coordinates.
     */
    public float getMaxSelectionValue() {
        return rangeSlider.getRangeRight() + getSliderOffset();
    }

    /**
     * Rebuilds the adapter and listeners for a new strip and resets the selection to the full span
     * 0..1. Each padding cell is as wide as sliderOffset plus the thumb width, so at scroll 0 the
     * first thumbnail starts at the inner edge of the left thumb.
     */
    public void setItems(int itemCount, int itemWidth) {

        this.itemCount = itemCount;
        this.itemWidth = itemWidth;
        // Must come before the padding is computed, because it may change sliderOffset.
        updateSliderOffset();
        rightPadding = leftPadding = getSliderOffset() + rangeSlider.getThumbWidth();
        selectionBegin = 0;
        selectionEnd = 1;

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setItemAnimator(null);
        // With no detached-view cache, cells scrolled back into view go through the pool and are
        // rebound by onBindViewHolder.
        recyclerView.setItemViewCacheSize(0);
        recyclerView.setLayoutManager(layoutManager);
        // Drops the listener from an earlier setItems call so that scroll events are not handled
        // twice.
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Triggers onDraw, which moves the masks to follow the scroll.
                invalidate();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reports scrollReleased false while the strip is dragging or settling. On idle it
                // reports true, then clears selectionChanged so the next gesture reports only
                // after a real change.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        notifySelection(false, true, false);
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        notifySelection(true, true, false);
                        selectionChanged = false;
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
        adapter = new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Cells start itemWidth wide; onBindViewHolder resets the width on every bind,
                // because a recycled view may have been a padding cell.
                ImageView view = new ImageView(parent.getContext());
                view.setScaleType(thumbScaleType);
                view.setLayoutParams(new ViewGroup.LayoutParams(RangeSliderLayout.this.itemWidth, -1));
                return new ThumbHolder(view);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((ThumbHolder)holder).updateImage();
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                if (position == 0) {
                    // Padding cells are transparent, and thumbnail cells get black behind the
                    // image.
                    holder.itemView.setBackgroundColor(0);
                    lp.width = leftPadding;
                } else if (position == RangeSliderLayout.this.itemCount + 1) {
                    holder.itemView.setBackgroundColor(0);
                    lp.width = rightPadding;
                } else {
                    holder.itemView.setBackgroundColor(0xFF000000);
                    lp.width = RangeSliderLayout.this.itemWidth;
                }
                holder.itemView.setLayoutParams(lp);
            }

            @Override
            public int getItemCount() {
                // Two extra cells for the leading and trailing padding.
                return RangeSliderLayout.this.itemCount + 2;
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.scrollToPosition(0);

        rangeSlider.setRangeChangeListener(new RangeSlider.RangeChangeListener() {
            @Override
            public void onRangeStart() {
                notifyDragStart();
            }

            @Override
            public void onRangeChanged(RangeSlider rangeSlider, int leftPinIndex, int rightPinIndex) {
                Log.d("RangeSliderLayout", "onRangeChange: " + leftPinIndex + ", " + rightPinIndex);
            }

            // Converts thumb positions into this layout's coordinates and scrolls the strip so the
            // thumbnails never leave a gap inside a thumb. For example, with left thumb x 30 and
            // offset 60, offsetLeft is 90. If the first thumbnail's left edge is at 105,
            // scrollBy(15) moves it to 90.
            @Override
            public void onThumbMoved(boolean left, float leftThumbX, float rightThumbX) {
                final int offsetLeft = (int) (getSliderOffset() + leftThumbX);
                // Distance from the right thumb to the layout's right edge: the slider width minus
                // rightThumbX, plus the right margin.
                final int offsetRight = (int) (rangeSlider.getMeasuredWidth() - rightThumbX + getSliderOffset());
                final View firstItem = layoutManager.findViewByPosition(1);
                // Position itemCount, which is the last thumbnail.
                final View lastItem = layoutManager.findViewByPosition(adapter.getItemCount() - 2);
                if (firstItem != null && offsetLeft < firstItem.getLeft()) {
                    Log.d("RangeSliderLayout", "onThumbMoved left: " + firstItem.getLeft() + " -> " + offsetLeft);
                    recyclerView.scrollBy(firstItem.getLeft() - offsetLeft, 0);
                } else if (lastItem != null && offsetRight < recyclerView.getMeasuredWidth() - lastItem.getRight()) {
                    Log.d("RangeSliderLayout", "onThumbMoved right: " + lastItem.getRight() + " -> " + offsetRight);
                    recyclerView.scrollBy(offsetRight - (recyclerView.getMeasuredWidth() - lastItem.getRight()), 0);
                }
                // Passes which thumb moved as the userTriggered argument.
                notifySelection(false, left, false);
            }

            @Override
            public void onRangeReleased() {
                notifyDragEnd();
            }

            @Override
            public void onIndicatorChanged(float position) {
                notifyThumbMoved(position);
            }

            @Override
            public void onThumbReleased(final boolean left) {
                // Forces a final notification after release, so the listener gets the settled
                // selection even when the values did not change.
                Log.d("RangeSliderLayout", "onThumbRelease: " + layoutManager.findFirstVisibleItemPosition());
                // notify the selection on the main thread after a 300 ms delay
                Observable.just(0).delay(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {
                    // Skips the callback when the view left the window during the delay.
                    if (attached) {
                        notifySelection(true, left, true);
                    }
                });
            }
        });
        // FrameLayout skips onDraw by default, and the masks are only updated in onDraw.
        setWillNotDraw(false);
    }

    private void notifyDragEnd() {
        if (selectionListener != null) {
            selectionListener.onDragEnd();
        }
    }

    private void notifyDragStart() {
        if (selectionListener != null) {
            selectionListener.onDragStart();
        }
    }

    private void notifyThumbMoved(float range) {
        if (selectionListener != null) {
            selectionListener.onThumbMoved(range);
        }
    }

    /**
     * When the thumbnails together are narrower than the slider's maximum selection length, it
     * centers them: sliderOffset = (measuredWidth - totalWidth) / 2 - thumbWidth. For example,
     * 1080 wide with 5 items of 100 and a 45px thumb gives 290 - 45 = 245. Otherwise the current
     * offset is kept. The result depends on the current measured width.
     */
    private void updateSliderOffset() {
        int totalWidth = itemWidth * itemCount;
        if (totalWidth < rangeSlider.getMaxSelectionLength()) {
            sliderOffset = (getMeasuredWidth() - totalWidth) / 2 - rangeSlider.getThumbWidth();
            LayoutParams lp = new LayoutParams(-1, -1);
            lp.leftMargin = sliderOffset;
            lp.rightMargin = sliderOffset;
            rangeSlider.setLayoutParams(lp);
        }
    }

    /**
     * force lets the release path report even when updateSelection finds nothing new.
     */
    private void notifySelection(boolean scrollRelease, boolean userTriggered, boolean force) {
        if (updateSelection() || force) {
            if (selectionListener != null) {
                selectionListener.onSelectionChanged(scrollRelease, userTriggered, selectionBegin, selectionEnd);
            }
        }
    }

    /**
     * Finds the visible cell under each slider edge at the recycler's vertical middle, then turns
     * each edge into a fractional thumbnail index: the cell position, plus the fraction into the
     * cell, minus 1 for the leading padding cell. For example, with itemCount 10 and an edge at x
     * 350 in cell 3 spanning 300..400, begin = 3 + 0.5 - 1 = 2.5, which gives 0.25.
     */
    private boolean updateSelection() {
        float rangeLeft = rangeSlider.getRangeLeft() + getSliderOffset();
        float rangeRight = rangeSlider.getRangeRight() + getSliderOffset();
        int middleY = recyclerView.getMeasuredHeight() / 2;
        int left = -1;
        int right = -1;
        // The loop stops once the right edge is found; the left edge lies at or before it, so it
        // is matched first.
        for (int i = layoutManager.findFirstVisibleItemPosition(); i <= layoutManager.findLastVisibleItemPosition(); i++) {
            View view = layoutManager.findViewByPosition(i);
            if (view != null) {
                view.getHitRect(scratchRect);
            }
            if (scratchRect.contains((int) rangeLeft, middleY)) {
                left = i;
                leftItemRect.set(scratchRect);
            }
            if (scratchRect.contains((int) rangeRight, middleY)) {
                right = i;
                rightItemRect.set(scratchRect);
                break;
            }
        }
        boolean changed = false;
        float begin = left + (rangeLeft - leftItemRect.left) / (float)leftItemRect.width() - 1;
        float end = right + (rangeRight - rightItemRect.left) / (float)rightItemRect.width() - 1;
        // An edge over the leading padding cell gives a negative begin, and an edge over the
        // trailing one gives an end past itemCount; both are clamped to the strip.
        if (begin < 0) begin = 0;
        if (end > itemCount) end = itemCount;
        float currBegin = begin / itemCount;
        float currEnd = end / itemCount;
        rangeDirty = false;
        if (currBegin != selectionBegin || currEnd != selectionEnd) {
            selectionBegin = begin / itemCount;
            selectionEnd = end / itemCount;
            changed = true;
            selectionChanged = true;
        } else {
            // With no new values, it still reports true while a change from earlier in the gesture
            // is pending.
            changed = selectionChanged;
        }
        return changed;
    }

    public RangeSlider getRangeSlider() {
        return rangeSlider;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public int getSliderOffset() {
        return sliderOffset;
    }

    public void setImageProvider(ImageProvider provider) {
        imageProvider = provider;
    }

    /**
     * NO_POSITION before setItems; position 0 is the leading padding cell.
     */
    public int getHeadPos() {
        return layoutManager == null ? RecyclerView.NO_POSITION : layoutManager.findFirstVisibleItemPosition();
    }

    /**
     * Left edge of the first visible cell. Together with getHeadPos, it gives the position and
     * offset form that scrollToOffset takes.
     */
    public int getHeadPosOffset() {
        if (layoutManager != null) {
            final int position = layoutManager.findFirstVisibleItemPosition();
            View view = layoutManager.findViewByPosition(position);
            return view == null ? 0 : view.getLeft();
        }
        return 0;
    }

    /**
     * Needs setItems first, since layoutManager is created there.
     */
    public void scrollToOffset(int position, int offset) {
        layoutManager.scrollToPositionWithOffset(position, offset);
    }

    public void setRange(int leftIndex, int rightIndex) {
        rangeSlider.setRange(leftIndex, rightIndex);
        rangeDirty = true;
    }

    public void resetRange() {
        rangeSlider.resetToFullRange();
        rangeDirty = true;
    }

    /**
     * Slider coordinates, without sliderOffset, unlike getMaxSelectionValue.
     */
    public float getRangeLeft() {
        return rangeSlider.getRangeLeft();
    }

    public float getRangeRight() {
        return rangeSlider.getRangeRight();
    }

    public void setThumbScaleType(ImageView.ScaleType scaleType) {
        thumbScaleType = scaleType;
    }

    /**
     * Rebinds every cell, which asks the image provider again for each visible thumbnail.
     */
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Recomputes from the current scroll and slider positions before returning, which can also set
     * selectionChanged.
     */
    public float getSelectionBegin() {
        updateSelection();
        return selectionBegin;
    }

    public float getSelectionEnd() {
        updateSelection();
        return selectionEnd;
    }

    public void setSelectionChangeListener(SelectionListener selectionChangeListener) {
        this.selectionListener = selectionChangeListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Runs on every redraw, including each scroll step through the listener's invalidate.
        updateLeftMask();
        updateRightMask();
        super.onDraw(canvas);
    }

    /**
     * If the trailing padding cell is not visible, the whole mask is shown. Otherwise the shaded
     * width equals how far the last thumbnail extends past the right thumb's inner edge. For
     * example, with maskWidth 105 and 42px of overlap, the level is 4000 and 42px are shaded; with
     * no overlap the level is 0.
     */
    private void updateRightMask() {
        if (layoutManager.findLastVisibleItemPosition() <= itemCount) {
            rightMask.setLevel(10000);
        } else {
            View rightRef = layoutManager.findViewByPosition(itemCount);
            if (rightRef != null) {
                float right = rightRef.getRight() - rangeSlider.getRight() + rangeSlider.getThumbWidth();
                rightMask.setLevel(right > 0 ? (int) (10000 * (right / maskWidth)) : 0);
            }
        }
    }

    /**
     * The mirror of updateRightMask. Once the leading padding cell scrolls away, the mask is full;
     * otherwise it shades from the first thumbnail's left edge to the left thumb's inner edge, in
     * proportion to maskWidth.
     */
    private void updateLeftMask() {
        if (layoutManager.findFirstVisibleItemPosition() > 0) {
            leftMask.setLevel(10000);
        } else {
            View lefitRef = layoutManager.findViewByPosition(1);
            if (lefitRef != null) {
                float left = rangeSlider.getLeft() + rangeSlider.getThumbWidth() - lefitRef.getLeft();
                leftMask.setLevel(left > 0 ? (int) (10000 * (left / maskWidth)) : 0);
            }
        }
    }

    public void setIndicatorText(String tip) {
        rangeSlider.setTip(tip);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Read by the delayed release callback.
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }
}
