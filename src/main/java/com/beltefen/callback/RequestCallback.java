/*
 * Delivers request lifecycle events (start, result, error, progress, speed and completion) to
 * overridable hooks, either directly on the calling thread or by posting messages to a handler
 * bound to the main looper. Each dispatch method checks the stopped flag, then either calls the
 * hook or wraps its arguments in a Message tagged with one of the event codes, and then forwards
 * the same event to the next callback in the chain. The handler unpacks each message by its code
 * and calls the matching hook. Result and error dispatch first sleep for delayMillis when it is
 * positive.
 */
package com.beltefen.callback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.beltefen.error.RequestException;
import com.beltefen.request.Request;
import com.beltefen.response.Response;

public abstract class RequestCallback {

    private final static String TAG = RequestCallback.class.getSimpleName();
    /**
     * Non-null only while async is true, because setAsync creates or clears it together with the
     * flag.
     */
    private CallbackHandler handler;
    private boolean async = true;
    /**
     * Checked both when an event is dispatched and again when the handler delivers a queued
     * message.
     */
    private boolean stopped = false;
    /**
     * Each dispatch method forwards its event here after handling it, so a chain receives every
     * event in order from head to tail.
     */
    private RequestCallback nextCallback;
    /**
     * When positive, result and error dispatch sleep this many milliseconds on the calling thread
     * before delivering.
     */
    private long delayMillis;

    public RequestCallback(boolean async) {
        setAsync(async);
    }

    public RequestCallback() {
        this(true);
    }

    /**
     * Each call with true builds a fresh handler; messages already queued on a replaced one still
     * reach this instance's hooks, since the handler is an inner class of this object.
     */
    public final RequestCallback setAsync(boolean isAsync) {
        async = isAsync;
        if (isAsync) {
            handler = new CallbackHandler(Looper.getMainLooper());
        } else {
            handler = null;
        }
        return this;
    }

    public final void dispatchStart(Request request) {
        if (stopped) return;

        // Async hooks run later on the main thread; sync hooks run on the caller's thread before
        // this method returns.
        if (async) {
            Message msg = handler.obtainMessage(START);
            msg.obj = request;
            handler.sendMessage(msg);
        } else {
            onStart(request);
        }

        if (nextCallback != null) {
            nextCallback.dispatchStart(request);
        }
    }

    public final void dispatchResult(String result, Response response) {
        // The sleep comes before the stopped check, so a callback stopped during the delay
        // delivers nothing.
        waitDelay();
        if (stopped) return;

        if (async) {
            Message msg = handler.obtainMessage(RESULT);
            // Packed in the order the handler casts back: index 0 is the result, index 1 the
            // response.
            msg.obj = new Object[] { result, response };
            handler.sendMessage(msg);
        } else {
            onResult(result, response);
        }

        if (nextCallback != null) {
            nextCallback.dispatchResult(result, response);
        }
    }

    public final void dispatchError(RequestException e, Response response) {
        waitDelay();
        if (stopped) return;

        if (async) {
            Message msg = handler.obtainMessage(ERROR);
            msg.obj = new Object[] { e, response };
            handler.sendMessage(msg);
        } else {
            onError(e, response);
        }

        if (nextCallback != null) {
            nextCallback.dispatchError(e, response);
        }
    }

    public final void dispatchProgress(Request request, int current, int total) {
        if (stopped) return;
        if (async) {
            Message msg = handler.obtainMessage(PROGRESS);
            // The ints are boxed to Integer here and unboxed by the handler's casts.
            msg.obj = new Object[] { request, current, total };
            handler.sendMessage(msg);
        } else {
            onProgress(request, current, total);
        }

        if (nextCallback != null) {
            nextCallback.dispatchProgress(request, current, total);
        }
    }

    public final void dispatchSpeed(Request request, int current, int total) {
        if (stopped) return;
        if (async) {
            Message msg = handler.obtainMessage(SPEED);
            msg.obj = new Object[] { request, current, total };
            handler.sendMessage(msg);
        } else {
            onSpeed(request, current, total);
        }

        if (nextCallback != null) {
            nextCallback.dispatchSpeed(request, current, total);
        }
    }

    public final void dispatchComplete(Response response) {
        if (stopped) return;
        if (async) {
            Message msg = handler.obtainMessage(COMPLETE);
            msg.obj = response;
            handler.sendMessage(msg);
        } else {
            onComplete(response);
        }

        if (nextCallback != null) {
            nextCallback.dispatchComplete(response);
        }
    }

    /**
     * Returns true only when a positive delay was slept in full; an interrupt ends the wait early
     * and is printed.
     */
    private boolean waitDelay() {
        if (delayMillis > 0) {
            try {
                Thread.sleep(delayMillis);
                return true;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Hooks do nothing by default, so subclasses override only the events they need.
     */
    public void onStart(Request request) {

    }

    public void onResult(String result, Response response) {

    }

    public void onError(RequestException e, Response response) {

    }

    public void onProgress(Request request, int current, int total) {

    }

    public void onSpeed(Request request, int current, int total) {

    }

    public void onComplete(Response complete) {

    }

    /**
     * Affects events dispatched afterwards and messages still waiting in the handler's queue.
     */
    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    private class CallbackHandler extends Handler {
        private CallbackHandler(Looper looper) {
            super(looper);
        }

        @Override public void handleMessage(Message msg) {
            // Drops events that were queued before the callback was stopped.
            if (stopped) return;
            Object[] objects;
            switch (msg.what) {
                case START:
                    onStart((Request) msg.obj);
                    break;
                case RESULT:
                    objects = (Object[]) msg.obj;
                    onResult((String) objects[0], (Response) objects[1]);
                    break;
                case ERROR:
                    objects = (Object[]) msg.obj;
                    onError((RequestException) objects[0], (Response) objects[1]);
                    break;
                case PROGRESS:
                    objects = (Object[]) msg.obj;
                    onProgress((Request) objects[0], (Integer) objects[1], (Integer) objects[2]);
                    break;
                case SPEED:
                    objects = (Object[]) msg.obj;
                    onSpeed((Request) objects[0], (Integer) objects[1], (Integer) objects[2]);
                    break;
                case COMPLETE:
                    onComplete((Response) msg.obj);
                    break;
            }
        }
    }

    /**
     * Message codes; each must match between the dispatch method that sends it and the case that
     * reads it, and any unmatched code is ignored.
     */
    static final int START = 1;
    static final int RESULT = 2;
    static final int ERROR = 3;
    static final int PROGRESS = 4;
    static final int SPEED = 5;
    static final int COMPLETE = 6;
}
