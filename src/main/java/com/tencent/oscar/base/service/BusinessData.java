/*
 * Holds one cached business record, a unique text key, an integer timestamp and a binary blob, as
 * a row for the database cache component. DB_CREATOR declares the three columns and rebuilds
 * records from cursor rows, while writeTo maps the same fields back under the same column names,
 * so the names in both places must stay in sync.
 */
package com.tencent.oscar.base.service;

import android.content.ContentValues;
import android.database.Cursor;

import com.tencent.component.cache.database.DbCacheable.Column;
import com.tencent.component.cache.database.DbCacheable.DBCreator;
import com.tencent.component.cache.database.DbRecord;
import com.tencent.oscar.base.utils.Logger;

public class BusinessData extends DbRecord {

    private static final String TAG = "BusinessData";
    private String mPrimaryKey;
    private Long mTimeStamp;
    private byte[] mBinaryData;
    /**
     * Not stored in any column: createFromCursor never sets it and writeTo never writes it, so it
     * is lost once a record is saved and reloaded.
     */
    public Object mExtra;
    /**
     * Reported to the cache through DB_CREATOR.version().
     */
    private static final int VERSION = 1;


    public static final DBCreator<BusinessData> DB_CREATOR = new DBCreator<BusinessData>() {
            @Override
            public Column[] getColumns() {
                // The UNIQUE constraint on prime_key allows at most one row per key in the table.
                return new Column[]{
                        new Column("prime_key", "TEXT UNIQUE"),
                        new Column("time_stamp", "INTEGER"),
                        new Column("binary_data", "BLOB")
                };
            }

            @Override
            public String getOrderBy() {
                return "";
            }

            @Override
            public BusinessData createFromCursor(Cursor cursor) {
                // If construction itself fails, the method returns null.
                BusinessData businessData = null;
                try {
                    businessData = new BusinessData();
                    businessData.mPrimaryKey = cursor.getString(cursor.getColumnIndex("prime_key"));
                    businessData.mTimeStamp = cursor.getLong(cursor.getColumnIndex("time_stamp"));
                    businessData.mBinaryData = cursor.getBlob(cursor.getColumnIndex("binary_data"));
                }catch (Exception ex){
                    Logger.w(TAG,"createFromCursor Error" + ex.getMessage());
                }
                return businessData;
            }

            @Override
            public int version() {
                return VERSION;
            }
        };

    public void setPrimaryKey(String primaryKey) {
        mPrimaryKey = primaryKey;
    }

    public void setTimeStamp(Long timeStamp) {
        mTimeStamp = timeStamp;
    }

    public void setBinaryData(byte[] binaryData) {
        mBinaryData = binaryData;
    }

    public String getPrimaryKey() {
        return mPrimaryKey;
    }

    public Long getTimeStamp() {
        return mTimeStamp;
    }

    public byte[] getBinaryData() {
        return mBinaryData;
    }

    @Override
    public void writeTo(ContentValues values) {
        values.put("prime_key", mPrimaryKey);
        // A null timestamp is written as a null column value.
        values.put("time_stamp", mTimeStamp);
        values.put("binary_data", mBinaryData);

    }

}
