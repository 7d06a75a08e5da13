/*
 * Publishes a binder from one process and hands it to others through a ContentProvider. Provider
 * creates the service in onCreate and stores it, wrapped in a ParcelableBinder, under the key
 * "service" in the extras of one fixed cursor. Every query returns that cursor, and the other
 * provider operations do nothing. RemoteServiceLocator queries the provider URI, reads the binder
 * out of the cursor extras, and caches it. It refetches under a lock only when the cached binder
 * is null, dead or does not answer a ping.
 */
package com.tencent.component.app;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import com.tencent.component.app.common.ExtrasCursor;
import com.tencent.component.app.common.ParcelableBinder;
import com.tencent.component.utils.Assertions;

public interface PersistService extends IBinder {
    public abstract class Provider<T extends PersistService> extends ContentProvider
    {
        /**
         * One cursor is shared by all queries. Its extras are the only data it carries.
         */
        private final Cursor mCursor = new ExtrasCursor();
        private ProviderInfo providerInfo;

        @Override
        public final void attachInfo(Context context, ProviderInfo providerInfo) {
            // Stored before super.attachInfo, because the framework runs onCreate from there, and
            // onCreate must already see this info.
            this.providerInfo = providerInfo;
            super.attachInfo(context, providerInfo);
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public boolean onCreate() {
            // Runs once per provider instance. Any caller that queries later gets this same
            // binder.
            this.mCursor.getExtras().putParcelable("service", new ParcelableBinder(createService()));
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // All query arguments are ignored. Any URI and projection yield the same cursor.
            return this.mCursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }

        protected abstract T createService();
    }

    public class RemoteServiceLocator
    {
        private volatile IBinder cachedBinder;
        private final ContentResolver contentResolver;
        private final Object lock = new Object();
        private final Context mContext;
        private final Uri mUri;

        public RemoteServiceLocator(Context context, Uri uri)
        {
            Assertions.assertTrue(uri != null);
            this.mContext = context.getApplicationContext();
            this.contentResolver = context.getApplicationContext().getContentResolver();
            this.mUri = uri;
            // Fetches eagerly, so a missing provider or binder surfaces as a RuntimeException from
            // the constructor.
            getBinder();
        }

        private IBinder fetchRemoteBinder()
        {
            IBinder binder = null;
            Cursor cursor = this.contentResolver.query(this.mUri, null, null, null, null);
            if (cursor == null)
                throw new RuntimeException("fail to obtain remote cursor");
            try {
                Bundle extras = cursor.getExtras();
                if (extras == null)
                    throw new RuntimeException("remote cursor contains no valid extras");
                // The ParcelableBinder class comes from the app, so the Bundle needs the app class
                // loader to unparcel it.
                extras.setClassLoader(this.mContext.getClassLoader());
                ParcelableBinder parcelableBinder = (ParcelableBinder)extras.getParcelable("service");
                if (parcelableBinder != null)
                    binder = parcelableBinder.getBinder();
                if (binder == null)
                    throw new RuntimeException("remote cursor contains no service binder");
            }
            finally {
                // Closes the cursor on success and on each of the exceptions thrown above.
                if (!cursor.isClosed())
                    cursor.close();
            }

            return binder;
        }
        public IBinder getBinder()     {
            // Fast path without locking. cachedBinder is volatile, so a binder stored by another
            // thread is visible here.
            if (isAlive(this.cachedBinder)) {
                return this.cachedBinder;
            }

            synchronized (this.lock) {
                // Rechecked under the lock, so concurrent callers with a dead binder trigger only
                // one provider query.
                if (isAlive(this.cachedBinder)) {
                    return this.cachedBinder;
                }

                IBinder ret = fetchRemoteBinder();
                this.cachedBinder = ret;
                return ret;
            }
        }
        /**
         * Null, dead and unresponsive binders all count as not alive and force a refetch.
         */
        public static boolean isAlive(IBinder binder) { return ( (binder != null) && (binder.isBinderAlive()) && (binder.pingBinder()) ); }
    }
}
