/*
 * Binds one table in a shared CacheDatabaseHelper to a DbCacheable type. The constructor gets the
 * helper by the md5 of the database name and attaches with this object's hashCode. It then reads
 * the type's static DB_CREATOR by reflection and drops the table when the version stored in
 * default SharedPreferences differs from creator.version(). Finally it creates the table from the
 * creator's columns and builds an InsertHelper. Subclasses read through queryCursor and getItemAt
 * and write through saveAll and deleteWhere, which call onChanged afterwards. close detaches once
 * and then calls doClose, and after that queryCursor, saveAll, deleteWhere and getDatabase yield
 * null or 0.
 */
package com.tencent.component.cache.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.util.AndroidRuntimeException;

import com.tencent.component.cache.database.DbCacheable.Column;
import com.tencent.component.cache.database.DbCacheable.DBCreator;
import com.tencent.component.utils.LogUtil;
import com.tencent.component.utils.SecurityUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;

/**
 *
 * 数据库缓存的基础管理类
 * 子类如果有专属资源要及时在 doClose 中释放
 *
 */
@Deprecated
@SuppressWarnings("unchecked")
public abstract class DbCacheManager<T extends DbCacheable>
{
	private static final String TAG = "DbCacheManager";

	/**
	 * Shared with every manager whose database name hashes the same way.
	 */
	private final CacheDatabaseHelper helper;
	private final SharedPreferences prefs;

	/**
	 * Built from the raw name, not its hash: database "user" and table "feed" give
	 * "user_feed:ver".
	 */
	private final String versionKey;
	private final String tableName;
	private boolean tableCreated;

	private DBCreator<T> creator;
	private final ArrayList<Column> columns = new ArrayList<Column>();

	/**
	 * Built once on the handle obtained in the constructor and reused for every saveAll.
	 */
	private final InsertHelper writer;

	protected DbCacheManager(Context context, Class<T> clazz, String dbName, String tableName)
	{
        // The helper stays in a static map and holds this context, so the application context is
        // used.
        context = context.getApplicationContext();
		helper = CacheDatabaseHelper.getInstance(context, SecurityUtils.md5(dbName));
		helper.attach(hashCode());

		prefs = PreferenceManager.getDefaultSharedPreferences(context);

		this.versionKey = dbName + '_' + tableName + ":ver";
		this.tableName = tableName;

		loadCreator(clazz);
		// Runs before createTable so that a table dropped for a version change is recreated in the
		// same constructor.
		checkVersion();

		SQLiteDatabase db = getDatabase();
		createTable(db);

		writer = new InsertHelper(db, this.tableName, creator.getColumns());
	}

	protected final String getTableName()
	{
		return tableName;
	}

	protected Cursor queryCursor(String sql, String orderBy, String limit)
	{
		CacheCursor cursor = null;
		if (isClosed())
		{
			return cursor;
		}

		SQLiteDatabase db = getDatabase();
		if (db != null)
		{
			Cursor c = null;
			try
			{
				// Query failures are logged and reported, and null is returned.
				c = queryRows(db, sql, orderBy, limit);
			}
			catch (Throwable e)
			{
				logError("fail to obtain cursor for " + sql, e);
			}

			if (c != null)
			{
				cursor = new CacheCursor(c);
			}
		}

		return cursor;
	}


	protected T getItemAt(Cursor cursor, int position)
	{
		// A closed cursor or an out-of-range position gives null rather than an exception.
		if (cursor != null && !cursor.isClosed() && position >= 0 && position < cursor.getCount())
		{
			if (cursor.moveToPosition(position))
			{
				return creator.createFromCursor(cursor);
			}
		}
		return null;
	}

	/**
	 * Returns how many inserts did not return -1, or 0 if any step throws. If any step throws, the
	 * transaction is never marked successful, so the whole batch is rolled back.
	 */
	protected int saveAll(int onConflict, Collection<T> items)
	{
		if (isClosed())
		{
			return 0;
		}

		int inserted = 0;
		if (items != null)
		{
			SQLiteDatabase db = getDatabase();
			if (db != null)
			{
				try
				{
					db.beginTransaction();

					// Runs inside the transaction so its deletes roll back together with the
					// inserts if anything throws.
					onUpgradeStep(db, onConflict);

					ContentValues values = new ContentValues();
					for (T value : items)
					{
						// Only inserts that did not return -1 are counted.
						if (insertRow(writer, value, onConflict, values) != -1)
						{
							inserted++;
						}
					}

					db.setTransactionSuccessful();
				}
				catch (Throwable ex)
				{
					inserted = 0;
					logError("fail to save data", ex);
				}
				finally
				{
					try
					{
						db.endTransaction();
					}
					catch (Throwable ex)
					{
						logError("fail to end transaction", ex);
					}
				}

				// Observers are told even when the save failed, so cached counts are refreshed
				// either way.
				notifyChanged();
			}
		}

		return inserted;
	}

