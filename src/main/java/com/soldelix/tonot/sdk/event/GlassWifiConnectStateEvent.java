/*
 * Moves a Wi-Fi connection record through an Android Parcel: two strings, a numeric state and
 * reason, then an address string and a TCP port. The public no-argument constructor gives an empty
 * record to fill field by field. The private Parcel constructor, reached only through CREATOR,
 * rebuilds the record on the receiving side.
 */
package com.soldelix.tonot.sdk.event;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable Wi-Fi connect state. The reads mirror the write order ssid, password, state, reason,
 * ipAddress, tcpPort.
 */
public class GlassWifiConnectStateEvent implements Parcelable {
    public String ssid;
    public String password;
    public int state;
    public int reason;
    /** Where the glasses answer on that Wi-Fi. */
    public String ipAddress;
    /**
     * Not range-checked here; GlassUtils.isValidPort is the range test in this code and accepts 1
     * to 65535.
     */
    public int tcpPort;

    public GlassWifiConnectStateEvent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null, so an unset ssid, password or ipAddress comes back as
        // null, not as an empty string.
        dest.writeString(this.ssid);
        dest.writeString(this.password);
        dest.writeInt(this.state);
        dest.writeInt(this.reason);
        dest.writeString(this.ipAddress);
        dest.writeInt(this.tcpPort);
    }

    private GlassWifiConnectStateEvent(Parcel in) {
        this.ssid = in.readString();
        this.password = in.readString();
        this.state = in.readInt();
        this.reason = in.readInt();
        this.ipAddress = in.readString();
        this.tcpPort = in.readInt();
    }

    /**
     * Android's Parcel code looks up this static CREATOR by name, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator<GlassWifiConnectStateEvent> CREATOR = new Creator<GlassWifiConnectStateEvent>() {
        public GlassWifiConnectStateEvent createFromParcel(Parcel source) {
            return new GlassWifiConnectStateEvent(source);
        }

        public GlassWifiConnectStateEvent[] newArray(int size) {
            return new GlassWifiConnectStateEvent[size];
        }
    };
}
