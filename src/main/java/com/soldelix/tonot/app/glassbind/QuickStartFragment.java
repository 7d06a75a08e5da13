/*
 * Shows a three-page quick-start guide in a ViewPager, with a row of dot indicators, a
 * next/complete button and a help link that appears on the last page. Page content comes from
 * three parallel resource arrays handed to an inner adapter that reuses page views. Dots, button
 * and pager all meet in onPageSelected: a dot or button tap moves the pager, the pager reports the
 * selection, and selectDot and updateButtons bring the indicator and button in line. initDots must
 * run before initViewPager.
 */
package com.soldelix.tonot.app.glassbind;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldelix.tonot.uibase.appfragment.AppFragment;
import com.soldelix.tonot.uibase.appfragment.BaseContentFragment;
import com.soldelix.tonot.uibase.webview.WebViewFragment;
import com.soldelix.tonotweishi.R;

import java.util.LinkedList;

public class QuickStartFragment extends BaseContentFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_know_more)
    TextView mTvKnowMore;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.btn_quick_open)
    Button mBtnNext;
    @BindView(R.id.layout_dots)
    LinearLayout mDotsLayout;

    /**
     * Index of the dot that is currently selected; selectDot compares against it to move the
     * highlight.
     */
    private int currentPage;
    private ImageView[] dotViews;

    /**
     * The three arrays are read by the same index, so they must keep the same length.
     * pageImageIds.length serves as the page count throughout.
     */
    private static final int[] pageImageIds = {
            R.drawable.quick_start_page_1,
            R.drawable.quick_start_page_2,
            R.drawable.quick_start_page_3,
    };
    private static final int[] pageTitleIds = {
            R.string.str_quick_start_main_title_1,
            R.string.str_quick_start_main_title_2,
            R.string.str_quick_start_main_title_3,
    };
    private static final int[] pageSubTitleIds = {
            R.string.str_quick_start_sub_title_1,
            R.string.str_quick_start_sub_title_2,
            R.string.str_quick_start_sub_title_3,
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_quick_start;
    }

    @Override
    protected void onViewsBound() {
        super.onViewsBound();
        // The dots are set up first because initViewPager calls onPageSelected(0), which reads
        // dotViews.
        initDots();
        initViewPager();
        mTvTitle.setText(R.string.str_quick_start_title);
    }

    private void initViewPager() {
        GuidePagerAdapter adapter = new GuidePagerAdapter(pageImageIds, pageTitleIds, pageSubTitleIds);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(this);
        // The listener is not told about the initial page, so page 0 is applied by hand.
        // selectDot(0) does nothing because currentPage is already 0, and updateButtons sets the
        // first-page button text and hides the help link.
        onPageSelected(0);
    }

    private void initDots() {
        dotViews = new ImageView[pageImageIds.length];
        for (int i = 0; i < pageImageIds.length; i++) {
            // Expects the dots layout to hold at least one ImageView child per page, in page
            // order.
            dotViews[i] = (ImageView) mDotsLayout.getChildAt(i);
            dotViews[i].setSelected(false);
            dotViews[i].setOnClickListener(dotClickListener);
            // The tag carries the page index that dotClickListener reads back.
            dotViews[i].setTag(i);
        }
        currentPage = 0;
        dotViews[currentPage].setSelected(true);
    }

    View.OnClickListener dotClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Reads the index stored by initDots; the pager's onPageSelected callback then updates
            // the dots and buttons.
            int position = (int) view.getTag();
            goToPage(position);
        }
    };

    private void selectDot(int newPage) {
        // Skips when the page is already highlighted. That makes the later onPageSelected call,
        // which follows clickQuickOpen's direct selectDot call, change nothing.
        if ((newPage >= 0) && (newPage <= pageImageIds.length) && currentPage != newPage) {
            dotViews[newPage].setSelected(true);
            dotViews[currentPage].setSelected(false);
            currentPage = newPage;
        }
    }

    private void goToPage(int position) {
        // Out-of-range indexes are ignored rather than passed to the pager.
        if (position >=0 && position < pageImageIds.length) {
            mViewPager.setCurrentItem(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectDot(position);
        updateButtons(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void updateButtons(int position) {
        // Returns without change when either view is null, as after unbind has cleared them.
        if (mBtnNext == null || mTvKnowMore == null) {
            return;
        }
        // On the last page (index 2 of three) the button reads complete and the help link appears.
        // On any earlier page the button reads next step and the link is hidden.
        if (position == pageImageIds.length - 1) {
            mBtnNext.setText(R.string.str_complete);
            mTvKnowMore.setVisibility(View.VISIBLE);
        }
        else {
            mBtnNext.setText(R.string.str_next_step);
            mTvKnowMore.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.iv_back)
    public void clickBack() {
        finish();
    }

    @OnClick(R.id.btn_quick_open)
    public void clickQuickOpen() {
        int position = mViewPager.getCurrentItem();
        if (position == pageImageIds.length - 1) {
            // The button is disabled before finishing so that a further tap cannot act while the
            // fragment closes.
            mBtnNext.setEnabled(false);
            finish();
        }
        else {
            // The dot moves at once; goToPage then moves the pager, and its onPageSelected call
            // finds the dot already set. Example: a tap on page 0 selects dot 1 and shows page 1.
            selectDot(position + 1);
            int newPosition = position + 1;
            goToPage(newPosition);
        }
    }

    @OnClick(R.id.tv_know_more)
    public void clickKnowMore() {
        Bundle args = new Bundle();
        // Opens the help center page in a WebViewFragment, passing its URL under the "web_url"
        // argument.
        args.putString("web_url", getString(R.string.url_help_center));
        AppFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        startFragment(fragment);
    }

    /**
     * Page views are recycled. destroyItem pushes a removed page's holder onto a stack, and
     * instantiateItem pops one and rebinds it, so a new page view is inflated only when no removed
     * one is waiting.
     */
    private class GuidePagerAdapter extends PagerAdapter {

        private int[] images;
        private int[] titles;
        private int[] subTitles;
        private LinkedList<PageViewHolder> recycledViews;

        public GuidePagerAdapter(int[] images, int[] titles, int[] subTitles) {
            this.images = images;
            this.titles = titles;
            this.subTitles = subTitles;
            recycledViews = new LinkedList<>();
        }

        @Override
        public int getCount() {
            // The page count follows the images array; a null array gives 0 pages.
            return images == null ? 0 : images.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the holder as the page key, so a view matches only when it
            // is that holder's root view.
            PageViewHolder holder = (PageViewHolder) object;
            return holder != null && view == holder.view;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PageViewHolder holder = null;
            if (position <= images.length) {
                View view;
                if (recycledViews.size() > 0) {
                    holder = recycledViews.pop();
                    view = holder.view;
                }
                else {
                    LayoutInflater inflater = LayoutInflater.from(container.getContext());
                    // Inflated without a parent, because the container adds the view just below.
                    view = inflater.inflate(R.layout.layout_quick_start_page_item, null);
                    holder = new PageViewHolder(view);
                }
                // Rebinding is needed every time, because a popped holder still shows the page it
                // last held.
                bindPage(position, holder);
                container.addView(view);
            }
            return holder;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only holders produced by instantiateItem are removed and kept for reuse.
            if (object != null && object instanceof PageViewHolder) {
                PageViewHolder holder = (PageViewHolder) object;
                container.removeView(holder.view);
                recycledViews.push(holder);
            }
        }

        private void bindPage(int position, PageViewHolder holder) {
            ImageView guideImage = holder.getGuideImage();
            TextView mainTips = holder.getMainTips();
            TextView subTips = holder.getSubTips();
            guideImage.setImageResource(images[position]);
            mainTips.setText(titles[position]);
            subTips.setText(subTitles[position]);
        }

        /**
         * Caches a page's child views, looking each one up on first request and reusing it
         * afterwards.
         */
        private class PageViewHolder {
            public View view;
            private ImageView guideImage;
            private TextView mainTips;
            private TextView subTips;

            public PageViewHolder(View itemView) {
                view = itemView;
            }

            public ImageView getGuideImage() {
                if (guideImage == null) {
                    guideImage = (ImageView) view.findViewById(R.id.iv_guide);
                }
                return guideImage;
            }

            public TextView getMainTips() {
                if (mainTips == null) {
                    mainTips = (TextView) view.findViewById(R.id.tv_main_tips);
                }
                return mainTips;
            }

            public TextView getSubTips() {
                if (subTips == null) {
                    subTips = (TextView) view.findViewById(R.id.tv_sub_tips);
                }
                return subTips;
            }
        }
    }
}
