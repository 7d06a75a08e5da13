/*
 * Acts as an in-process content-provider style data layer over one SQLite file, routing Uri-based
 * insert, bulk insert, query, update, delete and type requests to the material, category, op,
 * op_detail, op_flag and op_red_dot tables. A lazily built singleton creates the SQLiteOpenHelper
 * subclass and the UriMatcher in onCreate, and each Uri-based method maps its Uri to a numeric
 * code and switches on it. Collection codes work on a whole table with the caller's selection,
 * while single-row codes take the second path segment as a key and AND it with that selection.
 * Write paths run under the shared DbOperator.sLock, update, delete and bulkInsert post change
 * notifications, and query ties its cursor back to the request Uri so observers of that Uri see
 * those notifications.
 */
package com.tencent.ttpic.qzcamera.data;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.MicrovisionSDK.runtime.SdkContext;
import com.tencent.component.utils.ToastUtils;
import com.tencent.ttpic.qzcamera.camerasdk.utils.LogUtils;

/**
 * The first getInstance call must happen after SdkContext holds a Context, because the constructor
 * reads it at once to open the helper and build the authority string.
 */
public class DatabaseManager
{
  /**
   * Match codes returned by sUriMather. The switch statements below use the same numbers as
   * literals, so 1 is MATERIAL_SETS, 2 is MATERIAL_ITEM, 17 is CATEGORY_SETS and so on; codes 1
   * and 3 to 10 all address the material table.
   */
  private static final int BANNER_ITEM = 34;
  private static final int BANNER_SETS = 33;
  private static final int BUCKLE_HISTORY_DETAIL_ITEM = 82;
  private static final int BUCKLE_HISTORY_DETAIL_SETS = 81;
  private static final int CATEGORY_ITEM = 18;
  private static final int CATEGORY_SETS = 17;
  /**
   * DatabaseHelper repeats this name and DB_VERSION as literals rather than reading these
   * constants, so both places carry the schema version.
   */
  public static final String DB_NAME = "pitu_resources.db";
  public static final int DB_VERSION = 13;
  /**
   * Thresholds for the schema upgrade steps; onUpgrade compares the old version against 10 to 13.
   */
  public static final int DB_VERSION_1 = 1;
  public static final int DB_VERSION_10 = 10;
  public static final int DB_VERSION_11 = 11;
  public static final int DB_VERSION_12 = 12;
  public static final int DB_VERSION_13 = 13;
  public static final int DB_VERSION_2 = 2;
  public static final int DB_VERSION_3 = 3;
  public static final int DB_VERSION_4 = 4;
  public static final int DB_VERSION_5 = 5;
  public static final int DB_VERSION_6 = 6;
  public static final int DB_VERSION_7 = 7;
  public static final int DB_VERSION_8 = 8;
  public static final int DB_VERSION_9 = 9;
  private static final int MATERIAL_BATCH_SETS = 6;
  private static final int MATERIAL_BUCKLE_SETS = 7;
  private static final int MATERIAL_COLLAGE_SETS = 5;
  private static final int MATERIAL_DOODLE_SETS = 8;
  private static final int MATERIAL_FILTER_SETS = 10;
  private static final int MATERIAL_FRAME_SETS = 4;
  private static final int MATERIAL_ITEM = 2;
  private static final int MATERIAL_SETS = 1;
  private static final int MATERIAL_STICKER_SETS = 9;
  private static final int MATERIAL_TEXT_SETS = 3;
  private static final int OP_DETAIL_ITEM = 66;
  private static final int OP_DETAIL_SETS = 65;
  private static final int OP_FLAG_ITEM = 98;
  private static final int OP_FLAG_SETS = 97;
  private static final int OP_ITEM = 50;
  private static final int OP_RED_DOT_ITEM = 107;
  private static final int OP_RED_DOT_SETS = 106;
  private static final int OP_SETS = 49;
  /**
   * Volatile so the double-checked locking in getInstance never hands out a reference before the
   * constructor, and thus onCreate, has finished.
   */
  private static volatile DatabaseManager mInstance;
  /**
   * Static but built in onCreate, so it stays null until the first instance exists; every
   * Uri-based method depends on it.
   */
  private static UriMatcher sUriMather;
  private static final String TAG = DatabaseManager.class.getSimpleName();
  /**
   * Holds only a suffix until onCreate prepends the package name; for a package "com.example.app"
   * it becomes "com.example.app.provider.DatabaseManager".
   */
  public static String AUTHORITY = ".provider.DatabaseManager";
  private DatabaseHelper mOpenHelper;

