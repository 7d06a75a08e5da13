/*
 * Serves one pager page per TabEntity and keeps track of which page fragments are attached now, so
 * get can hand a live page its tab events. Setting new entities swaps the array and tells the
 * pager to refresh.
 */
package com.tencent.ttpic.qzcamera.base.pageradapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * Pages of tabs: each page is the fragment its TabEntity names, made with the entity's arguments.
 */
public class BaseTabAdapter extends FragmentPagerAdapter
{
  private final Context context;
  private TabEntity[] tabs = new TabEntity[0];
  private final SparseArray<Fragment> pages = new SparseArray<Fragment>();

  public BaseTabAdapter(FragmentManager manager, Context context)
  {
    super(manager);
    this.context = context;
  }

  public void setTabEntities(TabEntity[] entities)
  {
    // Null becomes an empty array, so getCount returns 0 instead of failing.
    tabs = entities == null ? new TabEntity[0] : entities;
    notifyDataSetChanged();
  }

  @Override
  public Fragment getItem(int position)
  {
    TabEntity tab = tabs[position];
    // Builds the fragment from its class name, with the entity's Bundle as its arguments. The
    // pager calls this only when no fragment exists yet for the position.
    return Fragment.instantiate(context, tab.fname, tab.bundle);
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position)
  {
    Object page = super.instantiateItem(container, position);
    pages.put(position, (Fragment)page);
    return page;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object)
  {
    // Removing the entry keeps get from returning a destroyed page.
    pages.remove(position);
    super.destroyItem(container, position, object);
  }

  @Override
  public int getCount()
  {
    return tabs.length;
  }

  @Override
  public CharSequence getPageTitle(int position)
  {
    return tabs[position].title;
  }

  /** The page at position when it is made and listens to its tab; null otherwise. */
  public TabSelectedListener get(int position)
  {
    Fragment page = pages.get(position);
    return page instanceof TabSelectedListener ? (TabSelectedListener)page : null;
  }
}
