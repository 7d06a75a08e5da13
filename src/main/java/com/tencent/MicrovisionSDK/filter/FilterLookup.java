/*
 * Looks up filter descriptions in the shared list held by LocalDataInitializer. findFilter returns
 * the first entry whose filterId matches case-insensitively, or null when none does. getFilters
 * hands back that same list rather than a copy.
 */
package com.tencent.MicrovisionSDK.filter;

import com.tencent.ttpic.qzcamera.data.local.LocalDataInitializer;
import com.tencent.xffects.model.FilterDesc;

import java.util.Iterator;
import java.util.List;

public class FilterLookup
{
  public static FilterDesc findFilter(String filterId)
  {
    Iterator<FilterDesc> iterator = LocalDataInitializer.filters.iterator();
    FilterDesc desc;
    while (iterator.hasNext())
    {
      desc = iterator.next();
      if (desc.filterId.equalsIgnoreCase(filterId)) {
        return desc;
      }
    }
    return null;
  }
  
  public static List<FilterDesc> getFilters()
  {
    return LocalDataInitializer.filters;
  }
}
