/*
 * The contract for types stored by DbCacheManager. writeTo fills one row's ContentValues. A public
 * static DB_CREATOR of type DBCreator supplies the schema version, the columns, the default order
 * and a reader that builds an object from the cursor's current row.
 */
package com.tencent.component.cache.database;

import android.content.ContentValues;
import android.database.Cursor;

@Deprecated
public interface DbCacheable
{
	class Column
	{
		private String mName;
		private String mType;

		/**
		 * Either part may be empty; the table builder skips a column only when both are.
		 */
		public Column(String name, String type)
		{
			mName = name;
			mType = type;
		}

		public String getName()
		{
			return mName;
		}

		public String getType()
		{
			return mType;
		}
	}

	void writeTo(ContentValues cv);

	static interface DBCreator<T extends DbCacheable>
	{
		int version();

		Column[] getColumns();

		String getOrderBy();

		T createFromCursor(Cursor cursor);
	}

}
