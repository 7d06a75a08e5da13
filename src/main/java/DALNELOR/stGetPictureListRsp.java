/*
 * Encodes a picture-list response: attach_info under tag 0, a list of stMetaPicture under tag 1
 * and a done flag under tag 2. All three tags are required on read. writeTo writes each one
 * without a null check, so both directions expect all three fields to be present.
 */
package DALNELOR;

import CALNEBEX.stMetaPicture;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stGetPictureListRsp
  extends JceStruct
{
  /**
   * One default stMetaPicture is added in the static block so the reader can learn the list's
   * element type.
   */
  static ArrayList<stMetaPicture> cache_pictureList = new ArrayList();
  private static final long serialVersionUID = 0L;
  @Nullable
  public String attach_info = "";
  /**
   * Defaults to true, but after readFrom the value comes from the required tag 2.
   */
  public boolean done = true;
  @Nullable
  public ArrayList<stMetaPicture> pictureList = null;
  
  static
  {
    stMetaPicture picture = new stMetaPicture();
    cache_pictureList.add(picture);
  }
  
  public stGetPictureListRsp() {}
  
  public stGetPictureListRsp(String attach_info)
  {
    this.attach_info = attach_info;
  }
  
  public stGetPictureListRsp(String attach_info, ArrayList<stMetaPicture> pictureList)
  {
    this.attach_info = attach_info;
    this.pictureList = pictureList;
  }
  
  public stGetPictureListRsp(String attach_info, ArrayList<stMetaPicture> pictureList, boolean done)
  {
    this.attach_info = attach_info;
    this.pictureList = pictureList;
    this.done = done;
  }
  
  @Override
  public void readFrom(JceInputStream stream)
  {
    // Each read is required, so the stream rejects input missing any of tags 0 to 2 instead of
    // falling back to field defaults.
    this.attach_info = stream.readString(0, true);
    this.pictureList = ((ArrayList)stream.read(cache_pictureList, 1, true));
    this.done = stream.read(this.done, 2, true);
  }
  
  @Override
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.attach_info, 0);
    stream.write(this.pictureList, 1);
    stream.write(this.done, 2);
  }
}
