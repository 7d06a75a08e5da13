package com.tencent.upload.network.address;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The routes remembered for one network, and when they were first seen.
 */
public class RouteCacheEntry implements Serializable
{
  private long timeStamp;
  private final ArrayList<ServerAddress> routes = new ArrayList<ServerAddress>();

  public long getTimeStamp()
  {
    return timeStamp;
  }

  public void setTimeStamp(long timeStamp)
  {
    this.timeStamp = timeStamp;
  }

  /**
   * Adds the route unless the same address is there already.
   */
  public void addRoute(ServerAddress route)
  {
    for (ServerAddress r : routes)
      if (r.isSameAddress(route))
        return;
    routes.add(route);
  }

  public List<ServerAddress> getRoutes()
  {
    return routes;
  }
}
