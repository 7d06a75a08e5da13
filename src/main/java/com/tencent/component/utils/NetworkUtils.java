/*
 * Same check as NetUtils.isNetworkConnected: true only when active network info exists and is
 * connected, false for a null context or no active network.
 */
package com.tencent.component.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the phone is online.
 */
public class NetworkUtils
{
  public static boolean isNetworkAvailable(Context context)
  {
    ConnectivityManager cm = context == null ? null : (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
    return info != null && info.isConnected();
  }
}
