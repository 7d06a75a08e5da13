/*
 * Checks the integer-keyed config store. AppConfigStore's instance is used for defaults, for
 * identity across its accessors, and for flush. Separate Operator instances over new DataSource
 * objects, bound to the main looper, tell in-memory values from stored ones. A new DataSource
 * reads storage directly, a new Operator stands for the next launch, and idling the main looper
 * runs the pending writes.
 */
package com.soldelix.tonot.common.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.soldelix.tonot.common.core.DataCenter;
import com.soldelix.tonot.common.e.DataSource;
import com.soldelix.tonot.common.e.Operator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The integer-keyed config store the start rests on: defaults for unset keys, values read back at
 * once, written to storage on the work looper or by flush, and kept for the next launch.
 */
@RunWith(RobolectricTestRunner.class)
public class AppConfigStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void unsetKeysGiveTheDefaults() {
        Operator store = AppConfigStore.getInstance();
        // Each getter returns the caller's default for a key never set.
        assertEquals(0, store.getInt(278, 0));
        assertEquals(7L, store.getLong(288, 7L));
        assertEquals("", store.getString(275));
    }

    @Test
    public void theApplicationStartsTheStoreAndAllNamesReachIt() {
        // Three accessors and DataCenter's operator all return one object, so a value set through
        // any of them is seen by the others.
        assertSame(DataCenter.getOperator(), AppConfigStore.getInstance());
        assertSame(AppConfigStore.getInstance(), AppConfigStore.getStore());
        assertSame(AppConfigStore.getInstance(), AppConfigStore.getSharedPrefs());
    }

    @Test
    public void aValueIsReadBackAtOnceAndWrittenOnTheWorkLooper() {
        // Binding this Operator to the main looper lets the test choose when its writes reach
        // storage, by idling that looper.
        Operator store = new Operator(new DataSource(context), Looper.getMainLooper());
        store.setInt(279, 1);
        assertEquals(1, store.getInt(279, 0));
        // Not yet stored: a store opened now, as after a restart, still reads the default.
        assertEquals(0, new DataSource(context).getInt(279, 0));

        // Idling runs the posted write; a new Operator over a new DataSource then reads 1 instead
        // of the default.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, new Operator(new DataSource(context), Looper.getMainLooper()).getInt(279, 0));
    }

    @Test
    public void flushStoresEveryValueForTheNextLaunch() {
        Operator store = AppConfigStore.getInstance();
        store.setInt(278, 2);
        store.setString(2, "{\"ssid\":\"home\"}");
        store.setLong(288, 1234L);
        // flush stores the pending values at once, with no idling of the looper.
        store.flush();

        Operator next = new Operator(new DataSource(context), Looper.getMainLooper());
        assertEquals(2, next.getInt(278, 0));
        assertEquals("{\"ssid\":\"home\"}", next.getString(2));
        assertEquals(1234L, next.getLong(288, 0L));
    }

    @Test
    public void aValueSetAgainWinsOverTheOneStored() {
        Operator store = new Operator(new DataSource(context), Looper.getMainLooper());
        store.setInt(280, 1);
        store.flush();
        // Setting 0 replaces the stored 1 in memory at once, and the second flush writes the 0 to
        // storage too.
        store.setInt(280, 0);
        assertEquals(0, store.getInt(280, 1));
        store.flush();
        assertEquals(0, new DataSource(context).getInt(280, 1));
    }
}