	protected int deleteWhere(String selection)
	{
		if (isClosed())
		{
			return 0;
		}

		int deleted = 0;
		SQLiteDatabase db = getDatabase();
		if (db != null)
		{
			try
			{
				deleted = deleteByWhere(db, selection);
			}
			catch (Throwable ex)
			{
				logError("fail to delete data", ex);
			}

			notifyChanged();
		}
		return deleted;
	}

	public final void close()
	{
		// doClose runs only for the call that actually performed the close.
		if (closeInternal())
		{
			doClose();
		}
	}

	private boolean closeInternal()
	{
		if (!isClosed())
		{
			// The second check under this object's lock lets only one caller detach and mark the
			// manager closed.
			synchronized (this)
			{
				if (!isClosed())
				{
					// Detaching the last attached manager can close the shared helper.
					helper.detach(hashCode());
					mClosed = true;
					return true;
				}
			}
		}
		return false;
	}

	private boolean mClosed = false;

	public final boolean isClosed()
	{
		return mClosed;
	}

	protected abstract void doClose();

	@Override
    public void finalize() throws Throwable
	{
		// Only detaches; doClose is not called, so subclasses are not notified.
		closeInternal();
		super.finalize();
	}

	protected void onUpgradeStep(SQLiteDatabase db, int conflict)
	{
		switch (conflict)
		{
		// Mode 2 clears the whole table before a save; other modes change nothing here.
		case 2:
			deleteByWhere(db, null);
			break;
		}
	}

	final Cursor queryRows(SQLiteDatabase db, String selection, String orderBy, String limit)
	{
		// 由于 orderBy 留给了外界控制，这里需要保证此处的排序还是有定义的
		if (orderBy == null)
		{
			// Example: a null orderBy from loadAll falls back to the creator's order, so row
			// positions used by getItemAt stay stable.
			orderBy = creator.getOrderBy();
		}

		return db.query(tableName, null, selection, null, null, null, orderBy, limit);
	}

	final long insertRow(InsertHelper writer, DbCacheable item, int onConflict, ContentValues cv)
	{
		if (cv != null)
		{
			// One ContentValues is reused across a batch, and clearing it keeps one item's keys
			// out of the next row.
			cv.clear();
		}
		else
		{
			cv = new ContentValues();
		}

		item.writeTo(cv);
		return writer.insert(cv, toSqlConflict(onConflict));
	}

	final int deleteByWhere(SQLiteDatabase db, String where)
	{
		// A null where deletes every row in the table.
		return db.delete(tableName, where, null);
	}

	private void notifyChanged()
	{
		onChanged();
	}

	protected abstract void onChanged();

	// ////
	// creates
	// ////

	private void loadCreator(Class<T> clazz)
	{
		String className = clazz.getName();
		try
		{
			// getField finds only public fields, and get(null) reads the static value, so
			// DB_CREATOR must be public static.
			Field field = clazz.getField("DB_CREATOR");
			creator = (DBCreator<T>) field.get(null);
		}
		catch (IllegalAccessException e)
		{
			LogUtil.e(TAG, "Class not found when access: " + className + ", e: " + e);
			throw new CacheRuntimeException("IllegalAccessException when access: " + className);
		}
		catch (ClassCastException e)
		{
			throw new CacheRuntimeException("DbCacheable protocol requires a DbCacheable.DBCreator object called " +
					" CREATOR on class " + className);
		}
		catch (NoSuchFieldException e)
		{
			throw new CacheRuntimeException("DbCacheable protocol requires a DbCacheable.DBCreator object called " +
					" CacheData on class " + className);
		}

		if (creator != null)
		{
			Column[] cols = creator.getColumns();
			if (cols != null)
			{
				for (Column column : cols)
				{
					if (column != null)
					{
						columns.add(column);
					}
				}
			}
		}
		else
		{
			throw new CacheRuntimeException("DbCacheable protocol requires a DbCacheable.DBCreator object called " +
					" CREATOR on class " + className);
		}

		// At least one non-null column is required, or construction fails.
		if (columns.size() == 0)
		{
			throw new CacheRuntimeException("DbCacheable protocol requires a valid DbCacheable.Structure from " +
					"DbCacheable.DBCreator object called  CREATOR on class " + className);
		}
	}

