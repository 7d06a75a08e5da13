/*
 * Value holder for one upload server endpoint: IP and port, an optional proxy IP and port, and
 * integer network and carrier types. The four-argument constructor and clearProxy both leave the
 * proxy as null and 0. copy and clone build a new instance from all six fields, while
 * isSameAddress compares only IP and port.
 */
package com.tencent.upload.network.address;

import com.tencent.upload.network.base.NetType;
import java.io.Serializable;

public final class ServerAddress
  implements Serializable
{
  private int carrierType;
  private String ip;
  private String proxyIp;
  private int proxyPort;
  private int netType;
  private int port;

  public Object clone()
    throws CloneNotSupportedException
  {
    // Goes through copy, so the declared CloneNotSupportedException is never thrown here.
    return copy();
  }

  public String toString()
  {
    return new StringBuilder().append("(ip:").append(this.ip == null ? "null" : this.ip).append(", port:").append(this.port)
      .append(", pIp:").append(this.proxyIp == null ? "null" : this.proxyIp).append(", pPort:").append(this.proxyPort).append(", ")
      .append(NetType.Printer.print(this.netType)).append(", ").append(CarrierType.Printer.print(this.carrierType))
      .append(")").toString();
  }

  public ServerAddress(String ip, int port, int netType, int carrierType)
  {
    // No proxy is set, giving the same proxy state as clearProxy.
    this(ip, port, null, 0, netType, carrierType);
  }

  public ServerAddress(String ip, int port, String proxyIp, int proxyPort, int netType, int carrierType)
  {
    this.ip = ip;
    this.port = port;
    this.proxyIp = proxyIp;
    this.proxyPort = proxyPort;
    this.netType = netType;
    this.carrierType = carrierType;
  }

  public int getCarrierType()
  {
    return this.carrierType;
  }

  public void setCarrierType(int carrierType)
  {
    this.carrierType = carrierType;
  }

  public String getIp()
  {
    return this.ip;
  }

  public int getPort()
  {
    return this.port;
  }

  public void setPort(int port)
  {
    this.port = port;
  }

  public String getProxyIp()
  {
    return this.proxyIp;
  }

  public int getProxyPort()
  {
    return this.proxyPort;
  }

  public int getNetType()
  {
    return this.netType;
  }

  public void setNetType(int netType)
  {
    this.netType = netType;
  }

  public void setProxy(String proxyIp, int proxyPort)
  {
    this.proxyIp = proxyIp;
    this.proxyPort = proxyPort;
  }

  public void clearProxy()
  {
    this.proxyIp = null;
    this.proxyPort = 0;
  }

  public boolean isSameAddress(ServerAddress other)
  {
    // Proxy, network type and carrier type are ignored, so two addresses that differ only in proxy
    // count as the same.
    return (other != null) && (this.ip.equals(other.getIp())) && (this.port == other.getPort());
  }

  public ServerAddress copy()
  {
    return new ServerAddress(this.ip, this.port, this.proxyIp, this.proxyPort, this.netType, this.carrierType);
  }
}
