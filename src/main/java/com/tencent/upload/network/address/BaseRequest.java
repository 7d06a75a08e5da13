package com.tencent.upload.network.address;

import com.tencent.upload.common.RouteConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes the servers of its category (0 photo, 1 video, 2 other, 3 log) from RouteConfig, in the
 * order optimum, host, backup.
 */
public abstract class BaseRequest implements UploadRequest
{
  @Override
  public ServerAddress[] getServerList()
  {
    List<ServerAddress> routes = RouteConfig.getRoutes(getServerCategory());
    return routes == null ? new ServerAddress[0] : routes.toArray(new ServerAddress[0]);
  }

  /**
   * Up to count servers that come after address in the list.
   */
  @Override
  public ServerAddress[] getBackupAddresses(ServerAddress address, int count)
  {
    ServerAddress[] all = getServerList();
    List<ServerAddress> result = new ArrayList<ServerAddress>();
    boolean after = address == null;
    for (ServerAddress a : all)
    {
      if (after && result.size() < count)
        result.add(a);
      if (address != null && a.isSameAddress(address))
        after = true;
    }
    return result.toArray(new ServerAddress[0]);
  }

  @Override
  public boolean isAvailable(ServerAddress address)
  {
    return address != null && address.getIp() != null && address.getIp().length() > 0 && address.getPort() > 0;
  }
}
