/*
 * Fetches the music library from the video service and turns the answers into
 * MusicCategoryMetaData and MusicMaterialMetaData. Each public method builds a request struct and
 * passes it to send. send wraps the struct in a BaseRequest named by its command and hands it to
 * StatReporter. Both the reply path and the error path end in one Reply, which receives the
 * business response or null. The method's lambda then checks the response type, converts it and
 * calls back with the caller's uniqueId, so callers can match answers to requests. With a null
 * callback the answer is dropped.
 */
package com.tencent.ttpic.qzcamera.data;

import CALNEBEX.stMetaMaterial;
import DALNELOR.stGetCategoryTreeReq;
import DALNELOR.stGetMaterialReq;
import DALNELOR.stGetMaterialRsp;
import VelvaVel.stCategoryItem;
import VelvaVel.stGetMusicMaterialsReq;
import VelvaVel.stGetMusicMaterialsRsp;
import VelvaVel.stMusicMaterial;

import com.qq.taf.jce.JceStruct;
import com.tencent.MicrovisionSDK.service.StatReporter;
import com.tencent.oscar.net.BaseRequest;
import com.tencent.oscar.net.RequestListener;
import com.tencent.oscar.net.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * The music library from the video service: the category tree (GetCategoryTree), the music of a
 * category (GetMaterialByCategory) and one music by id (GetMaterial). Each answer, or null when
 * the request fails, goes to the callback with the id the caller gave.
 */
public class MaterialBusinessImpl
{
  private static final MaterialBusinessImpl INSTANCE = new MaterialBusinessImpl();

  public interface MusicCategoryCallback
  {
    void onMusicCategory(long uniqueId, List<MusicCategoryMetaData> categories);
  }

  public interface MusicListCallback
  {
    void onMusicList(long uniqueId, MusicCategoryMetaData category);
  }

  public interface MusicDataByIdCallback
  {
    void onMusicData(long uniqueId, MusicMaterialMetaData music);
  }

  private interface Reply
  {
    void on(JceStruct rsp);
  }

  public static MaterialBusinessImpl getInstance()
  {
    return INSTANCE;
  }

  /**
   * Builds an anonymous BaseRequest whose getRequestCmd returns cmd. Both listener methods call
   * reply exactly once and then return true.
   */
  private static void send(long uniqueId, final String cmd, JceStruct req, final Reply reply)
  {
    BaseRequest request = new BaseRequest(uniqueId, cmd)
    {
      @Override
      public String getRequestCmd()
      {
        return cmd;
      }
    };
    request.req = req;
    StatReporter.sendData(request, new RequestListener()
    {
      @Override
      public boolean onReply(BaseRequest request, Response response)
      {
        // A reply that carries no response object is treated like an error, so the callback sees
        // null in both cases.
        reply.on(response == null ? null : response.getBusiRsp());
        return true;
      }

      @Override
      public boolean onError(BaseRequest request, int errorType, String errorMsg)
      {
        reply.on(null);
        return true;
      }
    });
  }

  public void getMusicCategoryList(final long uniqueId, final MusicCategoryCallback callback)
  {
    // Sends the tree request with the arguments 0 and an empty string. Only the root's direct
    // subCategories become categories, each taking its id, name and icon url. Deeper levels are
    // not read.
    send(uniqueId, "GetCategoryTree", new stGetCategoryTreeReq(0, ""), rsp -> {
      if (callback == null)
        return;
      // A null or wrongly typed response reports null. A valid tree with no subcategories reports
      // an empty list, so callers can tell failure from an empty library.
      if (!(rsp instanceof stCategoryItem))
      {
        callback.onMusicCategory(uniqueId, null);
        return;
      }
      ArrayList<MusicCategoryMetaData> list = new ArrayList<MusicCategoryMetaData>();
      ArrayList<stCategoryItem> subs = ((stCategoryItem)rsp).subCategories;
      if (subs != null)
      {
        for (stCategoryItem item : subs)
        {
          MusicCategoryMetaData c = new MusicCategoryMetaData(item.id, item.name);
          c.thumbUrl = item.iconUrl;
          list.add(c);
        }
      }
      callback.onMusicCategory(uniqueId, list);
    });
  }

  public void getMusicListByCategory(final String categoryId, final long uniqueId, final MusicListCallback callback)
  {
    stGetMusicMaterialsReq req = new stGetMusicMaterialsReq();
    req.categoryId = categoryId;
    send(uniqueId, "GetMaterialByCategory", req, rsp -> {
      if (callback == null)
        return;
      if (!(rsp instanceof stGetMusicMaterialsRsp))
      {
        callback.onMusicList(uniqueId, null);
        return;
      }
      // The name stays null because this response carries only materials. Each music is tagged
      // with the requested categoryId.
      MusicCategoryMetaData category = new MusicCategoryMetaData(categoryId, null);
      ArrayList<stMusicMaterial> materials = ((stGetMusicMaterialsRsp)rsp).materials;
      if (materials != null)
      {
        for (stMusicMaterial m : materials)
        {
          MusicMaterialMetaData music = new MusicMaterialMetaData(m);
          music.categoryId = categoryId;
          category.materials.add(music);
        }
      }
      callback.onMusicList(uniqueId, category);
    });
  }

  public void getMusicDataById(String musicId, final long uniqueId, final MusicDataByIdCallback callback)
  {
    stGetMaterialReq req = new stGetMaterialReq();
    req.material_id = musicId;
    send(uniqueId, "GetMaterial", req, rsp -> {
      if (callback == null)
        return;
      // A failed request, a wrong response type and a response without material all end in the
      // same null callback.
      stMetaMaterial material = rsp instanceof stGetMaterialRsp ? ((stGetMaterialRsp)rsp).material : null;
      if (material == null)
      {
        callback.onMusicData(uniqueId, null);
        return;
      }
      MusicMaterialMetaData music = new MusicMaterialMetaData(material);
      // The lyric comes from musicInfo when it is present. Otherwise lyric and lyricFormat stay
      // null from the constructor.
      if (((stGetMaterialRsp)rsp).musicInfo != null)
        music.setLyricInfo(((stGetMaterialRsp)rsp).musicInfo.lyricInfo);
      callback.onMusicData(uniqueId, music);
    });
  }
}
