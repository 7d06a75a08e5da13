/*
 * Wraps a list of stMetaChatItem under tag 0 for JCE serialization. The list is written only when
 * it is not null.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

//@class 回复分页包
public final class stMetaChatItemPackage extends JceStruct
{

  private static final long serialVersionUID = 0L;
  /**
   * Sample list for readFrom. The static block below gives it one stMetaChatItem so the reader can
   * tell the element type of tag 0.
   */
  static ArrayList<stMetaChatItem> cache_chatItems;

  @Nullable
  public ArrayList<stMetaChatItem> chatItems = null;

  public stMetaChatItemPackage()
  {

  }

  public stMetaChatItemPackage(ArrayList<stMetaChatItem> chatItems)
  {
    this.chatItems = chatItems;
  }

  @Override
  public void writeTo(JceOutputStream _os)
  {
    if (null != chatItems) {
      _os.write(chatItems, 0);
    }
  }

  @Override
  public void readFrom(JceInputStream _is)
  {
    chatItems = (ArrayList) _is.read(cache_chatItems, 0, false);
  }

  static
  {
    // The block runs once at class load, so the sample list holds exactly one element.
    if (cache_chatItems == null) {
      cache_chatItems = new ArrayList();
    }
    stMetaChatItem item = new stMetaChatItem();
    cache_chatItems.add(item);
  }
}
