package com.tencent.ttpic.qzcamera.data;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.List;

/**
 * Writes of the material database that span several rows. Every write of DatabaseManager holds
 * sLock.
 */
public class DbOperator
{
  public static final Object sLock = new Object();

  public static void closeCursor(Cursor cursor)
  {
    if (cursor != null && !cursor.isClosed())
      cursor.close();
  }

  public static boolean isCursorLegal(Cursor cursor)
  {
    return cursor != null && !cursor.isClosed() && cursor.getCount() > 0;
  }

  /**
   * Deletes the material with this id and type (1 local, 2 online).
   */
  public static int deleteMaterial(String id, int type)
  {
    return DatabaseManager.getInstance().delete(MaterialMetaData.CONTENT_URI, "id = ? AND type = ?",
        new String[] { id, String.valueOf(type) });
  }

  /**
   * Marks the material as not downloaded, for a package that is gone from disk.
   */
  public static int changeMaterialDownloadedStatus(String id)
  {
    ContentValues cv = new ContentValues();
    cv.put("status", MaterialMetaData.STATUS_NOT_DOWNLOAD);
    return DatabaseManager.getInstance().update(MaterialMetaData.CONTENT_URI, cv, "id = ?", new String[] { id });
  }

  /**
   * Records where a downloaded material was unpacked. An online material (checkAcc) is marked
   * downloaded only where it belongs to the given category.
   */
  public static int updateMaterialOnDownloaded(String id, String path, String categoryId, boolean checkAcc)
  {
    ContentValues cv = new ContentValues();
    cv.put("path", path);
    cv.put("status", MaterialMetaData.STATUS_DOWNLOADED);
    if (checkAcc && categoryId != null)
      return DatabaseManager.getInstance().update(MaterialMetaData.CONTENT_URI, cv, "id = ? AND category_id = ?",
          new String[] { id, categoryId });
    return DatabaseManager.getInstance().update(MaterialMetaData.CONTENT_URI, cv, "id = ?", new String[] { id });
  }

  /**
   * Replaces a category and its online materials with what the server sent. Downloaded materials
   * keep their path and status. Returns false when nothing could be stored.
   */
  public static boolean storeOnlineMaterial(String categoryId, ContentValues category, List<ContentValues> materials)
  {
    if (categoryId == null || category == null)
      return false;
    DatabaseManager db = DatabaseManager.getInstance();
    synchronized (sLock)
    {
      db.delete(CategoryMetaData.CONTENT_URI, "id = ?", new String[] { categoryId });
      db.bulkInsert(CategoryMetaData.CONTENT_URI, new ContentValues[] { category });
      if (materials == null)
        return true;
      for (ContentValues cv : materials)
      {
        String id = cv.getAsString("id");
        Cursor c = db.query(MaterialMetaData.CONTENT_URI, new String[] { "path", "status" }, "id = ?", new String[] { id }, null);
        try
        {
          if (c != null && c.moveToFirst())
          {
            cv.put("path", c.getString(0));
            cv.put("status", c.getInt(1));
            db.update(MaterialMetaData.CONTENT_URI, cv, "id = ?", new String[] { id });
            continue;
          }
        }
        finally
        {
          closeCursor(c);
        }
        db.bulkInsert(MaterialMetaData.CONTENT_URI, new ContentValues[] { cv });
      }
    }
    return true;
  }
}
