/*
 * Builds the music library main page and routes input from it. init inflates the layout and
 * creates the tab adapter, the five-column category grid and the cut-music bar. setTabEntities
 * must be called after it: only the first entity goes into the tab strip and the non-swipeable
 * pager, and the rest go into the grid. Tab selection and pager page changes keep each other in
 * step and both write currentTab. Category taps also overwrite currentTab before opening the
 * detail screen. The pack-up control and the grid's more item switch the grid between collapsed
 * and full.
 */
package com.tencent.MicroVisionDemo.music.vm;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.tencent.MicroVisionDemo.music.CategoryDetailActivity;
import com.tencent.MicroVisionDemo.music.MusicCategoryListFragment;
import com.tencent.MicrovisionSDK.runtime.SdkContext;
import com.tencent.MicrovisionSDK.service.StatReporter;
import com.soldelix.tonotweishi.R;
import com.tencent.ttpic.qzcamera.util.NetworkUtils;
import com.tencent.oscar.base.utils.DeviceUtils;
import android.support.design.widget.TabLayout;
import com.tencent.ttpic.qzcamera.base.pageradapter.BaseTabAdapter;
import com.tencent.ttpic.qzcamera.base.pageradapter.TabEntity;
import com.tencent.ttpic.qzcamera.base.pageradapter.TabSelectedListener;
import com.tencent.ttpic.qzcamera.base.viewpager.CustomViewPager;
import com.tencent.ttpic.qzcamera.base.vm.BaseVM;
import com.tencent.ttpic.qzcamera.data.MusicCategoryMetaData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicLibraryPageVM
  extends BaseVM
  implements View.OnClickListener, MusicPageView
{
  private MusicCategoryAdapter categoryAdapter;
  private RecyclerView categoryRecyclerView;
  /**
   * Stays -1 until a tab is selected or unselected, or a category with a bundle is tapped;
   * getCurrentTab returns it as is.
   */
  private int currentTab = -1;
  private CutMusicBar musicCutBar;
  private CustomViewPager musicViewPager;
  private View packUpView;
  private View searchButton;
  private TextView searchTitle;
  private BaseTabAdapter tabAdapter;
  private TabLayout tabLayout;
  private View useBar;
  private TextView useBarCancel;
  private TextView useBarName;
  private View closeButton;
  private View topBar;
  /**
   * Stays 0 until setDuration runs; it is read on each category tap, so a later setDuration
   * affects later launches.
   */
  private int mDuration;
  
  @Override
  public void init(LayoutInflater inflater, ViewGroup group, FragmentManager manager)
  {
    this.mRootView = inflater.inflate(R.layout.library_main_page_new, group, false);
    this.topBar = $(R.id.top_bar);
    this.closeButton = $(R.id.btn_close);
    this.searchButton = $(R.id.btn_search);
    this.searchTitle = ((TextView)$(R.id.library_search_title));
    this.useBar = $(R.id.rl_material_library_use_bar);
    this.useBarName = ((TextView)$(R.id.tv_material_library_use_bar_name));
    this.useBarCancel = ((TextView)$(R.id.tv_material_library_use_bar_cancel));
    this.packUpView = $(R.id.iv_material_library_pack_up);
    this.categoryRecyclerView = ((RecyclerView)$(R.id.music_category_recyclerView));
    this.musicViewPager = ((CustomViewPager)$(R.id.music_list_viewpager));
    // With swiping off, the page changes only through tab selection, which calls setCurrentItem
    // below.
    this.musicViewPager.setPagingEnabled(false);
    this.tabLayout = ((TabLayout)$(R.id.tabs));
    // Network state is checked once per init; nothing here hides the notice again if the network
    // returns.
    if (!NetworkUtils.isNetworkAvailable(this.mRootView.getContext())) {
      $(R.id.tv_no_network).setVisibility(View.VISIBLE);
    }
    // The bar wraps a ViewStub and is hidden at the end of init, after the grid listeners are
    // attached.
    this.musicCutBar = new CutMusicBar((ViewStub)$(R.id.cut_music_bar_stub));
    this.musicCutBar.init();
    this.tabAdapter = new BaseTabAdapter(manager, this.mRootView.getContext());
    this.categoryAdapter = new MusicCategoryAdapter(this.mRootView.getContext());
    // The span count 5 is repeated in the decoration below, so both must change together.
    this.categoryRecyclerView.setLayoutManager(new GridLayoutManager(this.mRootView.getContext(), 5));
    this.categoryRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration()
    {
      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
      {
        if ((parent == null) || (parent.getAdapter() == null)) {
          return;
        }
        int itemCount = parent.getAdapter().getItemCount();
        // A view that is being removed reports -1 (RecyclerView.NO_POSITION); -1 < 5 gives it no
        // top offset, and -1 / 5 truncates to row 0.
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        int fullRows = itemCount / 5;
        // Rounds the row count up: 12 items give fullRows 2 and 12 % 5 = 2, so rowCount is 3, and
        // positions 10 and 11 (row 2) get the 25dp bottom; 10 items give rowCount 2, so positions
        // 5 to 9 form the last row.
        int rowCount = (itemCount % 5 == 0 ? 0 : 1) + fullRows;
        // The first row has no top offset, the last row gets a larger bottom offset
        if (childAdapterPosition < 5) {
          outRect.top = 0;
        } else {
          outRect.top = DeviceUtils.dip2px(12.5F);
        }
        if (childAdapterPosition / 5 == rowCount - 1) {
          outRect.bottom = DeviceUtils.dip2px(25.0F);
        } else {
          outRect.bottom = DeviceUtils.dip2px(12.5F);
        }
      }
    });
    // Null entities are ignored. Otherwise the tap opens the category detail screen for that
    // entity.
    this.categoryAdapter.setTabClickListener((position, entity) -> {
      if (entity != null)
      {
        // Clears the shared flag in MusicPlayState before the detail screen opens.
        MusicPlayState.skipAutoPlay = false;
        Intent intent = new Intent();
        intent.putExtra("FragmentName", MusicCategoryListFragment.class.getName());
        intent.putExtra("Title", entity.title);
        intent.putExtra("CategoryDetail", entity.bundle);
        intent.putExtra("Duration", MusicLibraryPageVM.this.mDuration);
        // currentTab becomes the bundle's "fragment_index" (0 if absent); with no bundle the
        // previous value, possibly -1, is sent.
        if (entity.bundle != null) {
          MusicLibraryPageVM.this.currentTab = entity.bundle.getInt("fragment_index", 0);
        }
        intent.putExtra("fragment_index", MusicLibraryPageVM.this.currentTab);
        // The activity is started from the application context rather than an activity, and
        // Android requires FLAG_ACTIVITY_NEW_TASK in that case.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(SdkContext.getContext().getApplicationContext(), CategoryDetailActivity.class);
        if ((entity.bundle != null) && (MusicLibraryPageVM.this.musicCutBar != null)) {
          // This writes the cut bar's current music into the entity's own bundle, so the value
          // also stays on the entity for later taps.
          entity.bundle.putParcelable("SELECT_MUSIC", MusicLibraryPageVM.this.musicCutBar.getMusicData());
        }
        SdkContext.getContext().startActivity(intent);
      }
    });
    this.musicCutBar.hide();
    // The grid's more item and the pack-up view share onClick, which tells them apart by view id.
    this.categoryAdapter.setMoreClickListener(this);
    this.packUpView.setOnClickListener(this);
  }
  
  @Override
  public void setOnBackClickListener(View.OnClickListener listener)
  {
    this.closeButton.setOnClickListener(listener);
  }
  
  @Override
  public void setOnConfirmClickListener(View.OnClickListener listener)
  {
    this.searchButton.setOnClickListener(listener);
  }
  
  @Override
  public void setTabEntities(TabEntity[] entities)
  {
    // Null or empty input returns early, so the tabs and grid keep whatever was set before.
    if ((entities == null) || (entities.length < 1)) {
      return;
    }
    // The entities are split: with 6 entities, 1 becomes a tab and pager page and 5 become grid
    // items.
    TabEntity[] firstEntities = Arrays.copyOf(entities, 1);
    this.tabAdapter.setTabEntities(firstEntities);
    this.musicViewPager.setAdapter(this.tabAdapter);
    setupTabs(firstEntities);
    // The capacity is length - 1, which is 0 when only one entity is given.
    List<TabEntity> categoryTabs = new ArrayList<>(entities.length - 1);
    for (int i = 1; i < entities.length; i++)
    {
      categoryTabs.add(entities[i]);
    }
    this.categoryAdapter.setTabs(categoryTabs);
    this.categoryRecyclerView.setAdapter(this.categoryAdapter);
  }
  
  private void setupTabs(TabEntity[] entities)
  {
    if (entities == null) {
      return;
    }
    // Clearing first keeps repeated setTabEntities calls from stacking duplicate tabs.
    this.tabLayout.removeAllTabs();
    for (int i = 0; i < entities.length; i++)
    {
      TabEntity entity = entities[i];
      // Each entity needs a bundle holding a "category" parcelable. If reading it fails, the stack
      // trace is printed and that tab is left out.
      try
      {
        MusicCategoryMetaData category = (MusicCategoryMetaData)entity.bundle.getParcelable("category");
        View tabView = LayoutInflater.from(this.mRootView.getContext()).inflate(R.layout.music_library_tab_item, null);
        TextView tabText = (TextView)tabView.findViewById(R.id.tab_text);
        TabTag tabTag = new TabTag();
        tabTag.index = i;
        tabTag.categoryId = category.id;
        tabTag.nameView = tabText;
        tabTag.rgbColor = category.rgbColor;
        TabLayout.Tab tab = this.tabLayout.newTab();
        tabText.setText(entity.title);
        tab.setCustomView(tabView);
        tab.setTag(tabTag);
        // Tabs are added unselected; selectTab(0) at the end does the selecting once the listener
        // is in place, so the listener also runs for the first tab.
        this.tabLayout.addTab(tab, i, false);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    this.tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
    {
      @Override
      public void onTabSelected(TabLayout.Tab tab)
      {
        Object tag = tab.getTag();
        if ((tag != null) && ((tag instanceof TabTag)))
        {
          TabTag tabTag = (TabTag)tag;
          if (tabTag.nameView != null) {
            tabTag.nameView.setTextColor(tabTag.nameView.getResources().getColor(R.color.s1));
          }
        }
        // The guard stops a loop. Moving the pager fires onPageSelected, which posts selectTab.
        // Selecting the tab that is already selected only reaches onTabReselected.
        int position = tab.getPosition();
        MusicLibraryPageVM.this.currentTab = position;
        if (MusicLibraryPageVM.this.musicViewPager.getCurrentItem() != position) {
          MusicLibraryPageVM.this.musicViewPager.setCurrentItem(position);
        }
        // The adapter may hold no listener at this position, so the call is guarded.
        TabSelectedListener listener = MusicLibraryPageVM.this.tabAdapter.get(position);
        if (listener != null) {
          listener.onTabSelected();
        }
        if (position == 1)
        {
          Map<String, String> stats = new HashMap<>();
          stats.put("actiontype", "8");
          stats.put("subactiontype", "9");
          stats.put("reserves", "8");
          StatReporter.statReport(stats);
        }
      }
      
      @Override
      public void onTabUnselected(TabLayout.Tab tab)
      {
        TabSelectedListener listener = MusicLibraryPageVM.this.tabAdapter.get(tab.getPosition());
        Object tag = tab.getTag();
        // TabLayout reports the unselect before the select, so onTabSelected then overwrites this
        // with the new position.
        MusicLibraryPageVM.this.currentTab = tab.getPosition();
        if ((tag != null) && ((tag instanceof TabTag)))
        {
          TabTag tabTag = (TabTag)tag;
          if (tabTag.nameView != null)
          {
            int color = tabTag.nameView.getResources().getColor(R.color.a1);
            ColorStateList colorStateList = tabTag.nameView.getResources().getColorStateList(R.color.a1);
            // The state list's default color is preferred, with the plain resource color as the
            // fallback.
            int textColor = colorStateList != null ? colorStateList.getDefaultColor() : color;
            tabTag.nameView.setTextColor(textColor);
          }
          if (listener != null) {
            // The page is told which category it left; this happens only when the tag is a TabTag.
            listener.onTabUnselected(tabTag.categoryId);
          }
        }
      }
      
      @Override
      public void onTabReselected(TabLayout.Tab tab)
      {
        TabSelectedListener listener = MusicLibraryPageVM.this.tabAdapter.get(tab.getPosition());
        if (listener != null) {
          listener.onTabReselected();
        }
      }
    });
    this.musicViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
    {
      @Override
      public void onPageScrollStateChanged(int state) {}
      
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
      
      @Override
      public void onPageSelected(final int position)
      {
        // Posting runs the tab selection after the pager's page-change callback has returned, not
        // inside it.
        MusicLibraryPageVM.this.tabLayout.post(new Runnable()
        {
          @Override
          public void run()
          {
            MusicLibraryPageVM.this.selectTab(position);
          }
        });
      }
    });
    // Selects the first tab after both listeners are attached, which drives the pager and the page
    // callbacks.
    selectTab(0);
  }
  
  @Override
  public void destroy() {}
  
  @Override
  public View getRootView()
  {
    return this.mRootView;
  }
  
  @Override
  public int getCurrentTab()
  {
    return this.currentTab;
  }
  
  /**
   * Returns a list scroll position, not a tab index: the first visible item of the current page if
   * it is a MusicCategoryListFragment, else 0.
   */
  @Override
  public int getSelectedTab()
  {
    TabSelectedListener listener = this.tabAdapter.get(this.musicViewPager.getCurrentItem());
    if ((listener instanceof MusicCategoryListFragment)) {
      return ((MusicCategoryListFragment)listener).getFirstVisiblePosition();
    }
    return 0;
  }
  
  @Override
  public void setOnCoverClickListener(View.OnClickListener listener)
  {
    if (this.useBarCancel != null) {
      this.useBarCancel.setOnClickListener(listener);
    }
  }
  
  /**
   * A position with no tab returns null from getTabAt and is ignored.
   */
  private void selectTab(int position)
  {
    if (this.tabLayout != null)
    {
      TabLayout.Tab tab = this.tabLayout.getTabAt(position);
      if (tab != null) {
        tab.select();
      }
    }
  }
  
  @Override
  public void onClick(View v)
  {
    int id = v.getId();
    if (id == R.id.iv_material_library_pack_up) {
      setPackUp(false);
    } else if (id == R.id.ll_material_category_item) {
      setPackUp(true);
    }
  }
  
  /**
   * true shows the pack-up view (View.VISIBLE is 0) and lets the adapter show every category;
   * false hides it (View.GONE is 8) and collapses the grid. notifyDataSetChanged is needed because
   * the number of shown items changes.
   */
  private void setPackUp(boolean expanded)
  {
    this.packUpView.setVisibility(expanded ? 0 : 8);
    if (this.categoryAdapter == null) {
      return;
    }
    this.categoryAdapter.setShowAll(expanded);
    this.categoryAdapter.notifyDataSetChanged();
  }
  
  @Override
  public CutMusicBar getCutMusicBar()
  {
    return this.musicCutBar;
  }
  
  /**
   * Also shows the use bar; nothing in this class hides it again.
   */
  @Override
  public void setBarTitle(String name)
  {
    if (this.useBarName != null) {
      this.useBarName.setText(name);
    }
    if (this.useBar != null) {
      this.useBar.setVisibility(View.VISIBLE);
    }
  }
  
  @Override
  public void setOnPlayClickListener(View.OnClickListener listener)
  {
    if (this.useBar != null) {
      this.useBar.setOnClickListener(listener);
    }
  }
  
  @Override
  public void setDuration(int duration)
  {
    this.mDuration = duration;
  }
  
  /**
   * Attached to each tab through setTag. The listeners read nameView to recolor the tab text and
   * read categoryId to tell the page which category it left.
   */
  private class TabTag
  {
    public String categoryId;
    public int index;
    public TextView nameView;
    public long rgbColor;
  }
}
