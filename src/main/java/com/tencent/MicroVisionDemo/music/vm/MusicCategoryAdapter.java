/*
 * Feeds a RecyclerView with music category tabs, each showing an icon and a title, capped at
 * maxVisibleTabs (10) rows. setTabs decides whether every tab fits. If it does not, the last
 * capped slot becomes a fixed "more" tab wired to moreClickListener, until setShowAll(true) lifts
 * the cap. Each bind builds a fresh TabItem for TabViewHolder, either from a TabEntity or from the
 * more-tab constants. moreClickListener is captured at bind time, so it must be set before rows
 * bind. tabClickListener is read only when a row is clicked.
 */
package com.tencent.MicroVisionDemo.music.vm;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.soldelix.tonotweishi.R;
import com.tencent.ttpic.qzcamera.base.pageradapter.TabEntity;
import com.tencent.ttpic.qzcamera.camerasdk.utils.FrescoUtils;
import com.tencent.ttpic.qzcamera.data.MusicCategoryMetaData;

import java.util.List;

public class MusicCategoryAdapter extends RecyclerView.Adapter {

    public static class TabItem {
        public String title;
        public int    resId;
        public Bundle bundle;
    }

    public static class TabViewHolder extends RecyclerView.ViewHolder {
        public TextView       titleView = null;
        public SimpleDraweeView iconView  = null;
        public int position  = -1;

        public TabViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.text);
            iconView = (SimpleDraweeView) itemView.findViewById(R.id.tab_icon);
        }

        /**
         * A bundle wins over resId. The icon comes from the parcelable stored under "category" and
         * is loaded through Fresco only when its thumbUrl is non-empty. Otherwise resId is used if
         * it is positive. An empty title leaves the text view as it was.
         */
        public void bind(TabItem item) {
            if (item != null) {
                if (item.bundle != null) {
                    MusicCategoryMetaData data = item.bundle.getParcelable("category");
                    if(data != null && !TextUtils.isEmpty(data.thumbUrl)) {
                        iconView.setImageURI(FrescoUtils.getUri(data.thumbUrl));
                    }
                }else if (item.resId > 0) {
                    iconView.setImageResource(item.resId);
                }
                if(!TextUtils.isEmpty(item.title)) {
                    titleView.setText(item.title);
                }
            }
        }

        public void setOnClickListener(View.OnClickListener listener) {
            if(itemView != null) {
                itemView.setOnClickListener(listener);
            }
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    private Context mContext;

    public MusicCategoryAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * A null list counts as empty in getItemCount and bindTab.
     */
    private List<TabEntity> tabs;

    private OnTabClickListener tabClickListener;
    private View.OnClickListener moreClickListener;

    private int maxVisibleTabs = 10;

    /**
     * setTabs recomputes this, so a setShowAll call made before setTabs is overwritten.
     */
    private boolean showAll = false;

    /**
     * Example: 8 tabs gives showAll true and 8 rows. 15 tabs gives showAll false, 10 rows, and the
     * more tab at position 9. A null list gives showAll false and no rows.
     */
    public void setTabs(List<TabEntity> tabs) {
        this.tabs = tabs;
        if (tabs != null && tabs.size() <= maxVisibleTabs) {
            showAll = true;
        } else {
            showAll = false;
        }
    }

    private TabItem createMoreTab() {
        TabItem moreItem = new TabItem();
        moreItem.title = "更多";
        moreItem.resId = R.drawable.skin_icon_music_more;
        return moreItem;
    }

    private TabItem createTab(TabEntity tab) {
        TabItem item = new TabItem();
        item.bundle = tab.bundle;
        item.title = tab.title;
        return item;
    }


    public void setTabClickListener(OnTabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTabViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTab((TabViewHolder) holder, position);
    }

    public TabViewHolder createTabViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.music_gategory_item, null);
        TabViewHolder item = new TabViewHolder(view);
        return item;
    }

    /**
     * Position maxVisibleTabs - 1 becomes the more tab only while showAll is false. Later tabs
     * stay hidden until setShowAll(true) is called and the adapter is notified, since setShowAll
     * itself triggers no refresh.
     */
    public void bindTab(TabViewHolder holder, final int position) {
        if (holder != null && tabs != null && position < tabs.size()) {
            if (position == maxVisibleTabs - 1 && !showAll) {
                holder.bind(createMoreTab());
                holder.setPosition(position);
                holder.setOnClickListener(moreClickListener);
            } else {
                holder.bind(createTab(tabs.get(position)));
                holder.setPosition(position);
                // The lambda captures position and re-checks tabs at click time, so a click after
                // the list has shrunk is ignored instead of indexing past its end.
                holder.setOnClickListener(v -> {
                    if (tabClickListener != null && tabs != null && position < tabs.size()) {
                        tabClickListener.onTabSelected(position, tabs.get(position));
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Example: 15 tabs with showAll false gives 10, 15 tabs with showAll true gives 15, and 6
        // tabs gives 6 either way.
        int count = tabs != null ? tabs.size() : 0;
        return showAll || count <= maxVisibleTabs ? count : maxVisibleTabs;
    }

    public void setMoreClickListener(View.OnClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public interface OnTabClickListener {
        void onTabSelected(int tabIndex, TabEntity tab);
    }

}
