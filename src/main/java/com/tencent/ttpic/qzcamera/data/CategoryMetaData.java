/*
 * Represents one row of the category table. load copies a cursor row's columns into the fields and
 * returns this, so it can be chained after construction. fill writes the fields back as
 * ContentValues under the same column names, so a loaded record round-trips unchanged through an
 * insert or update.
 */
package com.tencent.ttpic.qzcamera.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * A row of the material database's category table.
 */
public class CategoryMetaData implements BaseMetaData<CategoryMetaData>
{
  public static final String TABLE_NAME = "category";
  public static final Uri CONTENT_URI = Uri.parse("content://" + DatabaseManager.AUTHORITY + "/" + TABLE_NAME);

  public String id;
  public String name;
  public int type;
  public int iconType;
  public int flag;
  public String parentId;
  public String iconUrl;
  public int miniSptVersion;
  public int priority;

  public CategoryMetaData()
  {
  }

  public CategoryMetaData(String id, String name, String parentId, int priority)
  {
    this.id = id;
    this.name = name;
    this.parentId = parentId;
    this.priority = priority;
  }

  @Override
  public CategoryMetaData load(Cursor c)
  {
    // Columns are found by name, so the cursor's projection must include every column read here. A
    // missing column gives index -1, which is not a readable column.
    id = c.getString(c.getColumnIndex("id"));
    name = c.getString(c.getColumnIndex("name"));
    type = c.getInt(c.getColumnIndex("type"));
    iconType = c.getInt(c.getColumnIndex("iconType"));
    flag = c.getInt(c.getColumnIndex("flag"));
    parentId = c.getString(c.getColumnIndex("parent_id"));
    iconUrl = c.getString(c.getColumnIndex("icon_url"));
    miniSptVersion = c.getInt(c.getColumnIndex("mini_spt_version"));
    priority = c.getInt(c.getColumnIndex("priority"));
    return this;
  }

  @Override
  public ContentValues fill()
  {
    ContentValues cv = new ContentValues();
    cv.put("id", id);
    cv.put("name", name);
    cv.put("type", type);
    cv.put("iconType", iconType);
    cv.put("flag", flag);
    cv.put("parent_id", parentId);
    cv.put("icon_url", iconUrl);
    cv.put("mini_spt_version", miniSptVersion);
    cv.put("priority", priority);
    return cv;
  }
}
