/*
 * Delays text-change notifications so that a burst of edits produces one callback. Each
 * afterTextChanged cancels the queued NotifyRunnable and posts a new one delayMillis later on a
 * Handler tied to the constructing thread's looper. Only the last runnable survives to reach the
 * listener. markForceNotify sets a flag that the next delivered notification passes on and then
 * clears.
 */
package com.tencent.MicroVisionDemo.music;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.ttpic.qzcamera.camerasdk.utils.LogUtils;

public class DebouncedTextWatcher implements TextWatcher {
    private static final String TAG = DebouncedTextWatcher.class.getSimpleName();
    /**
     * Runnable currently queued on the handler. It is replaced on every edit so that
     * removeCallbacks can cancel it.
     */
    NotifyRunnable pendingNotify;
    private long delayMillis;
    private Handler handler;
    /**
     * Set by markForceNotify. It is handed to the next notification and reset only after a
     * listener actually received it.
     */
    private boolean forceNotify;
    private TextChangeListener listener;
    private long lastChangeTime;

    public DebouncedTextWatcher(DebouncedTextWatcher.TextChangeListener listener) {
        // Uses the default delay: for example, edits 100 ms apart are merged, and the callback
        // fires 300 ms after the last one.
        this(listener, 300L);
    }

    public DebouncedTextWatcher(DebouncedTextWatcher.TextChangeListener listener, long delayMillis) {
        this.lastChangeTime = 0L;
        this.forceNotify = false;
        this.listener = listener;
        this.delayMillis = delayMillis;
        // Handler() binds to the calling thread's looper, so the constructor must run on a thread
        // that has one, and notifications run on that thread.
        this.handler = new Handler();
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        synchronized (this) {
            // Cancelling first makes an edit inside the delay window restart the timer instead of
            // adding a second notification.
            handler.removeCallbacks(pendingNotify);
            LogUtils.i(TAG, " enqueue notification: " + s);
            // The Editable reference itself is stored, so the listener sees the buffer's contents
            // as they are when the runnable fires.
            this.pendingNotify = new DebouncedTextWatcher.NotifyRunnable(s);
            handler.postDelayed(this.pendingNotify, this.delayMillis);
        }
    }

    public void markForceNotify() {
        this.forceNotify = true;
    }

    public interface TextChangeListener {
        void onTextChanged(CharSequence text, boolean force);
    }

    private class NotifyRunnable implements Runnable {
        private CharSequence text;

        public NotifyRunnable(CharSequence text) {
            this.text = text;
        }

        public void run() {
            if (listener != null) {
                LogUtils.i(TAG, " do notification: " + text);
                listener.onTextChanged(text, forceNotify);
                // The flag is cleared only inside the listener check, so with no listener a forced
                // request stays pending.
                forceNotify = false;
            }
        }
    }
}
