/*
 * Shows one category's music materials in a three-column grid, with pull-to-refresh and an empty
 * view that plays a frame animation. It keeps at most one selected material, in selectedMaterial
 * and selectedMaterialPosition. The selected material's state is set to 4, and reset to 0 when
 * another is selected, the selection is cleared, or an id lookup replaces it. Each change
 * refreshes only the affected rows. A custom item animator runs one-shot callbacks after add and
 * remove animations and ends change animations at once. init must run first, since the other
 * methods use the views and adapter it creates.
 */
package com.tencent.MicroVisionDemo.music.vm;

import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.MicroVisionDemo.widget.easyrecyclerview.EasyRecyclerView;
import com.tencent.MicrovisionSDK.service.StatReporter;
import com.soldelix.tonotweishi.R;
import com.tencent.component.utils.event.EventCenter;
import com.tencent.oscar.base.utils.DeviceUtils;
import com.tencent.oscar.prefs.ResourceIdUtils;
import com.tencent.oscar.widget.FrameAnimation;
import com.tencent.ttpic.qzcamera.base.vm.BaseVM;
import com.tencent.ttpic.qzcamera.data.MusicCategoryMetaData;
import com.tencent.ttpic.qzcamera.data.MusicMaterialMetaData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicMaterialListVM
  extends BaseVM
  implements MusicListView
{
  private MusicMaterialAdapter adapter;
  private boolean selectable;
  private ImageView blankAnimView;
  private FrameAnimation blankAnimation;
  private View emptyView;
  /**
   * Passed to the adapter's constructor in init, so it must be set before init to reach the
   * adapter.
   */
  private int mVideoDuration;
  /**
   * Each action runs at most once: the animator nulls it after running it.
   */
  private Runnable addFinishedAction;
  private Runnable removeFinishedAction;
  private EasyRecyclerView recyclerView;
  private SwipeRefreshLayout refreshLayout;
  private int selectedPosition = -1;
  LinearLayoutManager layoutManager;
  private MusicCategoryMetaData currentCategory = null;
  private int categoryIndex = -1;
  /**
   * null together with position -1 means nothing is selected.
   */
  private MusicMaterialMetaData selectedMaterial = null;
  private int selectedMaterialPosition = -1;
  
  @Override
  public void init(LayoutInflater inflater, ViewGroup group, FragmentManager manager)
  {
    this.mRootView = inflater.inflate(R.layout.library_category_new, group, false);
    this.recyclerView = ((EasyRecyclerView)$(R.id.recyclerView));
    this.refreshLayout = ((SwipeRefreshLayout)$(R.id.swipe_refresh_layout));
    this.blankAnimView = ((ImageView)$(R.id.blank_anim));
    this.emptyView = $(R.id.empty_music_category);
    this.layoutManager = new GridLayoutManager(inflater.getContext(), 3);
    this.recyclerView.setLayoutManager(this.layoutManager);
    RecyclerView innerRecyclerView = this.recyclerView.getRecyclerView();
    // Paddings derived from three 110dp columns laid across the screen width
    int sidePadding = DeviceUtils.dip2px(15.0F);
    // Assuming dip2px scales by density 3: with a 1080px width, 3 × 330 = 990 and sidePadding is
    // 45, so gap = (1080 − 990 − 90) / 2 = 0 < 24, and sidePadding becomes (1080 − 990 − 48) / 2 =
    // 21. With a 1200px width, gap is 60, so itemGap becomes 60.
    int gap = (int)((DeviceUtils.getScreenWidth() - DeviceUtils.dip2px(110.0F) * 3 - sidePadding * 2) * 1.0F / 2);
    int itemGap = DeviceUtils.dip2px(8.0F);
    if (gap < itemGap)
    {
      sidePadding = (int)((DeviceUtils.getScreenWidth() - DeviceUtils.dip2px(110.0F) * 3 - itemGap * 2) * 1.0F / 2.0F);
    }
    else
    {
      itemGap = gap;
    }
    // The end padding is sidePadding − itemGap, which can be negative: −3 and −15 in the two
    // examples above.
    innerRecyclerView.setPaddingRelative(sidePadding, 0, sidePadding - itemGap, DeviceUtils.dip2px(105.0F));
    // Field initializers run before the init body, so itemAnimator already exists here.
    this.recyclerView.setItemAnimator(this.itemAnimator);
    // The adapter receives mVideoDuration as it is at this moment.
    this.adapter = new MusicMaterialAdapter(inflater.getContext(), this.mVideoDuration);
    this.recyclerView.setAdapter(this.adapter);
    this.adapter.setOnItemEventListener(new MusicItemView.OnItemEventListener() {});
    this.adapter.setItemClickListener(position -> MusicMaterialListVM.this.selectedPosition == position);
    // This placeholder does nothing until setOnRefreshListener replaces it.
    this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
    {
      @Override
      public void onRefresh() {}
    });
  }
  
  @Override
  public int findFirstCompletelyVisibleItemPosition()
  {
    return this.layoutManager.findFirstCompletelyVisibleItemPosition();
  }
  
  private DefaultItemAnimator itemAnimator = new DefaultItemAnimator()
  {
    @Override
    public void onAddFinished(RecyclerView.ViewHolder holder)
    {
      if (MusicMaterialListVM.this.addFinishedAction != null)
      {
        MusicMaterialListVM.this.addFinishedAction.run();
        MusicMaterialListVM.this.addFinishedAction = null;
      }
    }
    
    @Override
    public void onRemoveFinished(RecyclerView.ViewHolder holder)
    {
      if (MusicMaterialListVM.this.removeFinishedAction != null)
      {
        MusicMaterialListVM.this.removeFinishedAction.run();
        MusicMaterialListVM.this.removeFinishedAction = null;
      }
    }
    
    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY)
    {
      // Both holders are marked finished at once and false means no animation is pending. Flipping
      // a row's state with notifyItemChanged therefore redraws it without a cross-fade.
      dispatchChangeFinished(oldHolder, true);
      dispatchChangeFinished(newHolder, false);
      return false;
    }
  };
  
  @Override
  public void selectMaterial(MusicMaterialViewHolder holder, MusicMaterialMetaData materialData, int position)
  {
    // The stat report is sent on every call, before any check on materialData.
    Map<String, String> stats = new HashMap<>();
    stats.put("actiontype", "8");
    stats.put("subactiontype", "9");
    stats.put("reserves", "2");
    StatReporter.statReport(stats);
    if (materialData != null)
    {
      EventCenter.getInstance().post("MusicLibrary", 1, materialData.id);
    }
    // Event 0 is posted even when materialData is null; event 1, which carries the id, is posted
    // only for non-null data.
    EventCenter.getInstance().post("MusicLibrary", 0, materialData);
    // The old row is reset before the new one is marked. Selecting row 7 while row 3 is selected
    // sets row 3's state to 0 and row 7's to 4. Selecting the same row again resets it and then
    // marks it, so it stays selected.
    if (this.selectedMaterial != null)
    {
      this.selectedMaterial.state = 0;
      if ((this.adapter != null) && (this.selectedMaterialPosition != -1)) {
        this.adapter.notifyItemChanged(this.selectedMaterialPosition);
      }
    }
    if (materialData != null)
    {
      materialData.state = 4;
      if (this.adapter != null) {
        this.adapter.notifyItemChanged(position);
      }
    }
    this.selectedMaterial = materialData;
    // The position is recorded even when materialData is null.
    this.selectedMaterialPosition = position;
  }
  
  @Override
  public void destroy()
  {
    // selectedPosition returns to -1, and the empty-view animation, if one was created, is
    // released.
    this.selectedPosition = -1;
    if (this.blankAnimation != null) {
      this.blankAnimation.release();
    }
  }
  
  @Override
  public View getRootView()
  {
    return this.mRootView;
  }
  
  @Override
  public void setType(int type)
  {
    this.adapter.setType(type);
  }
  
  @Override
  public void setItemClickListener(MusicListView.ItemClickListener listener)
  {
    this.adapter.setItemClickListener(listener);
  }
  
  @Override
  public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener)
  {
    this.refreshLayout.setOnRefreshListener(listener);
  }
  
  @Override
  public void setRefreshing(boolean refreshing)
  {
    this.refreshLayout.setRefreshing(refreshing);
  }
  
  /**
   * Switches back from the empty view to the list before handing the items to the adapter.
   */
  @Override
  public void setMusicList(List list)
  {
    this.emptyView.setVisibility(View.GONE);
    this.recyclerView.setVisibility(View.VISIBLE);
    this.adapter.setItems(list);
  }
  
  @Override
  public void showEmpty(boolean playAnimation)
  {
    this.recyclerView.setVisibility(View.GONE);
    this.emptyView.setVisibility(View.VISIBLE);
    // The animation is built on the first empty display and reused afterwards.
    if ((this.blankAnimation == null) && (this.blankAnimView != null))
    {
      this.blankAnimation = new FrameAnimation(this.blankAnimView, ResourceIdUtils.getResourceIds(R.array.anim_nothing_blank), 67, false, true);
    }
    if ((playAnimation) && (this.blankAnimation != null))
    {
      // Each requested play releases the animation and starts it again.
      this.blankAnimation.release();
      this.blankAnimation.start();
    }
  }
  
  @Override
  public void hideList()
  {
    // Only hides the list; the empty view's visibility is left as it was.
    this.recyclerView.setVisibility(View.GONE);
  }
  
  @Override
  public void setCategoryIndex(int index)
  {
    this.categoryIndex = index;
  }
  
  @Override
  public void setSelectable(boolean selectable)
  {
    this.selectable = selectable;
  }
  
  @Override
  public void setVideoDuration(int duration)
  {
    this.mVideoDuration = duration;
  }
  
  @Override
  public void updatePosition(int position)
  {
    this.adapter.updatePosition(position);
  }
  
  @Override
  public void updateMaterial(String materialId, int value)
  {
    if (this.adapter != null) {
      this.adapter.updateMaterial(materialId, value);
    }
  }
  
  @Override
  public void removeMaterial(String materialId)
  {
    if (this.adapter != null)
    {
      this.adapter.removeMaterial(materialId);
      // Removing the last item switches to the empty view without playing the animation.
      if (this.adapter.getCount() == 0)
      {
        showEmpty(false);
      }
    }
  }
  
  @Override
  public void removeUncollected()
  {
    if (this.adapter != null)
    {
      int count = this.adapter.getCount();
      for (int i = 0; i < count; i++)
      {
        Object item = this.adapter.getItem(i);
        if ((item instanceof MusicMaterialMetaData) && (((MusicMaterialMetaData)item).isCollected == 0))
        {
          // After a removal, the next item shifts into slot i, so i and count are both decreased
          // before the loop steps on. For uncollected A and B followed by collected C, A and then
          // B are removed at index 0, and C is kept.
          this.adapter.remove(i);
          i--;
          count--;
        }
      }
      if (this.adapter.getCount() == 0)
      {
        showEmpty(false);
      }
    }
  }
  
  public void clearSelectedMaterial()
  {
    // The old row is reset only when the material, its position and the adapter are all known; the
    // two fields are cleared in every case.
    if ((this.adapter != null) && (this.selectedMaterialPosition != -1) && (this.selectedMaterial != null))
    {
      this.selectedMaterial.state = 0;
      this.adapter.notifyItemChanged(this.selectedMaterialPosition);
    }
    this.selectedMaterialPosition = -1;
    this.selectedMaterial = null;
  }
  
  @Override
  public void setSelectedMaterial(MusicMaterialMetaData materialData, int position)
  {
    // Only records the selection: no state is set and no row is refreshed. Null data or position
    // -1 is ignored.
    if ((materialData != null) && (position != -1))
    {
      this.selectedMaterial = materialData;
      this.selectedMaterialPosition = position;
    }
  }
  
  @Override
  public void selectMaterialById(String materialId)
  {
    // An empty or null id is ignored. Otherwise the first material whose id matches becomes the
    // selection, and if none matches the current selection is kept.
    if ((!TextUtils.isEmpty(materialId)) && (this.adapter != null))
    {
      List<Object> items = this.adapter.getItems();
      if (items != null)
      {
        for (int i = 0; i < items.size(); i++)
        {
          if (items.get(i) instanceof MusicMaterialMetaData)
          {
            MusicMaterialMetaData materialData = (MusicMaterialMetaData)items.get(i);
            if (materialId.equals(materialData.id))
            {
              // The old selection is cleared before the new one is marked, so two rows never show
              // state 4 at once.
              clearSelectedMaterial();
              materialData.state = 4;
              this.adapter.notifyItemChanged(i);
              this.selectedMaterialPosition = i;
              this.selectedMaterial = materialData;
              return;
            }
          }
        }
      }
    }
  }

  // The members of MusicListView the category screen calls, on this list's own state.

  @Override
  public void showEmpty()
  {
    showEmpty(true);
  }

  @Override
  public void hideEmpty()
  {
    this.emptyView.setVisibility(View.GONE);
    this.recyclerView.setVisibility(View.VISIBLE);
  }

  @Override
  public void setEmptyVisible(boolean visible)
  {
    // true shows the empty view and plays its animation; false shows the list.
    if (visible) showEmpty(true); else hideEmpty();
  }

  @Override
  public void setErrorVisible(boolean visible)
  {
    // Errors reuse the same empty view and animation.
    setEmptyVisible(visible);
  }

  @Override
  public void bindItem(MusicMaterialViewHolder holder, MusicMaterialMetaData materialMetaData, int position)
  {
    holder.bindData(materialMetaData, position);
  }

  @Override
  public void updateItem(MusicMaterialMetaData materialMetaData, int position)
  {
    // Only the row at position is rebound; the material argument is not read.
    this.adapter.notifyItemChanged(position);
  }

  @Override
  public void setCurrentTab(int tab)
  {
    // The tab number is stored as the category index.
    setCategoryIndex(tab);
  }

  @Override
  public void setSelectedPosition(int position)
  {
    this.selectedPosition = position;
  }

  @Override
  public void setTitle(String title)
  {
  }

  @Override
  public void setSubtitle(String subtitle)
  {
  }

  @Override
  public void setMusicLabel(String label, int originalOrHot)
  {
  }
}
