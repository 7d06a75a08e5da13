/*
 * Runs a repeating tick on the given looper: start queues the first tick after delayMs, and each
 * tick calls the listener and then queues the next one after periodMs, until cancel removes the
 * pending tick.
 */
package com.soldelix.tonot.sdk.timer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A repeating timer on a looper: after start, the listener is told every period until cancel.
 */
public class TimerHandler extends Handler {
    public interface TimerListener {
        void removeStaleDevices();
    }

    private static final int MSG_TICK = 1;
    private final TimerListener listener;
    private long period;

    public TimerHandler(Looper looper, TimerListener listener) {
        super(looper);
        this.listener = listener;
    }

    public void start(long delayMs, long periodMs) {
        // Clearing any queued tick first keeps a restart from running two chains of ticks at once.
        cancel();
        period = periodMs;
        sendEmptyMessageDelayed(MSG_TICK, delayMs);
    }

    public void cancel() {
        removeMessages(MSG_TICK);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_TICK) {
            listener.removeStaleDevices();
            sendEmptyMessageDelayed(MSG_TICK, period);
        }
    }
}
