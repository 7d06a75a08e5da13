/*
 * Draws a fixed-height row of equal-width tabs with a colored underline under the selected tab's
 * text, and slides that underline to a newly chosen tab. The handler steps a shared fraction,
 * mOffset, up by 0.1 every 10 ms and invalidates the view each time. dispatchDraw uses that
 * fraction to blend the underline's edges between selectedTabIndex and pendingTabIndex. When the
 * animation stops, tab accessibility descriptions are refreshed, the listener receives the old and
 * new indices, and the pending index becomes the selected one.
 */
package com.tencent.qui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class TabBarView extends LinearLayout {
	/**
	 * These are static, so they are shared by every instance and recomputed from the display
	 * density each time a bar is constructed.
	 */
	private static int defaultTabHeight;
	private static int defaultUnderLineHeight;
	private int tabHeight;
	private int underLineHeight;
	private int tabTextSize;
	private int selectColor;
	private int unselectColor;
	private boolean repeatedClickEnabled = false;
	/**
	 * Target tab of the underline animation. dispatchDraw reads it only while mOffset is above 0.
	 */
	private int pendingTabIndex = -1;
	/**
	 * Stays -1 until a tab is selected, and dispatchDraw draws no underline while it is negative.
	 */
	private int selectedTabIndex = -1;
	
	private LinearLayout.LayoutParams tabLayoutParams;
	public final Paint mPaint;
	/**
	 * Fraction of the underline's travel from the selected tab toward the pending tab: 0 means at
	 * the selected tab, 1 means at the pending one.
	 */
	private float mOffset;
	private static final int FLIP_START_MSG = 0;
	private static final int FLIP_CONTINUE_MSG = 1;
	private static final int FLIP_STOP_MSG = 2;
	private static final double DELTA = 0.1;
	/**
	 * tabViews and tabTexts are indexed by child position: dispatchDraw looks up entry i together
	 * with getChildAt(i).
	 */
	private List tabViews = new ArrayList();
    private List<LinearLayout> tabLayouts = new ArrayList<LinearLayout>();
    private List<String> tabTexts = new ArrayList<String>();
    public OnTabChangeListener tabChangeListener;
    public interface OnTabChangeListener {
    	void onTabChanged(int oldIndex,int newIndex);
    }
    // Animates the underline from the selected tab to the pending one.
    private Handler mHandler = new Handler() {
		@Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
	            case FLIP_START_MSG:
	            	// Resets the fraction to 0, the value of FLIP_START_MSG, so a restarted
	            	// animation always begins at the selected tab.
	            	mOffset = FLIP_START_MSG;
	                mOffset += DELTA;
	                invalidate();
	                sendMessageDelayed(mHandler.obtainMessage(FLIP_CONTINUE_MSG), 10);
	                break;
	            case FLIP_CONTINUE_MSG:
	                // Keeps stepping until the fraction reaches or passes 1. The stop message then
	                // pins it to exactly 1.
	                if (mOffset < 1) {
	                    mOffset += DELTA;
	                    invalidate();
	                    sendMessageDelayed(mHandler.obtainMessage(FLIP_CONTINUE_MSG), 10);
	                } else {
	                    sendMessageDelayed(mHandler.obtainMessage(FLIP_STOP_MSG), 10);
	                }
	                break;
	
	            case FLIP_STOP_MSG:
	            	// The listener is notified before selectedTabIndex changes, so
	            	// getSelectedTabIndex still returns the old index inside onTabChanged.
	            	// Afterwards selected and pending are equal, and the interpolation at fraction
	            	// 1 draws the underline under the new tab.
	            	updateAccessibilityDescriptions();
	            	notifyTabChanged(selectedTabIndex,pendingTabIndex);
	            	mOffset = 1f;
	            	selectedTabIndex = pendingTabIndex;
	            	invalidate();
	                break;
            }
        }
    };
    public TabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Adding 0.5 before the int cast rounds to the nearest pixel. At density 1.5, 40dp gives
        // 60 px and 4dp gives 6 px.
        defaultTabHeight = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics())+0.5f);
        defaultUnderLineHeight = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics())+0.5f);
        
        tabHeight = defaultTabHeight;
        underLineHeight = defaultUnderLineHeight;
        tabTextSize = 14;
        selectColor = context.getResources().getColor(QuiResourceIds.ColorIds.skin_blue);
        unselectColor = context.getResources().getColor(QuiResourceIds.ColorIds.skin_black);
        
        mPaint = new Paint();
        mPaint.setColor(selectColor);
        
    	// Width 0 with weight 1 makes each tab take an equal share of the bar's width.
    	tabLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT);
    	tabLayoutParams.weight = 1f;
    	tabLayoutParams.gravity = Gravity.CENTER;
    	
        setBackgroundDrawable(getResources().getDrawable(QuiResourceIds.DrawableIds.skin_tabbar_bg)); 
	}
	
	public void setTabLayoutParams(LinearLayout.LayoutParams tabParams) {
		this.tabLayoutParams = tabParams;
	}
	
	public void setEnableRepeatedClick(boolean enable) {
		repeatedClickEnabled = enable;
	}
	
	@Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is ignored: children are measured against exactly tabHeight,
        // and the bar reports that height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(tabHeight, MeasureSpec.EXACTLY));
        setMeasuredDimension(getMeasuredWidth(), tabHeight);
    }
	
	public void setOnTabChangeListener(OnTabChangeListener listener) {
	    this.tabChangeListener = listener;
	}
	
	public void setSelectColor(int selectedColor) {
		selectColor = selectedColor;
		mPaint.setColor(selectColor);
		
	}
	
	public void setUnselectColor(int unselectedColor) {
		unselectColor = unselectedColor;
		
	}
	
	public void setTabHeight(int height) {
		tabHeight = height;
		
	}
	public void setUnderLineHeight(int height) {
		underLineHeight = height;
		
	}
	
	public void setTabTextSize(int textSize) {
		tabTextSize = textSize;
		
	}
	
	/**
	 * index is a child position. Returns null when the view with the tab text id is not a
	 * RedDotTextView.
	 */
	public RedDotTextView getTabTextView(int index) {
	    View tabView = getChildAt(index);
        View tabTextView = tabView.findViewById(QuiResourceIds.IdIds.text_in_tab);
        if (tabTextView instanceof RedDotTextView) {
        	return (RedDotTextView) tabTextView;
        }
        return null;
	}
	
	public int getSelectedTabIndex() {
		return selectedTabIndex;
	}
	
	/**
	 * Does nothing unless accessibility is enabled. Otherwise it sets each tab's description to
	 * its text followed by the content_desc_button string.
	 */
	private void updateAccessibilityDescriptions() {
		AccessibilityManager accessibilityManager = (AccessibilityManager)getContext().getSystemService(
			     Context.ACCESSIBILITY_SERVICE);
		if(accessibilityManager == null || !accessibilityManager.isEnabled()) return;
		final int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			RedDotTextView tabTextView = getTabTextView(i);
			if(tabTextView != null) {
				tabTextView.setContentDescription(tabTextView.getText() + getContext().getString(QuiResourceIds.StringIds.content_desc_button));
			}
		}
        
    }
	
	private void notifyTabChanged(int oldIndex,int newIndex){
        if (tabChangeListener != null)
        	tabChangeListener.onTabChanged(oldIndex, newIndex);
    }
	long lastClickTime = 0;
	Paint paint = new Paint();
	@Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (selectedTabIndex < 0) {
        	return;
        }
        final View baseTabView = getChildAt(selectedTabIndex);
        final View baseTabIndicator = (View) tabViews.get(selectedTabIndex);
        // Scales tabTextSize by screen density so the measured text width matches the pixel size
        // of the tab labels.
        paint.setTextSize(tabTextSize * getContext().getResources().getDisplayMetrics().density + 0.5f);
        float baseTextWidth = paint.measureText(tabTexts.get(selectedTabIndex).toString());
    	// Centers the text inside the tab, in tab-relative coordinates. For a tab 200 px wide and
    	// text 80 px wide, left is 60 and right is 140.
    	float baseTextLeft = (baseTabView.getRight() - baseTabView.getLeft() - baseTextWidth) / 2;
    	float baseTextRight = baseTextWidth +  (int) baseTextLeft;
    	
    	int destLeft = (int) baseTextLeft;
    	int destRight = (int) baseTextRight;
    	if (baseTabIndicator != null) {
	    	 // The underline runs 10 px past the text on each side and is shifted by the tab's
	    	 // left edge into bar coordinates. With the tab at x=200 and the example above, it
	    	 // spans 250 to 350 and covers the bottom underLineHeight pixels.
	    	 int startX = baseTabView.getLeft() + destLeft - 10;
	    	 int startY = getHeight() - underLineHeight;
	    	 int endX = baseTabView.getLeft() + destRight + 10;
	    	 int endY = getHeight();
	    	 
	    	 if (mOffset > 0) {   
                // Interpolate the underline towards the pending tab
                View tabIndicator = (View) tabViews.get(pendingTabIndex);
                final View selectedTabView = getChildAt(pendingTabIndex);
                float selectedTextWidth = paint.measureText(tabTexts.get(pendingTabIndex).toString());
            	float selectedTextLeft = (selectedTabView.getRight() - selectedTabView.getLeft() - selectedTextWidth) / 2;
            	float selectedTextRight = selectedTextWidth + (int) selectedTextLeft;
            	
            	destLeft = (int) selectedTextLeft;
            	destRight = (int) selectedTextRight;
                if (selectedTabView != null) {
                	int selectStartX = destLeft + selectedTabView.getLeft() - 10;
	    	        int selectEndX = destRight + selectedTabView.getLeft() + 10;
                	
                	// Linear blend of the two spans. If startX is 250, selectStartX is 450 and
                	// mOffset is 0.5, the left edge is drawn at 350.
                	startX = (int) (startX + ((selectStartX - startX) * mOffset));
                	endX = (int) (endX + ((selectEndX - endX) * mOffset));
                }
            }
	    	 
	        canvas.drawRect(startX, startY, endX, endY, mPaint);
    	}
    }
	
	public int getTabHeight() {
		return tabHeight;
	}
}
