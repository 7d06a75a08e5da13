/*
 * Saves Note records into a DbCache from DbCacheProvider and checks that they are read back in key
 * order. A second save under an existing key must replace that row. Note describes its own table
 * through DB_CREATOR and writes itself through writeTo, both using the same column names.
 */
package com.tencent.component;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;

import com.tencent.component.cache.database.DbCache;
import com.tencent.component.cache.database.DbCacheProvider;
import com.tencent.component.cache.database.DbCacheable;
import com.tencent.component.cache.database.DbRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbCacheTest
{
  public static class Note extends DbRecord
  {
    String key;
    byte[] data;

    public static final DBCreator<Note> DB_CREATOR = new DBCreator<Note>()
    {
      public int version()
      {
        return 1;
      }

      public DbCacheable.Column[] getColumns()
      {
        // note_key is declared TEXT UNIQUE, so there is one row per key; the test expects saving b
        // again to replace that row rather than add one.
        return new DbCacheable.Column[] { new DbCacheable.Column("note_key", "TEXT UNIQUE"), new DbCacheable.Column("data", "BLOB") };
      }

      public String getOrderBy()
      {
        // Loading orders by note_key, so a comes first even though b was saved first.
        return "note_key";
      }

      public Note createFromCursor(Cursor c)
      {
        Note n = new Note();
        // Columns are read by the names from getColumns and writeTo; renaming one means changing
        // all three places.
        n.key = c.getString(c.getColumnIndex("note_key"));
        n.data = c.getBlob(c.getColumnIndex("data"));
        return n;
      }
    };

    public void writeTo(ContentValues cv)
    {
      cv.put("note_key", key);
      cv.put("data", data);
    }
  }

  private static Note note(String key, String data)
  {
    Note n = new Note();
    n.key = key;
    n.data = data.getBytes();
    return n;
  }

  @Test
  public void storedRecordIsReadBackAndReplacedByKey()
  {
    DbCache<Note> cache = DbCacheProvider.getInstance(RuntimeEnvironment.getApplication()).getCache(Note.class, "user1", "notes");
    cache.saveAllWithMode(Arrays.asList(note("b", "second"), note("a", "first")), 1);
    // Same mode 1 as the first save; afterwards there are still two rows, with b holding replaced.
    cache.saveAllWithMode(Arrays.asList(note("b", "replaced")), 1);

    List<Note> all = cache.loadAll();
    assertEquals(2, all.size());
    assertEquals("a", all.get(0).key);
    assertArrayEquals("first".getBytes(), all.get(0).data);
    assertArrayEquals("replaced".getBytes(), all.get(1).data);
  }
}
