/*
 * Wraps one per-user table of BusinessData records from the shared database cache and guards
 * access with a read-write lock. init must run first, because it resolves the uid and opens the
 * table. Until then, loadAll returns null, getCount returns 0, and save and countByKey do nothing.
 * Loads take the read lock, while saves, clears, closes and key deletes take the write lock. close
 * keeps the table reference, so a later init finds it closed and opens a new one.
 */
package com.tencent.oscar.base.service;

import com.tencent.MicrovisionSDK.runtime.SdkContext;
import com.tencent.MicrovisionSDK.service.UidProvider;
import com.tencent.component.cache.database.DbCache;
import com.tencent.component.cache.database.DbCacheProvider;
import com.tencent.oscar.base.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class BusinessDataCache {
    private String mUid;
    private String tableName;
    private DbCache<BusinessData> table;
    private ReadWriteLock lock = new ReentrantReadWriteLock();

    public BusinessDataCache(String tableName){
        this.tableName = tableName;
    }
    public void init(){
        // A null uid is replaced so getCache always receives a non-null owner id.
        mUid= UidProvider.getUid();
        if (mUid == null) {
            mUid = "";
        }
        try {
            lock.writeLock().lock();
            // Repeated init calls reuse a table that is still open and only reopen one after
            // close.
            if (table == null || table.isClosed())
                table = openTable();
        }finally {
            lock.writeLock().unlock();
        }
    }

    private DbCache<BusinessData> openTable() {
        // The cache is looked up by record class, uid and table name.
        return DbCacheProvider.getInstance(SdkContext.getContext()).getCache(BusinessData.class, mUid, tableName);
    }

    public void close() {
        try{
            lock.writeLock().lock();
            if (this.table != null) {
                this.table.close();
            }
        }finally {
            lock.writeLock().unlock();
        }
    }

    public void clearCache() {
        Logger.d("TinListDataCache", "clearCache table:" + this.tableName);
        try{
            lock.writeLock().lock();
            if (this.table != null) {
                this.table.clearAll();
            }
        }finally {
            lock.writeLock().unlock();
        }
    }


    public ArrayList<BusinessData> getAll(){
        return loadAll();
    }

    public ArrayList<BusinessData> loadAll(){
        // The field is copied so the null check and the load below use the same reference.
        DbCache<BusinessData> table = this.table;
        if(null == table){
            // Returning null here, rather than an empty list, tells callers that init has not
            // opened a table.
            return null;
        }
        ArrayList<BusinessData> businessDatas = new ArrayList<>();
        try{
            lock.readLock().lock();
            List<BusinessData> businessDataList = table.loadAll();
            if(null != businessDataList){
                // Results are copied into a fresh ArrayList, so callers get their own list even
                // when the cache returns none.
                businessDatas.addAll(businessDataList);
            }
        }finally {
            lock.readLock().unlock();
        }
        return businessDatas;
    }

    public void save(List<BusinessData> businessDataList) {
        if(businessDataList == null){
            return;
        }
        DbCache<BusinessData> table = this.table;
        if(table == null){
            return;
        }
        try{
            lock.writeLock().lock();
            long start = System.currentTimeMillis();
            // The mode value is passed to the cache unchanged.
            table.saveAllWithMode(businessDataList, 1);
            Logger.d("TinListDataCache", "list data db save cost : " + (System.currentTimeMillis() - start));
        }finally {
            lock.writeLock().unlock();
        }

    }

    public int getCount(){
        DbCache<BusinessData> table = this.table;
        if(null == table){
            return 0;
        }
        // Counts all rows in the table.
        return table.getCount();
    }

    public int countByKey(String key){
        try{
            lock.writeLock().lock();
            DbCache<BusinessData> table = this.table;
            if(null == table){
                return 0;
            }
            // Double single quotes so the key cannot break out of the SQL literal
            String escapedKey = key == null ? null : key.replace("'", "''");
            // Deletes every row whose key equals the escaped key and returns deleteMatching's
            // result. For example, key a'b gives the clause prime_key='a''b'. A null key yields
            // the text null inside the quotes.
            int countByKey = table.deleteMatching("prime_key='"+escapedKey+"'");
            return countByKey;
        }finally {
            lock.writeLock().unlock();
        }
    }
}
