/*
 * Three Parcelable value holders carry authentication, login and logout arguments across a Parcel.
 * In each class, writeToParcel writes the fields in a fixed order and the CREATOR reads them back
 * in that same order into a fresh instance. AuthArgs ends with a long expiry value, while
 * LoginArgs and LogoutArgs end with a private extras Bundle. All other fields are public and
 * mutable, and describeContents reports no special contents.
 */
package com.tencent.component.account.login;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public interface LoginBasic
{
    static final class AuthArgs
            implements Parcelable {
        /**
         * Reads id, token, type, then expiresAt, which mirrors writeToParcel exactly. Reordering
         * either side without the other would shift every later value into the wrong field.
         */
        public static final Parcelable.Creator<AuthArgs> CREATOR = new Parcelable.Creator() {
            @Override
            public AuthArgs[] newArray(int size) {
                return new AuthArgs[size];
            }

            @Override
            public AuthArgs createFromParcel(Parcel parcel) {
                AuthArgs args = new AuthArgs();
                args.id = parcel.readString();
                args.token = parcel.readString();
                args.type = parcel.readString();
                args.expiresAt = parcel.readLong();
                return args;
            }
        };
        public long expiresAt;
        public String id;
        public String token;
        public String type;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(this.id);
            parcel.writeString(this.token);
            parcel.writeString(this.type);
            // The long goes last, after the three strings, so the reader must consume all three
            // strings before calling readLong.
            parcel.writeLong(this.expiresAt);
        }
    }

    static final class LoginArgs
            implements Parcelable {
        /**
         * Field order on both sides is id, name, type, then the extras Bundle.
         */
        public static final Parcelable.Creator<LoginArgs> CREATOR = new Parcelable.Creator() {
            @Override
            public LoginArgs[] newArray(int size) {
                return new LoginArgs[size];
            }

            @Override
            public LoginArgs createFromParcel(Parcel parcel) {
                LoginArgs args = new LoginArgs();
                args.id = parcel.readString();
                args.name = parcel.readString();
                args.type = parcel.readString();
                // A null mExtras is written by writeBundle as a null marker, and readBundle turns
                // it back into null, so absent extras survive the round trip.
                args.mExtras = parcel.readBundle();
                return args;
            }
        };
        public String id;
        private volatile Bundle mExtras;
        public String name;
        public String type;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(this.id);
            parcel.writeString(this.name);
            parcel.writeString(this.type);
            // The Bundle is written last, matching the read order in CREATOR.
            parcel.writeBundle(this.mExtras);
        }
    }

    static final class LogoutArgs
            implements Parcelable {
        public static final Parcelable.Creator<LogoutArgs> CREATOR = new Parcelable.Creator() {
            @Override
            public LogoutArgs[] newArray(int size) {
                return new LogoutArgs[size];
            }

            @Override
            public LogoutArgs createFromParcel(Parcel parcel) {
                // Reads id, then the extras Bundle, the same two steps writeToParcel performs.
                LogoutArgs args = new LogoutArgs();
                args.id = parcel.readString();
                args.mExtras = parcel.readBundle();
                return args;
            }
        };
        public String id;
        private volatile Bundle mExtras;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(this.id);
            parcel.writeBundle(this.mExtras);
        }
    }
}
