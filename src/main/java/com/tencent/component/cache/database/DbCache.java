/*
 * Extends DbCacheManager with a selection, sort order, offset and limit that loadAll, getCount,
 * deleteMatching and clearAll apply, plus a cached row count. Queries, saves and deletes run under
 * mDataLock. After each write reported through onChanged, and on close through doClose, the rows
 * are recounted and each registered DataObserver is called outside that lock. Closing also calls
 * the package-level ChangeListener, which DbCacheProvider uses to drop the closed instance from
 * its registry.
 */
package com.tencent.component.cache.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.component.utils.DbUtils;
import com.tencent.component.utils.IOUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/**
 *
 * 按条件、排序和分页读写的数据库缓存，并缓存记录条数
 *
 */
@Deprecated
public class DbCache<T extends DbCacheable> extends DbCacheManager<T>
{
	interface ChangeListener
	{
		void onChanged(DbCache cache);
	}

	public interface DataObserver<T extends DbCacheable>
	{
		void onDataChanged(DbCache<T> cache);
	}

	/**
	 * One builder per thread, shared by buildLimit and combineSelection. obtainStringBuilder
	 * empties it on each use, so a result must be taken with toString before the next use on the
	 * same thread.
	 */
	private static final ThreadLocal<StringBuilder> builderCache = new ThreadLocal<StringBuilder>()
	{
		@Override
		protected StringBuilder initialValue()
		{
			return createBuilder();
		}

		protected StringBuilder createBuilder()
		{
			return new StringBuilder(16);
		}
	};

	/**
	 * Null means the count is not known yet; getCount fills it lazily.
	 */
	private volatile Integer cachedCount;
	private volatile String mSelection;
	private volatile String mSortOrder;
	/**
	 * With these defaults (null selection and order, limit -1, offset 0), loadAll reads every row
	 * in the creator's default order with no LIMIT clause.
	 */
	private volatile int limit = -1;
	private volatile int mOffset = 0;

	private final HashSet<DataObserver<T>> observers = new HashSet<DataObserver<T>>();

	private final Object mDataLock = new Object();
	private final Object lock = new Object();

	protected DbCache(Context context, Class<T> clazz, String dbName, String tableName)
	{
		super(context, clazz, dbName, tableName);
	}

	public List<T> loadAll()
	{
		return queryItems(mSelection, mSortOrder, mOffset, limit);
	}

	public List<T> queryItems(String selection, String sortOrder, int offset, int limit)
	{
		synchronized (mDataLock)
		{
			Cursor cursor = queryCursor(selection, sortOrder, offset, limit);
			if (cursor == null)
			{
				return null;
			}

			try
			{
				// Rows the creator maps to null are skipped, so the list can be shorter than the
				// cursor count.
				int count = cursor.getCount();
				ArrayList<T> results = new ArrayList<T>(count);
				for (int i = 0; i < count; i++)
				{
					T value = getItemAt(cursor, i);
					if (value != null)
					{
						results.add(value);
					}
				}
				return results;
			}
			finally
			{
                // Runs on every path, including when getItemAt throws.
                IOUtils.closeQuietly(cursor);
			}
		}
	}

	public int getCount()
	{
		// Unlocked read of the volatile field as a fast path; it is checked again under mDataLock
		// before counting.
		Integer count = cachedCount;

		if (count != null)
		{
			return count;
		}

		synchronized (mDataLock)
		{
			if (cachedCount != null)
			{
				return cachedCount;
			}

			// Counts with the same selection, offset and limit that loadAll uses.
			return cachedCount = countRows(mSelection, mOffset, limit);
		}
	}

	public int saveAllWithMode(Collection<T> items, int onConflict)
	{
		synchronized (mDataLock)
		{
			return saveAll(onConflict, items);
		}
	}

	@Override
    protected void onUpgradeStep(SQLiteDatabase db, int conflict)
	{
		// For mode 2, saveAll's transaction first deletes only the rows matching mSelection, not
		// the whole table as the base class does.
		switch (conflict)
		{
		case 2:
			deleteByWhere(db, mSelection);
			break;

		default:
			super.onUpgradeStep(db, conflict);
		}
	}

