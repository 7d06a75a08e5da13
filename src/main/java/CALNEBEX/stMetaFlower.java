/*
 * Carries a person id plus six int counters and four time strings as a JCE struct with eleven
 * fields on tags 0 to 10. writeTo emits the int counters on every call and skips any of the five
 * String fields that is null. readFrom reads the same tags back in the same ascending order. The
 * constructors form a chain in which each overload sets one more leading field and leaves the rest
 * at their defaults.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stMetaFlower extends JceStruct
{
  private static final long serialVersionUID = 0L;

  /**
   * Tag 0. It starts empty rather than null, so it is written unless explicitly set to null.
   */
  @Nullable
  public String personId = "";
  public int flowerNum = 0;
  public int sysGifted = 0;
  public int inviteFriendNum = 0;

  /**
   * Tag 4. The time fields are held and sent as plain strings with no parsing, so their format is
   * whatever the producer supplied.
   */
  @Nullable
  public String lastInviteTime = "";
  public int inviteFriendSucc = 0;

  @Nullable
  public String lastInviteSuccTime = "";
  public int loginNum = 0;

  @Nullable
  public String lastLoginTime = "";
  public int postFeedNum = 0;

  @Nullable
  public String lastPostTime = "";

  /**
   * Leaves all fields at their defaults: empty strings and zero counters.
   */
  public stMetaFlower()
  {
  }

  /**
   * Sets personId only. Each longer overload below adds the next field in declaration order, so
   * new stMetaFlower("id", 3) has flowerNum 3 and sysGifted 0.
   */
  public stMetaFlower(String personId)
  {
    this.personId = personId;
  }

  public stMetaFlower(String personId, int flowerNum)
  {
    this.personId = personId;
    this.flowerNum = flowerNum;
  }

  public stMetaFlower(String personId, int flowerNum, int sysGifted)
  {
    this.personId = personId;
    this.flowerNum = flowerNum;
    this.sysGifted = sysGifted;
  }

  public stMetaFlower(String personId, int flowerNum, int sysGifted, int inviteFriendNum)
  {
    this.personId = personId;
    this.flowerNum = flowerNum;
    this.sysGifted = sysGifted;
    this.inviteFriendNum = inviteFriendNum;
  }

  public stMetaFlower(String personId, int flowerNum, int sysGifted, int inviteFriendNum, String lastInviteTime)
  {
    this.personId = personId;
    this.flowerNum = flowerNum;
    this.sysGifted = sysGifted;
    this.inviteFriendNum = inviteFriendNum;
    this.lastInviteTime = lastInviteTime;
  }

  public stMetaFlower(String personId, int flowerNum, int sysGifted, int inviteFriendNum, String lastInviteTime, int inviteFriendSucc)
  {
    this.personId = personId;
    this.flowerNum = flowerNum;
    this.sysGifted = sysGifted;
    this.inviteFriendNum = inviteFriendNum;
    this.lastInviteTime = lastInviteTime;
    this.inviteFriendSucc = inviteFriendSucc;
  }

  public stMetaFlower(String personId, int flowerNum, int sysGifted, int inviteFriendNum, String lastInviteTime, int inviteFriendSucc, String lastInviteSuccTime)
  {
    this.personId = personId;
    this.flowerNum = flowerNum;
    this.sysGifted = sysGifted;
    this.inviteFriendNum = inviteFriendNum;
    this.lastInviteTime = lastInviteTime;
    this.inviteFriendSucc = inviteFriendSucc;
    this.lastInviteSuccTime = lastInviteSuccTime;
  }

  public stMetaFlower(String personId, int flowerNum, int sysGifted, int inviteFriendNum, String lastInviteTime, int inviteFriendSucc, String lastInviteSuccTime, int loginNum)
  {
    this.personId = personId;
    this.flowerNum = flowerNum;
    this.sysGifted = sysGifted;
    this.inviteFriendNum = inviteFriendNum;
    this.lastInviteTime = lastInviteTime;
    this.inviteFriendSucc = inviteFriendSucc;
    this.lastInviteSuccTime = lastInviteSuccTime;
    this.loginNum = loginNum;
  }

  public stMetaFlower(String personId, int flowerNum, int sysGifted, int inviteFriendNum, String lastInviteTime, int inviteFriendSucc, String lastInviteSuccTime, int loginNum, String lastLoginTime)
  {
    this.personId = personId;
    this.flowerNum = flowerNum;
    this.sysGifted = sysGifted;
    this.inviteFriendNum = inviteFriendNum;
    this.lastInviteTime = lastInviteTime;
    this.inviteFriendSucc = inviteFriendSucc;
    this.lastInviteSuccTime = lastInviteSuccTime;
    this.loginNum = loginNum;
    this.lastLoginTime = lastLoginTime;
  }

  public stMetaFlower(String personId, int flowerNum, int sysGifted, int inviteFriendNum, String lastInviteTime, int inviteFriendSucc, String lastInviteSuccTime, int loginNum, String lastLoginTime, int postFeedNum)
  {
    this.personId = personId;
    this.flowerNum = flowerNum;
    this.sysGifted = sysGifted;
    this.inviteFriendNum = inviteFriendNum;
    this.lastInviteTime = lastInviteTime;
    this.inviteFriendSucc = inviteFriendSucc;
    this.lastInviteSuccTime = lastInviteSuccTime;
    this.loginNum = loginNum;
    this.lastLoginTime = lastLoginTime;
    this.postFeedNum = postFeedNum;
  }

  public stMetaFlower(String personId, int flowerNum, int sysGifted, int inviteFriendNum, String lastInviteTime, int inviteFriendSucc, String lastInviteSuccTime, int loginNum, String lastLoginTime, int postFeedNum, String lastPostTime)
  {
    this.personId = personId;
    this.flowerNum = flowerNum;
    this.sysGifted = sysGifted;
    this.inviteFriendNum = inviteFriendNum;
    this.lastInviteTime = lastInviteTime;
    this.inviteFriendSucc = inviteFriendSucc;
    this.lastInviteSuccTime = lastInviteSuccTime;
    this.loginNum = loginNum;
    this.lastLoginTime = lastLoginTime;
    this.postFeedNum = postFeedNum;
    this.lastPostTime = lastPostTime;
  }

  /**
   * Reads tags 0 to 10 in ascending order, all optional. Each int counter passes its current value
   * as the fallback, so an absent tag keeps that value. The five strings are replaced by
   * readString's result for their tag rather than kept.
   */
  public void readFrom(JceInputStream stream)
  {
    this.personId = stream.readString(0, false);
    this.flowerNum = stream.read(this.flowerNum, 1, false);
    this.sysGifted = stream.read(this.sysGifted, 2, false);
    this.inviteFriendNum = stream.read(this.inviteFriendNum, 3, false);
    this.lastInviteTime = stream.readString(4, false);
    this.inviteFriendSucc = stream.read(this.inviteFriendSucc, 5, false);
    this.lastInviteSuccTime = stream.readString(6, false);
    this.loginNum = stream.read(this.loginNum, 7, false);
    this.lastLoginTime = stream.readString(8, false);
    this.postFeedNum = stream.read(this.postFeedNum, 9, false);
    this.lastPostTime = stream.readString(10, false);
  }

  /**
   * Writes tags in ascending order to match readFrom. A null string leaves its tag out; with
   * lastInviteTime null, the output has tags 3 and 5 but no 4. The int counters are always
   * written, including zero.
   */
  public void writeTo(JceOutputStream stream)
  {
    if (this.personId != null)
      stream.write(this.personId, 0);
    stream.write(this.flowerNum, 1);
    stream.write(this.sysGifted, 2);
    stream.write(this.inviteFriendNum, 3);
    if (this.lastInviteTime != null)
      stream.write(this.lastInviteTime, 4);
    stream.write(this.inviteFriendSucc, 5);
    if (this.lastInviteSuccTime != null)
      stream.write(this.lastInviteSuccTime, 6);
    stream.write(this.loginNum, 7);
    if (this.lastLoginTime != null)
      stream.write(this.lastLoginTime, 8);
    stream.write(this.postFeedNum, 9);
    if (this.lastPostTime != null)
      stream.write(this.lastPostTime, 10);
  }
}
