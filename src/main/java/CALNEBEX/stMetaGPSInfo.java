/*
 * Holds a type code and three float coordinates as a JCE struct on tags 0 to 3. All four fields
 * are primitives, so writeTo emits every tag on each call and needs no null checks.
 */
package CALNEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stMetaGPSInfo extends JceStruct
{
  private static final long serialVersionUID = 0L;
  public int type = 0;
  /**
   * These defaults are nonzero, and readFrom passes the current value as the fallback. A fresh
   * object decoded from a stream holding only tag 0 therefore keeps latitude at 9.0E+008F and
   * altitude at -10000000.0F.
   */
  public float latitude = 9.0E+008F;
  public float longitude = 9.0E+008F;
  public float altitude = -10000000.0F;

  public stMetaGPSInfo()
  {
  }

  public stMetaGPSInfo(int type)
  {
    this.type = type;
  }

  public stMetaGPSInfo(int type, float latitude)
  {
    this.type = type;
    this.latitude = latitude;
  }

  public stMetaGPSInfo(int type, float latitude, float longitude)
  {
    this.type = type;
    this.latitude = latitude;
    this.longitude = longitude;
  }

  public stMetaGPSInfo(int type, float latitude, float longitude, float altitude)
  {
    this.type = type;
    this.latitude = latitude;
    this.longitude = longitude;
    this.altitude = altitude;
  }

  public void readFrom(JceInputStream stream)
  {
    this.type = stream.read(this.type, 0, false);
    this.latitude = stream.read(this.latitude, 1, false);
    this.longitude = stream.read(this.longitude, 2, false);
    this.altitude = stream.read(this.altitude, 3, false);
  }

  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.type, 0);
    stream.write(this.latitude, 1);
    stream.write(this.longitude, 2);
    stream.write(this.altitude, 3);
  }
}