	public int deleteMatching(String where)
	{
		synchronized (mDataLock)
		{
			where = combineSelection(where, mSelection);
			return deleteWhere(where);
		}
	}

	public void clearAll()
	{
		synchronized (mDataLock)
		{
			deleteWhere(mSelection);
		}
	}

	private DataObserver[] snapshotObservers()
	{
		// Unlocked shortcut that skips copying when nobody is registered.
		if (observers.isEmpty())
		{
			return null;
		}

		DataObserver[] arr;
		// The set is copied under its own lock so the callbacks run without holding it.
		synchronized (observers)
		{
			arr = (DataObserver[]) observers.toArray();
		}
		return arr;
	}

	private ChangeListener changeListener;

	void setChangeListener(ChangeListener listener)
	{
		changeListener = listener;
	}

	// ////
	// life cycle
	// ////

	@Override
    protected void doClose()
	{
		// The base class has already marked this closed, so countRows gets no database and the
		// count recomputed by notifyChanged stays 0.
		markEmpty();
		notifyChanged();
	}

	// ////
	// writers
	// ////

	@Override
    protected void onChanged()
	{
		// The base class calls this after every saveAll and deleteWhere, including failed ones.
		notifyChanged();
	}

	// ////
	// getters
	// ////

	private Cursor queryCursor(String selection, String sortOrder, int offset, int limit)
	{
		String limitStr = buildLimit(offset, limit);
		return queryCursor(selection, sortOrder, limitStr);
	}

	private int countRows(String selection, int offset, int limit)
	{
		int count = 0;

        // Null once the cache is closed, which leaves the count at 0.
        SQLiteDatabase db = getDatabase();
		if (db != null)
		{
            String table = getTableName();
			String limitStr = buildLimit(offset, limit);

			try
			{
				// A failing count query is logged and reported, and 0 is returned.
				count = (int) DbUtils.queryCount(db, table, selection, limitStr);
			}
			catch (Throwable ex)
			{
                logError("fail to query count", ex);
			}
		}

		return count;
	}

	private String buildLimit(int offset, int limit)
	{
		String limitStr = null;

		// Examples: offset 20, limit 10 gives "20,10". Offset 20, limit 0 gives "20,-1", a
		// negative SQLite limit with no upper bound. Limit 5, offset 0 gives "5". If both are 0 or
		// less, the result is null.
		if (limit > 0 || offset > 0)
		{
			StringBuilder builder = obtainStringBuilder();
			if (offset > 0)
			{
				builder.append(offset).append(',');
			}
			builder.append(limit > 0 ? limit : -1);
			limitStr = builder.toString();
		}

		return limitStr;
	}

	// ////
	// notify
	// ////

	private void notifyChanged()
	{
		synchronized (mDataLock)
		{
			// Recounts under the lock, then notifies observers after releasing it.
			cachedCount = countRows(mSelection, mOffset, limit);
		}

		DataObserver[] snapshot = snapshotObservers();
		if (snapshot != null)
		{
			for (DataObserver observer : snapshot)
			{
				if (observer != null)
				{
					observer.onDataChanged(this);
				}
			}
		}
	}

	private void markEmpty()
	{
		synchronized (mDataLock)
		{
			cachedCount = 0;
		}

		// The listener runs without mDataLock held.
		notifyChangeListener();
	}

	private void notifyChangeListener()
	{
		if (changeListener != null)
		{
			changeListener.onChanged(this);
		}
	}

	// ////
	// utils
	// ////

	private static String combineSelection(String newSelection, String oldSelection)
	{
		if (!isEmpty(newSelection))
		{
			if (isEmpty(oldSelection))
			{
				oldSelection = newSelection;
			}
			else
			{
				oldSelection = obtainStringBuilder()
						.append('(').append(newSelection).append(')')
						.append(" and ")
						.append('(').append(oldSelection).append(')')
						.toString();
			}
		}
		return oldSelection;
	}

	private static StringBuilder obtainStringBuilder()
	{
		StringBuilder builder = builderCache.get();
		builder.setLength(0);
		return builder;
	}

	private static boolean isEmpty(String s)
	{
		return s == null || s.length() == 0;
	}

}
