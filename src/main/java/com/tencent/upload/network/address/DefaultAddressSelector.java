/*
 * Address selector that passes server list, backup lookup and availability checks straight to the
 * parent class and only fixes the server category at 1.
 */
package com.tencent.upload.network.address;

public class DefaultAddressSelector extends BaseRequest
{
  @Override
  public ServerAddress[] getServerList()
  {
    return super.getServerList();
  }

  @Override
  public ServerAddress[] getBackupAddresses(ServerAddress address, int count)
  {
    return super.getBackupAddresses(address, count);
  }

  @Override
  public boolean isAvailable(ServerAddress address)
  {
    return super.isAvailable(address);
  }

  @Override
  public int getServerCategory()
  {
    return 1;
  }
}
