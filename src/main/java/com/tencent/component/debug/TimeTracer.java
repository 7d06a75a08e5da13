/*
 * Times a span of work and logs it: begin stamps the uptime clock and a message into a TimeRecord,
 * and end stamps the end time on that record and logs message, begin, end and their difference.
 * Records can also be sent through a Parcel.
 */
package com.tencent.component.debug;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import com.tencent.component.utils.LogUtil;

public final class TimeTracer extends Tracer {

    private TimeTracer() {

    }

    private static final String TAG = "TimeTracer";

    /**
     * Uptime milliseconds stop counting during deep sleep, so costs reflect only time the device
     * was awake.
     */
    private static long now() {
        return SystemClock.uptimeMillis();
    }

    public static TimeRecord begin(String msg) {
        TimeRecord record = new TimeRecord(now(), msg);
        return record;
    }

    /**
     * A null record is ignored. Calling end again overwrites endTime, so cost runs to the latest
     * call; begin at 1000 and end at 1250 logs cost:250.
     */
    public static void end(TimeRecord record) {
        if (record != null) {
            record.endTime = now();
            LogUtil.d(TAG,
                    record.msg + "(begin:" + record.beginTime + " end:" + record.endTime + " cost:" + (record.endTime - record.beginTime) + ")");
        }
    }

    public static class TimeRecord implements Parcelable {

        TimeRecord(long beginTime, String msg) {
            this.beginTime = beginTime;
            this.msg = msg;
        }

        long beginTime;
        long endTime;
        String msg;

        public String getMessage() {
            return msg;
        }

        /**
         * Returns this so calls can be chained.
         */
        public TimeRecord setMessage(String msg) {
            this.msg = msg;
            return this;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; changing one order without
         * the other corrupts records.
         */
        private TimeRecord(Parcel in) {
            beginTime = in.readLong();
            endTime = in.readLong();
            msg = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(beginTime);
            dest.writeLong(endTime);
            dest.writeString(msg);
        }

        public static final Parcelable.Creator<TimeRecord> CREATOR = new Parcelable.Creator<TimeRecord>() {
            public TimeRecord createFromParcel(Parcel in) {
                return new TimeRecord(in);
            }

            public TimeRecord[] newArray(int size) {
                return new TimeRecord[size];
            }
        };
    }
}
