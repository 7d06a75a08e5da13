package com.tencent.upload.network.address;

/**
 * Chooses the servers an upload of one kind goes to.
 */
public interface UploadRequest
{
  ServerAddress[] getServerList();

  ServerAddress[] getBackupAddresses(ServerAddress address, int count);

  boolean isAvailable(ServerAddress address);

  int getServerCategory();
}
