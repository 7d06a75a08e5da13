/*
 * Holds one page of topic search results as a JCE struct: the keyword, four paging counters and
 * two lists on tags 0-6, all optional on read. writeTo writes the four int counters every time,
 * and the keyword and lists only when non-null. The static caches are shared templates that tell
 * the reader the element types of the two lists: stMetaTopic for tag 5 and String for tag 6.
 */
package DALNELOR;

import CALNEBEX.stMetaTopic;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stTopicSearchResult extends JceStruct
{
  /**
   * Template for tag 5; the static block below fills it with one stMetaTopic so the reader can
   * take the element type from it.
   */
  static ArrayList<stMetaTopic> cache_vecResult = new ArrayList<stMetaTopic>();
  /**
   * Template for tag 6; it is created in the static block rather than here.
   */
  static ArrayList<String> cache_vecAbout;
  private static final long serialVersionUID = 0L;

  static
  {
    // Each template list gets one element because the list reader takes the element type from its
    // entries.
    stMetaTopic topic = new stMetaTopic();
    cache_vecResult.add(topic);
    cache_vecAbout = new ArrayList<String>();
    // One empty-string entry is enough to mark the elements of vecAbout as Strings.
    cache_vecAbout.add("");
  }

  @Nullable
  public String strKeyword = "";
  public int iCurNum = 0;
  public int iCurPage = 0;
  public int iTotalNum = 0;
  public int iIsFinished = 0;
  @Nullable
  public ArrayList<stMetaTopic> vecResult = null;
  @Nullable
  public ArrayList<String> vecAbout = null;

  public stTopicSearchResult()
  {
  }

  /**
   * Each constructor in this chain sets a longer prefix of the fields in tag order. Counters left
   * out stay 0 and lists left out stay null.
   */
  public stTopicSearchResult(String strKeyword)
  {
    this.strKeyword = strKeyword;
  }

  public stTopicSearchResult(String strKeyword, int iCurNum)
  {
    this.strKeyword = strKeyword;
    this.iCurNum = iCurNum;
  }

  public stTopicSearchResult(String strKeyword, int iCurNum, int iCurPage)
  {
    this.strKeyword = strKeyword;
    this.iCurNum = iCurNum;
    this.iCurPage = iCurPage;
  }

  public stTopicSearchResult(String strKeyword, int iCurNum, int iCurPage, int iTotalNum)
  {
    this.strKeyword = strKeyword;
    this.iCurNum = iCurNum;
    this.iCurPage = iCurPage;
    this.iTotalNum = iTotalNum;
  }

  public stTopicSearchResult(String strKeyword, int iCurNum, int iCurPage, int iTotalNum, int iIsFinished)
  {
    this.strKeyword = strKeyword;
    this.iCurNum = iCurNum;
    this.iCurPage = iCurPage;
    this.iTotalNum = iTotalNum;
    this.iIsFinished = iIsFinished;
  }

  public stTopicSearchResult(String strKeyword, int iCurNum, int iCurPage, int iTotalNum, int iIsFinished, ArrayList<stMetaTopic> vecResult)
  {
    this.strKeyword = strKeyword;
    this.iCurNum = iCurNum;
    this.iCurPage = iCurPage;
    this.iTotalNum = iTotalNum;
    this.iIsFinished = iIsFinished;
    this.vecResult = vecResult;
  }

  public stTopicSearchResult(String strKeyword, int iCurNum, int iCurPage, int iTotalNum, int iIsFinished, ArrayList<stMetaTopic> vecResult, ArrayList<String> vecAbout)
  {
    this.strKeyword = strKeyword;
    this.iCurNum = iCurNum;
    this.iCurPage = iCurPage;
    this.iTotalNum = iTotalNum;
    this.iIsFinished = iIsFinished;
    this.vecResult = vecResult;
    this.vecAbout = vecAbout;
  }

  public void readFrom(JceInputStream inputStream)
  {
    this.strKeyword = inputStream.readString(0, false);
    // Missing counter tags leave the fields at their current values; for example, a fresh object
    // reading a stream without tag 4 keeps iIsFinished at 0.
    this.iCurNum = inputStream.read(this.iCurNum, 1, false);
    this.iCurPage = inputStream.read(this.iCurPage, 2, false);
    this.iTotalNum = inputStream.read(this.iTotalNum, 3, false);
    this.iIsFinished = inputStream.read(this.iIsFinished, 4, false);
    this.vecResult = ((ArrayList)inputStream.read(cache_vecResult, 5, false));
    this.vecAbout = ((ArrayList)inputStream.read(cache_vecAbout, 6, false));
  }

  /**
   * Writes tags 0-6 in ascending order to match readFrom.
   */
  public void writeTo(JceOutputStream outputStream)
  {
    if (this.strKeyword != null)
      outputStream.write(this.strKeyword, 0);
    outputStream.write(this.iCurNum, 1);
    outputStream.write(this.iCurPage, 2);
    outputStream.write(this.iTotalNum, 3);
    outputStream.write(this.iIsFinished, 4);
    if (this.vecResult != null)
      outputStream.write(this.vecResult, 5);
    if (this.vecAbout != null)
      outputStream.write(this.vecAbout, 6);
  }
}
