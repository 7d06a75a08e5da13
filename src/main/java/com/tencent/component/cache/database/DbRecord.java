package com.tencent.component.cache.database;

/**
 * Base of records kept in a DbCache.
 */
public abstract class DbRecord implements DbCacheable
{
}