  /**
   * Checks mInstance once without the lock for speed, then again inside it so two racing threads
   * cannot each build an instance and open two helpers.
   */
  public static DatabaseManager getInstance()
  {
    if (mInstance == null)
      synchronized (DatabaseManager.class)
      {
        if (mInstance == null)
          mInstance = new DatabaseManager();
      }
    return mInstance;
  }

  private DatabaseManager()
  {
    // Runs the provider-style setup exactly once per instance, which, with the singleton, means
    // once per process.
    onCreate();
  }

  private long insertCategory(ContentValues values)
  {
    return insertCategory(this.mOpenHelper.getWritableDatabase(), values);
  }

  /**
   * Rejects rows without id or name by throwing SQLException before touching the database;
   * otherwise returns the new rowid, or -1 when SQLiteDatabase.insert reports a failure.
   */
  private long insertCategory(SQLiteDatabase db, ContentValues values)
  {
    if (!values.containsKey("id"))
      throw new SQLException("Failed to insert category row because id is needed " + values);
    if (!values.containsKey("name"))
      throw new SQLException("Failed to insert category row because name is needed " + values);
    return db.insert("category", "id", values);
  }

  private long insertMaterial(ContentValues values)
  {
    return insertMaterial(this.mOpenHelper.getWritableDatabase(), values);
  }

  /**
   * Stamps timestamps, then validates and inserts; shared by insert and bulkInsert, so both apply
   * the same defaults and required keys.
   */
  private long insertMaterial(SQLiteDatabase db, ContentValues values)
  {
    // One reading of the clock is used for both columns, so a fresh row has created equal to
    // modified.
    Long now = Long.valueOf(System.currentTimeMillis());
    // A missing or zero value counts as unset: a row sent with created = 0 is stored with the
    // current time, while a nonzero value is kept as given.
    if ((!values.containsKey("created")) || (values.getAsInteger("created").intValue() == 0))
      values.put("created", now);
    if ((!values.containsKey("modified")) || (values.getAsInteger("modified").intValue() == 0))
      values.put("modified", now);
    // The key checks come after the timestamp puts, so even a rejected ContentValues already holds
    // created and modified.
    if (!values.containsKey("id"))
      throw new SQLException("Failed to insert material row because id is needed " + values);
    if (!values.containsKey("name"))
      throw new SQLException("Failed to insert material row because name is needed " + values);
    return db.insert("material", "id", values);
  }

  private long insertOp(ContentValues values)
  {
    return insertOp(this.mOpenHelper.getWritableDatabase(), values);
  }

  /**
   * The caller supplies the primary key _id, so inserting an _id that already exists makes
   * SQLiteDatabase.insert return -1 instead of adding a row.
   */
  private long insertOp(SQLiteDatabase db, ContentValues values)
  {
    if (!values.containsKey("_id"))
      throw new SQLException("Failed to insert op row because id is needed " + values);
    return db.insert("op", "_id", values);
  }

  private long insertOpDetail(ContentValues values)
  {
    return insertOpDetail(this.mOpenHelper.getWritableDatabase(), values);
  }

  /**
   * Only op_id is required; the row's own _id is assigned by SQLite.
   */
  private long insertOpDetail(SQLiteDatabase db, ContentValues values)
  {
    if (!values.containsKey("op_id"))
      throw new SQLException("Failed to insert op detail row because op id is needed " + values);
    return db.insert("op_detail", "op_id", values);
  }

  private long insertOpFlag(ContentValues values)
  {
    return insertOpFlag(this.mOpenHelper.getWritableDatabase(), values);
  }

