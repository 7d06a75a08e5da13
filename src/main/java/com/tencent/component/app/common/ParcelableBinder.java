/*
 * Wraps one binder as a Parcelable, so it can be stored in a Bundle and rebuilt by CREATOR on the
 * other side.
 */
package com.tencent.component.app.common;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/** Carries a binder inside a Bundle. */
public class ParcelableBinder implements Parcelable {
    private final IBinder mBinder;

    public ParcelableBinder(IBinder binder) {
        mBinder = binder;
    }

    public IBinder getBinder() {
        return mBinder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the binder is written. CREATOR reads it back with readStrongBinder, so the two must
        // stay in step.
        dest.writeStrongBinder(mBinder);
    }

    public static final Creator<ParcelableBinder> CREATOR = new Creator<ParcelableBinder>() {
        @Override
        public ParcelableBinder createFromParcel(Parcel in) {
            return new ParcelableBinder(in.readStrongBinder());
        }

        @Override
        public ParcelableBinder[] newArray(int size) {
            return new ParcelableBinder[size];
        }
    };
}
