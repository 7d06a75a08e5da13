/*
 * Pairs a nested stMetaPerson on tag 0 with a weekly play count on tag 1 as a JCE struct. writeTo
 * omits tag 0 when person is null. readFrom decodes the person against the static cache_person
 * prototype shared by all instances. The count keeps its current value if tag 1 is missing.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stMetaFriendRankItem extends JceStruct
{
  private static final long serialVersionUID = 0L;
  static stMetaPerson cache_person = new stMetaPerson();

  @Nullable
  public stMetaPerson person = null;
  public int weeklyPlayNum = 0;

  public stMetaFriendRankItem()
  {
  }

  public stMetaFriendRankItem(stMetaPerson person)
  {
    this.person = person;
  }

  public stMetaFriendRankItem(stMetaPerson person, int weeklyPlayNum)
  {
    this.person = person;
    this.weeklyPlayNum = weeklyPlayNum;
  }

  public void readFrom(JceInputStream stream)
  {
    this.person = ((stMetaPerson)stream.read(cache_person, 0, false));
    this.weeklyPlayNum = stream.read(this.weeklyPlayNum, 1, false);
  }

  public void writeTo(JceOutputStream stream)
  {
    if (this.person != null)
      stream.write(this.person, 0);
    stream.write(this.weeklyPlayNum, 1);
  }
}
