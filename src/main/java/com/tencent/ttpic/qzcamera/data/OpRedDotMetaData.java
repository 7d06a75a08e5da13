package com.tencent.ttpic.qzcamera.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A red-dot hint of the material hub: one row per (main category, third category) with the time
 * the server last changed it. The row "<main>_outshow" / "<main>" records up to which time the
 * user has seen the main category.
 */
public class OpRedDotMetaData implements BaseMetaData<OpRedDotMetaData>
{
  public static final String TABLE_NAME = "op_red_dot";
  public static final Uri CONTENT_URI = Uri.parse("content://" + DatabaseManager.AUTHORITY + "/" + TABLE_NAME);
  private static final String OUTSHOW = "_outshow";

  public String mainCategory;
  public String thrCategory;
  public String thrCategoryName;
  public long timeStamp;
  public int flagStatus;

  @Override
  public OpRedDotMetaData load(Cursor c)
  {
    mainCategory = c.getString(c.getColumnIndex("mainCategory"));
    thrCategory = c.getString(c.getColumnIndex("thrCategory"));
    thrCategoryName = c.getString(c.getColumnIndex("thrCategory_name"));
    timeStamp = c.getLong(c.getColumnIndex("timeStamp"));
    flagStatus = c.getInt(c.getColumnIndex("flagStatus"));
    return this;
  }

  @Override
  public ContentValues fill()
  {
    ContentValues cv = new ContentValues();
    cv.put("mainCategory", mainCategory);
    cv.put("thrCategory", thrCategory);
    cv.put("thrCategory_name", thrCategoryName);
    cv.put("timeStamp", timeStamp);
    cv.put("flagStatus", flagStatus);
    return cv;
  }

  private static long maxTimeStamp(String mainCategory)
  {
    Cursor c = DatabaseManager.getInstance().query(CONTENT_URI, new String[] { "max(timeStamp)" }, "mainCategory = ?",
        new String[] { mainCategory }, null);
    try
    {
      return c != null && c.moveToFirst() ? c.getLong(0) : 0;
    }
    finally
    {
      DbOperator.closeCursor(c);
    }
  }

  /**
   * Emits true when the server changed something in mainCategory after the user last saw it.
   */
  public static void needShowRedDot(final String mainCategory, Subscriber subscriber)
  {
    Observable.fromCallable(() -> maxTimeStamp(mainCategory) > maxTimeStamp(mainCategory + OUTSHOW))
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
  }

  /**
   * Records that the user has now seen everything in mainCategory; emits the number of rows
   * written.
   */
  public static void insertOrUpdateOutShowRedDot(final String mainCategory, Subscriber subscriber)
  {
    Observable.fromCallable(() -> {
      ContentValues cv = new ContentValues();
      cv.put("mainCategory", mainCategory + OUTSHOW);
      cv.put("thrCategory", mainCategory);
      cv.put("timeStamp", Math.max(maxTimeStamp(mainCategory), System.currentTimeMillis() / 1000));
      cv.put("flagStatus", 1);
      DatabaseManager db = DatabaseManager.getInstance();
      int n = db.update(CONTENT_URI, cv, "mainCategory = ? and thrCategory = ?", new String[] { mainCategory + OUTSHOW, mainCategory });
      return n > 0 ? n : db.bulkInsert(CONTENT_URI, new ContentValues[] { cv });
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
  }
}
