package com.tencent.component.cache.database;

/**
 * A failure inside the database cache.
 */
public class DbCacheException extends RuntimeException
{
  public DbCacheException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
