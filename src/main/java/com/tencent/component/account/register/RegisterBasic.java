/*
 * A Parcelable holds registration arguments: an id, a type and a private extras Bundle.
 * writeToParcel writes them in that order, and the CREATOR reads them back in the same order.
 */
package com.tencent.component.account.register;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public interface RegisterBasic
{
    static final class RegisterArgs
            implements Parcelable {
        public static final Parcelable.Creator<RegisterArgs> CREATOR = new Parcelable.Creator() {
            @Override
            public RegisterArgs[] newArray(int size) {
                return new RegisterArgs[size];
            }

            @Override
            public RegisterArgs createFromParcel(Parcel parcel) {
                RegisterArgs args = new RegisterArgs();
                args.id = parcel.readString();
                args.type = parcel.readString();
                // The Bundle is read last, because writeToParcel writes it after the two strings.
                // A null Bundle comes back as null.
                args.mExtras = parcel.readBundle();
                return args;
            }
        };
        public String id;
        private volatile Bundle mExtras;
        public String type;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(this.id);
            parcel.writeString(this.type);
            parcel.writeBundle(this.mExtras);
        }
    }
}