  /**
   * uiId is declared UNIQUE in op_flag, so a second row with the same uiId makes the insert return
   * -1.
   */
  private long insertOpFlag(SQLiteDatabase db, ContentValues values)
  {
    if (!values.containsKey("uiId"))
      throw new SQLException("Failed to insert op flag row because ui id is needed " + values);
    return db.insert("op_flag", "uiId", values);
  }

  private long insertOpRedDot(ContentValues values)
  {
    return insertOpRedDot(this.mOpenHelper.getWritableDatabase(), values);
  }

  /**
   * mainCategory and thrCategory together form the table's primary key and are NOT NULL, so both
   * must be present; because they are, passing null as the null-column hack is harmless.
   */
  private long insertOpRedDot(SQLiteDatabase db, ContentValues values)
  {
    if ((!values.containsKey("mainCategory")) || (!values.containsKey("thrCategory")))
      throw new SQLException("Failed to insert red dot because mainCategory and thrCategory is needed " + values);
    return db.insert("op_red_dot", null, values);
  }

  /**
   * Inserts a batch into the table chosen by the Uri inside one transaction, posts one
   * notification for the whole batch and returns the batch size. Unknown Uris raise
   * IllegalArgumentException.
   */
  public int bulkInsert(Uri uri, ContentValues[] values) {
    int count = 0;
    SQLiteDatabase db = mOpenHelper.getWritableDatabase();

    // Same lock as insert, update and delete, so no other write path interleaves with a batch.
    synchronized (DbOperator.sLock) {
        switch (sUriMather.match(uri)) {
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                // If any row throws, such as a material without id, setTransactionSuccessful is
                // skipped, endTransaction rolls back every row of the batch, count stays 0 and the
                // exception propagates.
                db.beginTransaction();

                try {
                    for (ContentValues value : values) {
                        insertMaterial(db, value);
                    }

                    db.setTransactionSuccessful();
                    // count becomes the array length once the batch commits; a batch of 20 values
                    // gives 20.
                    count += values.length;
                } finally {
                    db.endTransaction();
                }

                if (count > 0) {
                    // Notifies the table's collection Uri from MaterialMetaData rather than the
                    // request Uri, so a batch sent to material/sticker still reaches observers of
                    // the material collection.
                    Uri notifyUri = MaterialMetaData.CONTENT_URI;
                    SdkContext.getContext().getContentResolver()
                            .notifyChange(notifyUri, null);
                }
                break;
            case 17:
                db.beginTransaction();

                try {
                    for (ContentValues value : values) {
                        insertCategory(db, value);
                    }

                    db.setTransactionSuccessful();

                    count += values.length;
                } finally {
                    db.endTransaction();
                }

                if (count > 0) {
                    Uri notifyUri = CategoryMetaData.CONTENT_URI;
                    SdkContext.getContext().getContentResolver()
                            .notifyChange(notifyUri, null);
                }

                break;
            case 49:
                db.beginTransaction();

                try {
                    for (ContentValues value : values) {
                        insertOp(db, value);
                    }

                    db.setTransactionSuccessful();

                    count += values.length;
                } finally {
                    db.endTransaction();
                }

                if (count > 0) {
                    Uri notifyUri = OpMetaData.CONTENT_URI;
                    SdkContext.getContext().getContentResolver()
                            .notifyChange(notifyUri, null);
                }
                break;
            case 65:
                db.beginTransaction();

                try {
                    for (ContentValues value : values) {
                        insertOpDetail(db, value);
                    }

                    db.setTransactionSuccessful();

                    count += values.length;
                } finally {
                    db.endTransaction();
                }

                if (count > 0) {
                    Uri notifyUri = OpDetailMetaData.CONTENT_URI;
                    SdkContext.getContext().getContentResolver()
                            .notifyChange(notifyUri, null);
                }
                break;
            case 97:
                db.beginTransaction();

                try {
                    for (ContentValues value : values) {
                        insertOpFlag(db, value);
                    }

                    db.setTransactionSuccessful();

                    count += values.length;
                } finally {
                    db.endTransaction();
                }

                if (count > 0) {
                    Uri notifyUri = OpFlagMetaData.CONTENT_URI;
                    SdkContext.getContext().getContentResolver()
                            .notifyChange(notifyUri, null);
                }
                break;
            case 106:
                db.beginTransaction();

                try {
                    for (ContentValues value : values) {
                        insertOpRedDot(db, value);
                    }

                    db.setTransactionSuccessful();

                    count += values.length;
                } finally {
                    db.endTransaction();
                }

                if (count > 0) {
                    Uri notifyUri = OpRedDotMetaData.CONTENT_URI;
                    SdkContext.getContext().getContentResolver()
                            .notifyChange(notifyUri, null);
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    // An empty array commits nothing, leaves count at 0 and ends here with SQLException, so
    // callers must not pass an empty batch.
    if (count <= 0) {
        throw new SQLException("Failed to insert row into " + uri);
    }

    return count;
}

  /**
   * Deletes rows of the table chosen by the Uri and returns how many went; collection codes use
   * the caller's selection alone, item codes prefix it with the key from the path.
   */
  public int delete(Uri uri, String selection, String[] selectionArgs)
  {
    int count = 0;
    SQLiteDatabase db;
    try
    {
      // getWritableDatabase can fail on a full disk; that case shows a toast to the user and
      // returns 0 instead of throwing.
      db = this.mOpenHelper.getWritableDatabase();
      if (db == null)
        return count;
    }
    catch (SQLiteFullException e)
    {
      ToastUtils.show(SdkContext.getContext().getApplicationContext(), "当前手机存储空间已满，请清理下存储空间");
      return count;
    }
    synchronized (DbOperator.sLock)
    {
      switch (sUriMather.match(uri))
      {
      case 1:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
      case 10:
        count = db.delete("material", selection, selectionArgs);
        break;
      case 2:
      {
        // For material/abc the segments are [material, abc], so id is "abc" and with selection
        // "status = ?" the clause becomes id = 'abc' AND (status = ?); sqlEscapeString quotes the
        // key so it cannot break out of the literal.
        String id = uri.getPathSegments().get(1);
        count = db.delete("material", "id = " + DatabaseUtils.sqlEscapeString(id)
            + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : ""), selectionArgs);
        break;
      }
      case 17:
        count = db.delete("category", selection, selectionArgs);
        break;
      case 18:
      {
        String id = uri.getPathSegments().get(1);
        count = db.delete("category", "id = " + DatabaseUtils.sqlEscapeString(id)
            + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : ""), selectionArgs);
        break;
      }
      case 49:
        count = db.delete("op", selection, selectionArgs);
        break;
      case 50:
      {
        String id = uri.getPathSegments().get(1);
        count = db.delete("op", "_id = " + DatabaseUtils.sqlEscapeString(id)
            + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : ""), selectionArgs);
        break;
      }
      case 65:
        count = db.delete("op_detail", selection, selectionArgs);
        break;
      case 66:
      {
        String id = uri.getPathSegments().get(1);
        count = db.delete("op_detail", "op_id = " + DatabaseUtils.sqlEscapeString(id)
            + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : ""), selectionArgs);
        break;
      }
      case 97:
        count = db.delete("op_flag", selection, selectionArgs);
        break;
      case 98:
      {
        String id = uri.getPathSegments().get(1);
        count = db.delete("op_flag", "_id = " + DatabaseUtils.sqlEscapeString(id)
            + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : ""), selectionArgs);
        break;
      }
      case 106:
        count = db.delete("op_red_dot", selection, selectionArgs);
        break;
      case 107:
        break;
      default:
        throw new IllegalArgumentException("Unknow URI " + uri);
      }
    }
    // Notifies the request Uri even when nothing was deleted, so observers may get a change with
    // count 0.
    SdkContext.getContext().getContentResolver().notifyChange(uri, null);
    return count;
  }

  @TargetApi(11)
  public void shutdown()
  {
    if (this.mOpenHelper != null)
      this.mOpenHelper.close();
  }

  /**
   * Returns a directory MIME type for collection codes and an item type for single-row codes; all
   * material subtype codes share the material directory type.
   */
  public String getType(Uri uri)
  {
    switch (sUriMather.match(uri))
    {
    case 1:
    case 3:
    case 4:
    case 5:
    case 6:
    case 7:
    case 8:
    case 9:
    case 10:
      return "vnd.android.cursor.dir/vnd.tencent.ttpic.material";
    case 2:
      return "vnd.android.cursor.item/vnd.tencent.ttpic.material";
    case 17:
      return "vnd.android.cursor.dir/vnd.tencent.ttpic.category";
    case 18:
      return "vnd.android.cursor.item/vnd.tencent.ttpic.category";
    case 33:
    case 34:
    case 49:
      return "vnd.android.cursor.dir/vnd.tencent.ttpic.op";
    case 50:
      return "vnd.android.cursor.item/vnd.tencent.ttpic.op";
    case 65:
      return "vnd.android.cursor.dir/vnd.tencent.ttpic.op_detail";
    case 66:
      return "vnd.android.cursor.item/vnd.tencent.ttpic.op_detail";
    case 97:
      return "vnd.android.cursor.dir/vnd.tencent.ttpic.op_flag";
    case 98:
      return "vnd.android.cursor.item/vnd.tencent.ttpic.op_flag";
    case 106:
      return "vnd.android.cursor.dir/vnd.tencent.ttpic.op_red_dot";
    case 107:
      return "vnd.android.cursor.item/vnd.tencent.ttpic.op_red_dot";
    default:
      throw new IllegalArgumentException("Unknow URI: " + uri);
    }
  }

  /**
   * Returns the Uri of the new row, or throws SQLException when the insert yields no positive
   * rowid.
   */
  public Uri insert(Uri uri, ContentValues values)
  {
    // Works on a copy so the timestamp puts in insertMaterial never change the caller's
    // ContentValues; a null argument becomes an empty set, which then fails the required-key
    // checks.
    ContentValues copy;
    if (values != null)
      copy = new ContentValues(values);
    else
      copy = new ContentValues();
    long rowId;
    synchronized (DbOperator.sLock)
    {
      switch (sUriMather.match(uri))
      {
      case 1:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
      case 10:
        rowId = insertMaterial(copy);
        break;
      case 17:
        rowId = insertCategory(copy);
        break;
      case 49:
        rowId = insertOp(copy);
        break;
      case 65:
        rowId = insertOpDetail(copy);
        break;
      case 97:
        rowId = insertOpFlag(copy);
        break;
      case 106:
        rowId = insertOpRedDot(copy);
        break;
      default:
        throw new IllegalArgumentException("Unknown URI: " + uri);
      }
    }
    // A rowid of 5 on the op collection Uri yields that Uri with /5 appended; -1 from a failed
    // insert falls through to the exception.
    if (rowId > 0)
      return ContentUris.withAppendedId(uri, rowId);
    throw new SQLException("Failed to insert row into " + uri);
  }

  /**
   * Opens the helper, completes AUTHORITY and registers every path pattern; the other Uri-based
   * methods depend on all three.
   */
  public boolean onCreate()
  {
    mOpenHelper = new DatabaseHelper(SdkContext.getContext());
    AUTHORITY = SdkContext.getContext().getPackageName() + AUTHORITY;
    // -1 is UriMatcher.NO_MATCH, so an unregistered Uri reaches the default branch of each switch
    // and raises IllegalArgumentException.
    sUriMather = new UriMatcher(-1);
    sUriMather.addURI(AUTHORITY, "material", 1);
    sUriMather.addURI(AUTHORITY, "material/text", 3);
    sUriMather.addURI(AUTHORITY, "material/sticker", 9);
    sUriMather.addURI(AUTHORITY, "material/frame", 4);
    sUriMather.addURI(AUTHORITY, "material/collage", 5);
    sUriMather.addURI(AUTHORITY, "material/batch", 6);
    sUriMather.addURI(AUTHORITY, "material/buckle", 7);
    sUriMather.addURI(AUTHORITY, "material/doodle", 8);
    sUriMather.addURI(AUTHORITY, "material/filter", 10);
    // The wildcard comes after the named material subtypes because UriMatcher takes the first
    // registered child that matches, so material/sticker yields 9 and only other names, such as
    // material/abc, yield 2.
    sUriMather.addURI(AUTHORITY, "material/*", 2);
    sUriMather.addURI(AUTHORITY, "category", 17);
    sUriMather.addURI(AUTHORITY, "category/*", 18);
    sUriMather.addURI(AUTHORITY, "op", 49);
    sUriMather.addURI(AUTHORITY, "op/*", 50);
    sUriMather.addURI(AUTHORITY, "op_detail", 65);
    sUriMather.addURI(AUTHORITY, "op_detail/*", 66);
    sUriMather.addURI(AUTHORITY, "op_flag", 97);
    sUriMather.addURI(AUTHORITY, "op_flag/*", 98);
    sUriMather.addURI(AUTHORITY, "op_red_dot", 106);
    sUriMather.addURI(AUTHORITY, "op_red_dot/*", 107);
    return true;
  }

  /**
   * Builds a SQLiteQueryBuilder for the table chosen by the Uri and returns the cursor from the
   * readable database.
   */
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
  {
    SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
    String orderBy;
    switch (sUriMather.match(uri))
    {
    case 1:
    case 3:
    case 4:
    case 5:
    case 6:
    case 7:
    case 8:
    case 9:
    case 10:
      builder.setTables("material");
      // Material and category results default to highest priority first when the caller gives no
      // sort order; the op tables stay unordered.
      orderBy = TextUtils.isEmpty(sortOrder) ? "priority DESC" : sortOrder;
      break;
    case 2:
      builder.setTables("material");
      // SQLiteQueryBuilder ANDs this escaped key clause with the caller's selection, giving the
      // same filter the item cases of update and delete build by hand.
      builder.appendWhere("id = ");
      builder.appendWhereEscapeString(uri.getPathSegments().get(1));
      orderBy = TextUtils.isEmpty(sortOrder) ? "priority DESC" : sortOrder;
      break;
    case 17:
      builder.setTables("category");
      orderBy = TextUtils.isEmpty(sortOrder) ? "priority DESC" : sortOrder;
      break;
    case 18:
      builder.setTables("category");
      builder.appendWhere("id = ");
      builder.appendWhereEscapeString(uri.getPathSegments().get(1));
      orderBy = TextUtils.isEmpty(sortOrder) ? "priority DESC" : sortOrder;
      break;
    case 33:
      orderBy = null;
      break;
    case 34:
      orderBy = null;
      break;
    case 49:
      builder.setTables("op");
      orderBy = null;
      break;
    case 50:
      builder.setTables("op");
      builder.appendWhere("_id = ");
      builder.appendWhereEscapeString(uri.getPathSegments().get(1));
      orderBy = null;
      break;
    case 65:
      builder.setTables("op_detail");
      orderBy = null;
      break;
    case 66:
      builder.setTables("op_detail");
      builder.appendWhere("op_id = ");
      builder.appendWhereEscapeString(uri.getPathSegments().get(1));
      orderBy = null;
      break;
    case 81:
      orderBy = null;
      break;
    case 82:
      orderBy = null;
      break;
    case 97:
      builder.setTables("op_flag");
      orderBy = null;
      break;
    case 98:
      builder.setTables("op_flag");
      builder.appendWhere("_id = ");
      builder.appendWhereEscapeString(uri.getPathSegments().get(1));
      orderBy = null;
      break;
    case 106:
      builder.setTables("op_red_dot");
      orderBy = null;
      break;
    case 107:
      builder.setTables("op_red_dot");
      orderBy = null;
      break;
    default:
      throw new IllegalArgumentException("Unknown URI: " + uri);
    }
    // Reads without taking DbOperator.sLock, so a query may run while a write holds the lock.
    Cursor cursor = builder.query(this.mOpenHelper.getReadableDatabase(), projection, selection, selectionArgs, null, null, orderBy);
    // Registers the cursor on the request Uri only when DbOperator.isCursorLegal accepts it, so
    // later notifyChange calls on that Uri reach the cursor's observers.
    if (DbOperator.isCursorLegal(cursor))
      cursor.setNotificationUri(SdkContext.getContext().getContentResolver(), uri);
    return cursor;
  }

  /**
   * Runs arbitrary SQL on the readable database; any exception is logged and null is returned, so
   * callers must check for null.
   */
  public Cursor runRawQuery(String sql, String[] selectionArgs)
  {
    Cursor cursor = null;
    try
    {
      cursor = this.mOpenHelper.getReadableDatabase().rawQuery(sql, selectionArgs);
    }
    catch (Exception e)
    {
      LogUtils.e(TAG, e);
    }
    return cursor;
  }

  /**
   * Updates rows of the table chosen by the Uri and returns the count; item codes prefix the
   * selection with the escaped key from the path, as delete does.
   */
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
  {
    SQLiteDatabase db = this.mOpenHelper.getWritableDatabase();
    int count = 0;
    synchronized (DbOperator.sLock)
    {
      switch (sUriMather.match(uri))
      {
      case 1:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
      case 10:
        // Writes the current time into the caller's own ContentValues, so that object keeps a
        // modified key afterwards; only the material codes stamp modified.
        values.put("modified", Long.valueOf(System.currentTimeMillis()));
        count = db.update("material", values, selection, selectionArgs);
        break;
      case 2:
      {
        String id = uri.getPathSegments().get(1);
        values.put("modified", Long.valueOf(System.currentTimeMillis()));
        count = db.update("material", values, "id = " + DatabaseUtils.sqlEscapeString(id)
            + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : ""), selectionArgs);
        break;
      }
      case 17:
        count = db.update("category", values, selection, selectionArgs);
        break;
      case 18:
      {
        String id = uri.getPathSegments().get(1);
        count = db.update("category", values, "id = " + DatabaseUtils.sqlEscapeString(id)
            + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : ""), selectionArgs);
        break;
      }
      case 49:
        count = db.update("op", values, selection, selectionArgs);
        break;
      case 50:
      {
        String id = uri.getPathSegments().get(1);
        count = db.update("op", values, "_id = " + DatabaseUtils.sqlEscapeString(id)
            + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : ""), selectionArgs);
        break;
      }
      case 65:
        count = db.update("op_detail", values, selection, selectionArgs);
        break;
      case 66:
      {
        String id = uri.getPathSegments().get(1);
        count = db.update("op_detail", values, "op_id = " + DatabaseUtils.sqlEscapeString(id)
            + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : ""), selectionArgs);
        break;
      }
      case 97:
        count = db.update("op_flag", values, selection, selectionArgs);
        break;
      case 98:
      {
        String id = uri.getPathSegments().get(1);
        count = db.update("op_flag", values, "_id = " + DatabaseUtils.sqlEscapeString(id)
            + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : ""), selectionArgs);
        break;
      }
      case 106:
        count = db.update("op_red_dot", values, selection, selectionArgs);
        break;
      case 107:
        break;
      default:
        throw new IllegalArgumentException("Unkown URI " + uri);
      }
    }
    // Notifies the request Uri whatever the count, matching delete.
    SdkContext.getContext().getContentResolver().notifyChange(uri, null);
    return count;
  }

  /**
   * Creates and upgrades the schema of the shared database file through SQLiteOpenHelper
   * callbacks.
   */
  private static class DatabaseHelper extends SQLiteOpenHelper
  {
    DatabaseHelper(Context context)
    {
      // Uses the same name and version as DB_NAME and DB_VERSION; raising the version here
      // triggers onUpgrade on existing installs.
      super(context, "pitu_resources.db", null, 13);
    }

    /**
     * Runs only when the file does not exist yet, and builds the full current schema, so a fresh
     * install never goes through onUpgrade.
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // This column list already holds priority_new and large_thumb_url, which onUpgrade adds to
        // older files.
        db.execSQL("CREATE TABLE IF NOT EXISTS material (_id INTEGER PRIMARY KEY, id TEXT, name TEXT, desc TEXT, category_id TEXT, sub_category_id TEXT, trd_category_id TEXT, thumb_url TEXT, w INTEGER, h INTEGER, big_thumb_url TEXT, large_thumb_url TEXT, package_url TEXT, path TEXT, sub_items TEXT, mini_spt_version INTEGER, mask INTEGER DEFAULT 1,flag INTEGER, status INTEGER DEFAULT 0,version INTEGER, priority INTEGER, priority_hot INTEGER, priority_new INTEGER, priority_local INTEGER, type INTEGER DEFAULT 2, language TEXT, created INTEGER, modified INTEGER);");
        db.execSQL("CREATE INDEX materialCIIndex ON material(category_id);");
        db.execSQL("CREATE INDEX materialSCIndex ON material(sub_category_id);");
        db.execSQL("CREATE INDEX materialCDIndex ON material(created);");
        db.execSQL("CREATE INDEX materialPIndex ON material(priority);");
        db.execSQL("CREATE INDEX materialPLIndex ON material(priority_local);");
        db.execSQL("CREATE TABLE IF NOT EXISTS category (_id INTEGER PRIMARY KEY,id TEXT, name TEXT, type INTEGER DEFAULT + 0, iconType INTEGER DEFAULT + 0, flag INTEGER, parent_id TEXT, icon_url TEXT, mini_spt_version INTEGER, priority INTEGER);");
        db.execSQL("CREATE INDEX categoryIdIndex ON category(id);");
        db.execSQL("CREATE INDEX categoryPIndex ON category(priority);");
        db.execSQL("CREATE TABLE IF NOT EXISTS op (_id INTEGER PRIMARY KEY, time_begin INTEGER, time_expired INTEGER, version INTEGER, status INTEGER);");
        db.execSQL("CREATE TABLE IF NOT EXISTS op_detail (_id INTEGER PRIMARY KEY, op_id INTEGER, key TEXT, value TEXT, item_id INTEGER);");
        db.execSQL("CREATE INDEX opOpIdIndex ON op_detail(op_id);");
        db.execSQL("CREATE TABLE IF NOT EXISTS op_flag (_id INTEGER PRIMARY KEY, uiId TEXT UNIQUE, type INTEGER, flagStatus INTEGER DEFAULT 2, buttonMenus TEXT, timeStamp INTEGER, quaFilter TEXT, versionFilter TEXT, wipeType INTEGER DEFAULT 0);");
        db.execSQL("CREATE INDEX opFlagIdIndex ON op_flag(uiId);");
        // The composite primary key makes each mainCategory and thrCategory pair unique, so
        // inserting a repeated pair fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS op_red_dot (mainCategory TEXT NOT NULL, thrCategory TEXT NOT NULL, thrCategory_name TEXT, timeStamp LONG NOT NULL, flagStatus INTEGER DEFAULT 0, PRIMARY KEY(mainCategory,thrCategory));");
    }

    /**
     * Each step runs when the old version is below its threshold, so steps accumulate: upgrading
     * from 11 runs the 12 and 13 steps, while a file at 9 runs all four.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        if (oldVersion < DB_VERSION_10) {
            db.execSQL("ALTER TABLE material ADD COLUMN priority_new INTEGER;");
        }

        if (oldVersion < DB_VERSION_11) {
            // IF NOT EXISTS keeps this step harmless when the table is already present.
            db.execSQL("CREATE TABLE IF NOT EXISTS op_red_dot (mainCategory TEXT NOT NULL, thrCategory TEXT NOT NULL, thrCategory_name TEXT, timeStamp LONG NOT NULL, flagStatus INTEGER DEFAULT 0, PRIMARY KEY(mainCategory,thrCategory));");
        }

        if (oldVersion < DB_VERSION_12) {
            // No default is given here, so rows that already exist get NULL in iconType, while a
            // fresh install declares the column with default 0.
            db.execSQL("ALTER TABLE category ADD COLUMN iconType INTEGER;");
        }

        if (oldVersion < DB_VERSION_13) {
            db.execSQL("ALTER TABLE material ADD COLUMN large_thumb_url TEXT;");
        }
    }
    }
}
