/*
 * Carries a set of status fields (link flag, error code, battery level, screen flag, uptime and
 * two time values) across an Android Parcel. writeToParcel and the private Parcel constructor must
 * list the fields in the same order. That order is screenOn, batteryLevel, uptime, lastUpdateTime,
 * errorCode, connected, timestamp, which is not the declaration order.
 */
package com.soldelix.tonot.sdk.event;

import android.os.Parcel;
import android.os.Parcelable;

public class GlassSystemStatusEvent implements Parcelable {
    public boolean connected;
    public int errorCode;
    public int batteryLevel;
    public boolean screenOn;
    public long uptime;
    public long lastUpdateTime;
    public long timestamp;


    public GlassSystemStatusEvent() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans are written as one byte, 1 or 0, and the reader treats any nonzero byte as
        // true.
        dest.writeByte((byte) (this.screenOn ? 1 : 0));
        dest.writeInt(this.batteryLevel);
        dest.writeLong(this.uptime);
        dest.writeLong(this.lastUpdateTime);
        dest.writeInt(this.errorCode);
        dest.writeByte((byte) (this.connected ? 1 : 0));
        dest.writeLong(this.timestamp);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Changing one side alone shifts every later
     * value, so an int would be read from bytes written for a long.
     */
    private GlassSystemStatusEvent(Parcel in) {
        this.screenOn = in.readByte() != 0;
        this.batteryLevel = in.readInt();
        this.uptime = in.readLong();
        this.lastUpdateTime = in.readLong();
        this.errorCode = in.readInt();
        this.connected = in.readByte() != 0;
        this.timestamp = in.readLong();
    }
    /**
     * Android's Parcel code looks up this static CREATOR to rebuild instances, and newArray serves
     * typed array unparceling.
     */
    public static final Creator<GlassSystemStatusEvent> CREATOR = new Creator<GlassSystemStatusEvent>() {
        public GlassSystemStatusEvent createFromParcel(Parcel source) {
            return new GlassSystemStatusEvent(source);
        }

        public GlassSystemStatusEvent[] newArray(int size) {
            return new GlassSystemStatusEvent[size];
        }
    };
}
