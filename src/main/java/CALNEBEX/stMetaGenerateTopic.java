/*
 * Carries a topic id, its title and two long values as a JCE struct on tags 0 to 3. writeTo skips
 * either string when it is null but always writes workNum and priority.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stMetaGenerateTopic extends JceStruct
{
  private static final long serialVersionUID = 0L;

  @Nullable
  public String topic_id = "";

  @Nullable
  public String topic_title = "";
  public long workNum = 0L;
  public long priority = 0L;

  public stMetaGenerateTopic()
  {
  }

  public stMetaGenerateTopic(String topic_id)
  {
    this.topic_id = topic_id;
  }

  public stMetaGenerateTopic(String topic_id, String topic_title)
  {
    this.topic_id = topic_id;
    this.topic_title = topic_title;
  }

  public stMetaGenerateTopic(String topic_id, String topic_title, long workNum)
  {
    this.topic_id = topic_id;
    this.topic_title = topic_title;
    this.workNum = workNum;
  }

  public stMetaGenerateTopic(String topic_id, String topic_title, long workNum, long priority)
  {
    this.topic_id = topic_id;
    this.topic_title = topic_title;
    this.workNum = workNum;
    this.priority = priority;
  }

  /**
   * The strings are replaced by readString's result. workNum and priority pass their current
   * values as the fallback, so a missing tag 3 leaves priority as it was, for example 0 on a fresh
   * object.
   */
  public void readFrom(JceInputStream stream)
  {
    this.topic_id = stream.readString(0, false);
    this.topic_title = stream.readString(1, false);
    this.workNum = stream.read(this.workNum, 2, false);
    this.priority = stream.read(this.priority, 3, false);
  }

  public void writeTo(JceOutputStream stream)
  {
    if (this.topic_id != null)
      stream.write(this.topic_id, 0);
    if (this.topic_title != null)
      stream.write(this.topic_title, 1);
    stream.write(this.workNum, 2);
    stream.write(this.priority, 3);
  }
}
