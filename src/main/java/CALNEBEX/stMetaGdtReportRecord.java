/*
 * Stores three int values as a JCE struct on tags 0 to 2. writeTo always writes all three, zeros
 * included. readFrom reads them back in the same tag order and keeps a field's current value when
 * its tag is absent.
 */
package CALNEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stMetaGdtReportRecord extends JceStruct
{
  private static final long serialVersionUID = 0L;
  public int activateTime = 0;
  public int registerTime = 0;
  /**
   * Held as a plain int; no bit operations are applied to it in this class.
   */
  public int reportMask = 0;

  public stMetaGdtReportRecord()
  {
  }

  public stMetaGdtReportRecord(int activateTime)
  {
    this.activateTime = activateTime;
  }

  public stMetaGdtReportRecord(int activateTime, int registerTime)
  {
    this.activateTime = activateTime;
    this.registerTime = registerTime;
  }

  public stMetaGdtReportRecord(int activateTime, int registerTime, int reportMask)
  {
    this.activateTime = activateTime;
    this.registerTime = registerTime;
    this.reportMask = reportMask;
  }

  public void readFrom(JceInputStream stream)
  {
    this.activateTime = stream.read(this.activateTime, 0, false);
    this.registerTime = stream.read(this.registerTime, 1, false);
    this.reportMask = stream.read(this.reportMask, 2, false);
  }

  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.activateTime, 0);
    stream.write(this.registerTime, 1);
    stream.write(this.reportMask, 2);
  }
}
