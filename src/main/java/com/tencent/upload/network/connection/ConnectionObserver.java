/*
 * Lifecycle callbacks a connection reports: connected, connect failure, error with code and
 * message, closed.
 */
package com.tencent.upload.network.connection;

public abstract interface ConnectionObserver
{
  public abstract void onError(Connection connection, int code, String message);

  public abstract void onConnectFailed(Connection connection, int code, String message);

  public abstract void onConnected(Connection connection);

  public abstract void onClosed(Connection connection);
}