	private void checkVersion()
	{
		int newVersion = creator.version();
		// -1 means no stored version, so the first run drops any existing table.
		int oldVersion = prefs.getInt(versionKey, -1);

		// if they are different, drop table and create again
		if (oldVersion == -1 || oldVersion != newVersion)
		{
			SQLiteDatabase db = getDatabase();
			if (db != null)
			{
				try
				{
					dropTable(db);
				}
				catch (SQLException e)
				{
					e.printStackTrace();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}

		// The new version is stored even when the drop failed or no database was available.
		prefs.edit().putInt(versionKey, newVersion).commit();
	}

	// ////
	// sqlite operations
	// ////

	private static class CacheException extends DbCacheException
	{
		public CacheException(String byeMsg, Throwable throwable)
		{
			super(byeMsg, throwable);
		}
	}

	private static class CacheRuntimeException extends AndroidRuntimeException
	{
		public CacheRuntimeException(String name)
		{
			super(name);
		}
	}

	private void createTable(SQLiteDatabase db)
	{
		if (!tableCreated)
		{
			try
			{
				// A failure is logged, not thrown, and tableCreated stays false.
				db.execSQL(buildCreateSql());
				tableCreated = true;
			}
			catch (Throwable e)
			{
				logError("fail to create table " + tableName, new CacheException("cannot create table " +
						tableName, e));
			}
		}
	}

	private void dropTable(SQLiteDatabase db)
	{
		db.execSQL(buildDropSql());
		tableCreated = false;
	}

	protected final SQLiteDatabase getDatabase()
	{
		return isClosed() ? null : helper.getWritableDatabase();
	}

	// ////
	// utils
	// ////

	private String buildCreateSql()
	{
		StringBuilder builder = new StringBuilder();
		// The _id primary key always comes first, ahead of the creator's columns.
		builder.append("CREATE TABLE IF NOT EXISTS " + tableName + " (");
		builder.append("_id INTEGER PRIMARY KEY");

		String sep = ",";

		for (Column column : columns)
		{
			String columnName = column.getName();
			String columnType = column.getType();
			// Examples: Column("name","TEXT") adds ",name TEXT", and Column(null,"TEXT") adds
			// ",TEXT". A column with both parts empty is skipped.
			if (isEmpty(columnName) && isEmpty(columnType))
			{
				continue;
			}

			builder.append(sep);

			if (!isEmpty(columnName))
			{
				builder.append(columnName).append(' ');
			}
			if (!isEmpty(columnType))
			{
				builder.append(columnType);
			}
		}

		builder.append(')');
		return builder.toString();
	}

	private String buildDropSql()
	{
		return "DROP TABLE IF EXISTS " + tableName;
	}

	private static int toSqlConflict(int conflict)
	{
		// Any value not listed, including 2, maps to CONFLICT_REPLACE.
		switch (conflict)
		{
		case 0:
			return SQLiteDatabase.CONFLICT_NONE;
		case 4:
			return SQLiteDatabase.CONFLICT_IGNORE;
		case 5:
			return SQLiteDatabase.CONFLICT_ABORT;
		case 6:
			return SQLiteDatabase.CONFLICT_FAIL;
		case 7:
			return SQLiteDatabase.CONFLICT_ROLLBACK;
		}
		return SQLiteDatabase.CONFLICT_REPLACE;
	}

	private static boolean isEmpty(CharSequence sql)
	{
		return sql == null || sql.length() == 0;
	}

    protected static void logError(String msg, Throwable throwable)
    {
        // Logged at info level, then passed to the exception handler, whose own failures are
        // swallowed.
        LogUtil.i(TAG, msg, throwable);
        try
        {
            DbCacheExceptionHandler.getInstance().handleException(throwable);
        }
        catch (Throwable throwable1)
        {
        }
    }
}
