/*
 * A singleton that holds the application context given to setContext, so an activity passed in is
 * not kept. isNetworkAvailable asks the connectivity service each time and returns false with no
 * context, no active network or no connection.
 */
package com.tencent.upload.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The phone's connection as the upload component reads it; needs the context set at start.
 */
public class NetworkState
{
  private static final NetworkState INSTANCE = new NetworkState();
  private Context context;

  public static NetworkState getInstance()
  {
    return INSTANCE;
  }

  public void setContext(Context context)
  {
    this.context = context == null ? null : context.getApplicationContext();
  }

  public boolean isNetworkAvailable()
  {
    if (context == null)
      return false;
    ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
    return info != null && info.isConnected();
  }
}
