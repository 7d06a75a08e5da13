/*
 * Keeps one SQLiteOpenHelper per database name in a static map, built by getInstance with the
 * version from DbVersion. getWritableDatabase opens the database under the instance lock. If the
 * open throws, it deletes the database file and tries once more. If onUpgrade or onDowngrade ran
 * during the open, they set needsRecovery, and the file is then deleted and reopened empty. Users
 * register integer tokens with attach and detach, and removing the last one closes the helper
 * while closeWhenIdle is set.
 */
package com.tencent.component.cache.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

/**
 * 按数据库名共享的 {@link android.database.sqlite.SQLiteOpenHelper}
 * <p/>
 * 数据库版本变化时删除并重建数据库
 */
@Deprecated
public class CacheDatabaseHelper extends SQLiteOpenHelper
{
	// 已挂接的使用者标识
	private final HashSet<Integer> attachedIds = new HashSet<Integer>();

	private final Context mContext;
	private final String dbName;
    /**
     * Starts true and nothing in this class assigns it, so detach closes the helper whenever the
     * attach count drops to zero.
     */
    private volatile boolean closeWhenIdle = true;
    /**
     * Mirrors attachedIds.size(), and both are changed only while holding the attachedIds lock.
     */
    private int mAttachCount = 0;

	private CacheDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
	{
		super(context, name, factory, version);
		dbName = name;
		mContext = context;
	}

	/**
	 * Set from onUpgrade/onDowngrade, which SQLiteOpenHelper runs inside
	 * super.getWritableDatabase(). It is read and cleared in the finally block below.
	 */
	private volatile boolean needsRecovery = false;

	@Override
	public SQLiteDatabase getWritableDatabase()
	{
		synchronized (this)
		{
			SQLiteDatabase database = null;
			// 首次打开失败后已删除数据库并重新打开
			boolean reopened = false;
			try
			{
				database = super.getWritableDatabase();
			}
			catch (Throwable e)
			{
				// A failed first open removes the file so the retry starts from a fresh database.
				// If the retry also fails, it is only reported and null is returned.
				deleteDatabaseFile();

				try
				{
					database = super.getWritableDatabase();
				}
				catch (Throwable e2)
				{
					reportError(e2);
				}
				// Set even when the retry failed, so the recovery step below does not delete the
				// file a second time.
				reopened = true;
			}
			finally
			{
				// 如果需要恢复，那么做恢复动作
				if (needsRecovery)
				{
					// 已经重建过的数据库只需重置标记
					if (!reopened)
					{
						// try to close the database in case
						if (database != null)
						{
							// The handle is closed before its file is deleted. The reopen then
							// runs the empty onCreate, so the database comes back with no tables
							// until DbCacheManager creates them.
							database.close();
						}

						deleteDatabaseFile();
						try
						{
							database = super.getWritableDatabase();
						}
						catch (Throwable e)
						{
							reportError(e);
						}
					}

					// Cleared in both branches so the next call does not repeat the recovery.
					needsRecovery = false;
				}
			}

			return database;
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Listeners run inside the open, but the flag then makes getWritableDatabase delete and
		// recreate the file once a successful first open returns.
		needsRecovery = true;

		DbUpgradeDispatcher.getInstance().dispatchUpgrade(db, oldVersion, newVersion);
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		needsRecovery = true;

		DbUpgradeDispatcher.getInstance().dispatchUpgrade(db, oldVersion, newVersion);
	}

	public void deleteDatabaseFile() {
        mContext.deleteDatabase(dbName);
    }

	@Override
	protected void finalize() throws Throwable
	{
		close();

		super.finalize();
	}

	/**
	 * A token that is already attached is not counted twice.
	 */
	public void attach(int token)
	{
		synchronized (attachedIds)
		{
			if (attachedIds.add(Integer.valueOf(token)))
			{
				mAttachCount++;
			}
		}
	}

	public void detach(int token)
	{
		boolean changed = false;
		synchronized (attachedIds)
		{
            Integer key = Integer.valueOf(token);

			boolean has = attachedIds.remove(key);
			// Only a token that was actually attached lowers the count, so unknown or repeated
			// tokens leave it unchanged.
			if (has && --mAttachCount == 0)
			{
				changed = true;
			}
		}
		if (changed && closeWhenIdle)
		{
			close();
		}
	}

    /**
     * Anything thrown by the handler is swallowed so the open path keeps going.
     */
    private static void reportError(Throwable throwable)
    {
        try
        {
            DbCacheExceptionHandler.getInstance().handleException(throwable);
        }
        catch (Throwable throwable1)
        {
        }
    }

    private static HashMap<String, CacheDatabaseHelper> instances = new HashMap<String, CacheDatabaseHelper>();

    public static synchronized CacheDatabaseHelper getInstance(Context context, String name)
    {
        CacheDatabaseHelper instance = instances.get(name);
        if (instance == null)
        {
            // Later calls with the same name return this instance even with a different context.
            instance = new CacheDatabaseHelper(context, name, null, DbVersion.getDatabaseVersion(context));
            instances.put(name, instance);
        }
        return instance;
	}

}
