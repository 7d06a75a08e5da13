package com.tencent.ttpic.qzcamera.plugin;

import android.os.Bundle;

import com.tencent.ttpic.qzcamera.data.local.LocalDataInitializer;
import com.tencent.xffects.effects.actions.FilterAction;
import com.tencent.xffects.model.FilterDesc;

/**
 * Effects named in a publishing bundle.
 */
public class EffectsUtils
{
  /**
   * The filter action of the bundle's "filter_id", found among the app's filters; null when the
   * bundle names none or an unknown one.
   */
  public static FilterAction extractFilterDesc(Bundle bundle)
  {
    String id = bundle == null ? null : bundle.getString("filter_id");
    if (id == null)
      return null;
    for (FilterDesc desc : LocalDataInitializer.filters)
      if (id.equalsIgnoreCase(desc.filterId))
        return new FilterAction(desc);
    return null;
  }
}
