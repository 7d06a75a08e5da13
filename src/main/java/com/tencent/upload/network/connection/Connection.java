/*
 * Contract for one upload connection bound to a ServerAddress. Callers pass each UploadRequest
 * together with a RequestListener, which then hears of send completion, a response, a timeout or
 * an error. The connection's state, key and address can be queried, and close ends it.
 */
package com.tencent.upload.network.connection;

import com.tencent.upload.common.Constants;
import com.tencent.upload.network.address.ServerAddress;
import com.tencent.upload.network.address.UploadRequest;
import com.tencent.upload.request.UploadResponse;

public abstract interface Connection
{
  public abstract void close();

  public abstract boolean send(UploadRequest request, RequestListener listener);

  public abstract ConnectionState getState();

  public abstract String getKey();

  public abstract ServerAddress getAddress();

  public abstract boolean accepts(ServerAddress address);

  public static abstract interface RequestListener
  {
    /**
     * The failing connection is passed along so the listener can tell which connection the error
     * came from.
     */
    public abstract void onRequestError(UploadRequest request, Constants.RequestError error, Connection connection);

    public abstract void onRequestTimeout(UploadRequest request, Connection connection);

    public abstract void onResponse(UploadRequest request, UploadResponse response);

    public abstract void onRequestSended(UploadRequest request);
  }

  public static enum ConnectionState
  {
    /**
     * Codes are not consecutive: ESTABLISHED carries 3, not 2.
     */
    NO_CONNECT(0, "NoConnect"),
    CONNECTING(1, "Connecting"),
    ESTABLISHED(3, "Establish");

    private int code;
    private String desc;

    private ConnectionState(int code, String desc)
    {
      this.code = code;
      this.desc = desc;
    }

    /**
     * Prints code and description together, e.g. ESTABLISHED gives "[3,Establish]".
     */
    public String toString()
    {
      return "[" + this.code + "," + this.desc + "]";
    }
  }
}
