package com.tencent.component.cache.database;

import android.database.sqlite.SQLiteDatabase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

@Deprecated
public class DbUpgradeDispatcher
{
	private ArrayList<WeakReference<UpgradeListener>> listeners;

	private DbUpgradeDispatcher()
	{}

	public void dispatchUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Nothing runs while listeners is null. All listeners share one transaction, and a
		// listener's exception is swallowed so the rest still run.
		if (listeners != null)
		{
			try
			{
				db.beginTransaction();

				// Walking backwards lets cleared references be removed without shifting the
				// entries still to be visited.
				for (int i = listeners.size() - 1; i >= 0; i--)
				{
					UpgradeListener listener = listeners.get(i).get();
					if (listener != null)
					{
						try
						{
							listener.onUpgrade(db, oldVersion, newVersion);
						}
						catch (Exception e)
						{
						}
					}
					else
					{
						listeners.remove(i);
					}
				}

				db.setTransactionSuccessful();
			}
			finally
			{
				db.endTransaction();
			}
		}
	}

	public static DbUpgradeDispatcher getInstance()
	{
		return Holder.instance;
	}

	public static interface UpgradeListener
	{
		/**
		 * Called when the database version changes. This method executes
		 * within a transaction.
		 *
		 * @param db The database.
		 * @param oldVersion The old database version.
		 * @param newVersion The new database version.
		 */
		void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
	}

	/**
	 * 静态持有者，延迟创建单例
	 */
	static final class Holder
	{
		static final DbUpgradeDispatcher instance = new DbUpgradeDispatcher();
	}
}
