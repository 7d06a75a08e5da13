/*
 * Shows a swipeable introduction of three pages, each an image with a main and a sub title, along
 * with a row of indicator dots and a button that opens the main screen. The activity finds the
 * pager, the dot row and the button in its content view, wires up the dots, and then attaches the
 * pager adapter and the page-change listener. Tapping a dot moves the pager, and the pager's
 * page-selected callback then moves the dot highlight. The inner adapter reuses released page
 * views and binds each one by position from three parallel resource arrays.
 */
package com.soldelix.tonot.app.splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.tonot.app.prefs.AppPrefs;
import com.soldelix.tonot.app.main.MainActivity;
import com.soldelix.tonot.uibase.activities.AppActivity;
import com.soldelix.tonotweishi.R;

import java.util.LinkedList;

public class GuidePageActivity extends AppActivity implements
		ViewPager.OnPageChangeListener {

	/**
	 * These three arrays are parallel and indexed by page position, and their length also sets how
	 * many dots are read from the layout.
	 */
	private static final int[] guidePageImages = {R.drawable.guide_page_1, R.drawable.guide_page_2,
			R.drawable.guide_page_3};

	private static final int[] mainTitleIds = {R.string.str_guide_main_title_1,
			R.string.str_guide_main_title_2,
			R.string.str_guide_main_title_3};

	private static final int[] subTitleIds = {R.string.str_guide_sub_title_1,
			R.string.str_guide_sub_title_2,
			R.string.str_guide_sub_title_3};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_guide_page;
	}
	
	private ViewPager mViewPager;
	private LinearLayout mDotsLayout;
	private Button quickOpenButton;
	@Override
	protected void onCreateContent(FrameLayout contentView, Bundle saveIntanceState) {
		mViewPager = (ViewPager) contentView.findViewById(R.id.viewpager);
		mDotsLayout = (LinearLayout) contentView.findViewById(R.id.layout_dots);
		quickOpenButton = (Button) contentView.findViewById(R.id.btn_quick_open);

		// Dots are prepared first because the listener registered in setupViewPager reads the dots
		// array and currentPage.
		setupDots();
		setupViewPager();

		quickOpenButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Once the button is disabled, further taps do nothing while the activity is
				// finishing.
				quickOpenButton.setEnabled(false);
				openMainActivity();
			}
		});
	}

	private void setupViewPager() {
		GuideAdapter guideAdapter = new GuideAdapter(guidePageImages, mainTitleIds, subTitleIds);
		mViewPager.setAdapter(guideAdapter);
		mViewPager.addOnPageChangeListener(this);
	}

	private ImageView[] dots;
	private int currentPage;

	/**
	 * The dot layout needs at least one ImageView child per page, in page order. Each dot's tag
	 * stores its index, so one shared listener can tell which dot was tapped.
	 */
	private void setupDots() {
		dots = new ImageView[guidePageImages.length];
		for (int i = 0; i < guidePageImages.length; i++) {
			dots[i] = (ImageView) mDotsLayout.getChildAt(i);
			dots[i].setSelected(false);
			dots[i].setOnClickListener(dotClickListener);
			dots[i].setTag(i);
		}

		currentPage = 0;
		dots[currentPage].setSelected(true);
	}

	/**
	 * Selects the new dot, clears the old one and records the page. Repeating the current position
	 * does nothing. For example, going from page 0 to page 2 selects dots[2], clears dots[0] and
	 * sets currentPage to 2.
	 */
	private void updateDotSelection(int position) {
		if (position >= 0 && position <= guidePageImages.length && currentPage != position) {
			dots[position].setSelected(true);
			dots[currentPage].setSelected(false);
			currentPage = position;
		}
	}

	/**
	 * Pages outside the array range are ignored. The dot highlight changes later, through
	 * onPageSelected.
	 */
	private void goToPage(int page) {
		if (page >= 0 && page < guidePageImages.length) {
			mViewPager.setCurrentItem(page);
		}
	}

	View.OnClickListener dotClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag is the Integer index set in setupDots.
			int tag = (int) v.getTag();
			goToPage(tag);
		}
	};

	// Override methods of OnPageChangeListener
	@Override
	public void onPageScrolled(int i, float v, int i2) {

	}

	@Override
	public void onPageSelected(int position) {
		updateDotSelection(position);
	}

	@Override
	public void onPageScrollStateChanged(int i) {

	}

	private void openMainActivity() {
		Intent intent = new Intent();
		intent.setClass(GuidePageActivity.this, MainActivity.class);
		startActivity(intent);

		// 设置状态为第一次启动已过
		AppPrefs.putBoolean("app_first_open", false);

		// The fade transition is set after finish so that it animates the switch away from this
		// screen.
		finish();

		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	private class GuideAdapter extends PagerAdapter {
		private int[] imageResIds;
		private int[] mainTitleResIds;
		private int[] subTitleResIds;
		private LinkedList<PageItem> recycledItems;

		public GuideAdapter(int[] images, int[] mainTitles, int[] subTitles) {
			this.imageResIds = images;
			this.mainTitleResIds = mainTitles;
			this.subTitleResIds = subTitles;

			this.recycledItems = new LinkedList<PageItem>();
		}

		@Override
		public int getCount() {
			// A null image array means there are no pages.
			return imageResIds == null ? 0 : imageResIds.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			PageItem item = (PageItem) object;
			// The pager's key object is the PageItem itself, so a view matches only the root view
			// of that item.
			return item != null && view == item.view;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			PageItem item = null;
			if (position <= imageResIds.length) {
				View v = null;
				// Items released in destroyItem are popped back off this stack, and binding
				// overwrites their old image and text.
				if (recycledItems.size() > 0) {
					// Reuse recycled view item.
					item = recycledItems.pop();
					v = item.view;
				} else {
					// New a view item.
					v = LayoutInflater.from(container.getContext())
							.inflate(R.layout.layout_guide_page_item, null);

					item = new PageItem(v);
				}

				bindItem(position, item);

				// Add item to page container.
				container.addView(v);
			}

			// The pager passes this returned item back into isViewFromObject and destroyItem.
			return item;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if (object != null && object instanceof PageItem) {
				PageItem item = (PageItem) object;
				// Remove item from container.
				container.removeView(item.view);

				// Recycle this page item.
				recycledItems.push(item);
			}
		}

		private void bindItem(int position, PageItem item) {
			ImageView iv = item.getImageView();
			TextView mainTipsView = item.getMainTipsView();
			TextView subTipsView = item.getSubTipsView();

			iv.setImageResource(imageResIds[position]);
			mainTipsView.setText(mainTitleResIds[position]);
			subTipsView.setText(subTitleResIds[position]);
		}

		/**
		 * Each item holds one inflated page. Its child views are found on first access and then
		 * cached, so rebinding a reused item does not search the view tree again.
		 */
		private class PageItem {
			public View view;
			private ImageView imageView;
			private TextView mainTipsView;
			private TextView subTipsView;

			public PageItem(View view) {
				this.view = view;
			}

			public ImageView getImageView() {
				if (imageView == null) {
					imageView = (ImageView) view.findViewById(R.id.iv_guide);
				}

				return imageView;
			}

			public TextView getMainTipsView() {
				if (mainTipsView == null) {
					mainTipsView = (TextView) view.findViewById(R.id.tv_main_tips);
				}
				return mainTipsView;
			}

			public TextView getSubTipsView() {
				if (subTipsView == null) {
					subTipsView = (TextView) view.findViewById(R.id.tv_sub_tips);
				}

				return subTipsView;
			}
		}
	}

}
