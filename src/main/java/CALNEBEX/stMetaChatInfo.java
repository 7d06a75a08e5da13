/*
 * Holds one chat summary row as a JCE struct: five strings under tags 0 to 4 and two ints under
 * tags 5 and 6. writeTo skips null strings but always writes both ints. readFrom reads every tag
 * as optional and must keep the same tag numbers as writeTo.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

//@class 个人聊天信息
public final class stMetaChatInfo extends JceStruct
{

  private static final long serialVersionUID = 0L;

  //@member: id	主键ID
  @Nullable
  public String id = "";

  //@member: chater_id	对话人ID
  @Nullable
  public String chater_id = "";

  //@member: title	对话人昵称
  @Nullable
  public String title = "";

  //@member: last_message	最后一条消息
  @Nullable
  public String last_message = "";

  //@member: messagelist_id	消息箱ID
  @Nullable
  public String messagelist_id = "";

  //@member: unread_msg_num	未读消息总数量
  public int unread_msg_num = 0;

  //@member: last_msg_timestamp	最后更新时间戳
  public int last_msg_timestamp = 0;

  /**
   * The seven constructors each set the first n fields in declaration order, with n running from 0
   * to 7. Later fields keep their defaults of an empty string or 0.
   */
  public stMetaChatInfo()
  {

  }

  public stMetaChatInfo(String id)
  {
    this.id = id;
  }

  public stMetaChatInfo(String id, String chater_id)
  {
    this.id = id;
    this.chater_id = chater_id;
  }

  public stMetaChatInfo(String id, String chater_id, String title)
  {
    this.id = id;
    this.chater_id = chater_id;
    this.title = title;
  }

  public stMetaChatInfo(String id, String chater_id, String title, String last_message)
  {
    this.id = id;
    this.chater_id = chater_id;
    this.title = title;
    this.last_message = last_message;
  }

  public stMetaChatInfo(String id, String chater_id, String title, String last_message, String messagelist_id)
  {
    this.id = id;
    this.chater_id = chater_id;
    this.title = title;
    this.last_message = last_message;
    this.messagelist_id = messagelist_id;
  }

  public stMetaChatInfo(String id, String chater_id, String title, String last_message, String messagelist_id, int unread_msg_num)
  {
    this.id = id;
    this.chater_id = chater_id;
    this.title = title;
    this.last_message = last_message;
    this.messagelist_id = messagelist_id;
    this.unread_msg_num = unread_msg_num;
  }

  public stMetaChatInfo(String id, String chater_id, String title, String last_message, String messagelist_id, int unread_msg_num, int last_msg_timestamp)
  {
    this.id = id;
    this.chater_id = chater_id;
    this.title = title;
    this.last_message = last_message;
    this.messagelist_id = messagelist_id;
    this.unread_msg_num = unread_msg_num;
    this.last_msg_timestamp = last_msg_timestamp;
  }

  @Override
  public void writeTo(JceOutputStream _os)
  {
    // Each string is checked for null before writing. An empty string is not null, so it is still
    // written under its tag.
    if (null != id) {
      _os.write(id, 0);
    }
    if (null != chater_id) {
      _os.write(chater_id, 1);
    }
    if (null != title) {
      _os.write(title, 2);
    }
    if (null != last_message) {
      _os.write(last_message, 3);
    }
    if (null != messagelist_id) {
      _os.write(messagelist_id, 4);
    }
    // Both counters are written even when they are 0. last_msg_timestamp is an int, so it carries
    // a 32-bit value.
    _os.write(unread_msg_num, 5);
    _os.write(last_msg_timestamp, 6);
  }

  @Override
  public void readFrom(JceInputStream _is)
  {
    id = _is.readString(0, false);
    chater_id = _is.readString(1, false);
    title = _is.readString(2, false);
    last_message = _is.readString(3, false);
    messagelist_id = _is.readString(4, false);
    // The current value is the fallback for a missing tag, so unread_msg_num stays 0 on a new
    // object when tag 5 is absent.
    unread_msg_num = _is.read(unread_msg_num, 5, false);
    last_msg_timestamp = _is.read(last_msg_timestamp, 6, false);
  }

}
