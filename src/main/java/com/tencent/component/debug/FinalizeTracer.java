/*
 * Hooks the runtime's finalizer daemon by reflection so that each object it takes off its
 * reference queue is first shown to registered monitors. install swaps the daemon's queue field
 * for an AbandonedQueue that wraps the original queue, and uninstall writes the original back.
 * Monitors are staged in mTmpMonitors from any thread and merged into mMonitors on the thread that
 * drains the queue, when the next object is dequeued.
 */
package com.tencent.component.debug;

import android.content.Context;

import com.tencent.component.utils.LogUtil;
import com.tencent.component.utils.ParamLazy;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class FinalizeTracer extends BaseTracer {
	private static final String TAG = "FinalizeTracer";
	/**
	 * Sentinel staged by removeMonitor; onNewFinalizingObject matches it by identity and drops the
	 * monitor, so its test is never called there.
	 */
	private static final Tracer.Predicate<Object> DELETE = new Tracer.Predicate<Object>() {
		@Override
		public boolean test(Object object) {
			return false;
		}
	};
	private static final ParamLazy<FinalizeTracer, Context> sInstance = new ParamLazy<FinalizeTracer, Context>() {
		@Override
		protected FinalizeTracer create(Context context) {
			return new FinalizeTracer(context);
		}
	};
	/**
	 * Checked once without the lock and once with it, so later install calls skip locking after
	 * injection has succeeded.
	 */
	private volatile boolean mInstalled;
	private volatile Object mFinalizerDaemon;
	private volatile Field mDaemonQueueField;
	private volatile ReferenceQueue<Object> mOrigQueue;
	private volatile ReferenceQueue<Object> mInjectQueue;
	/**
	 * Live monitor map, read and written only inside onNewFinalizingObject; a null predicate means
	 * every object is passed to that monitor.
	 */
	private final HashMap<Tracer.Monitor<Object>, Tracer.Predicate<Object>> mMonitors = new HashMap<Tracer.Monitor<Object>, Tracer.Predicate<Object>>();
	/**
	 * Pending changes keyed by monitor, so a later put replaces an earlier one: an add followed by
	 * a remove before the next object leaves only DELETE.
	 */
	private final HashMap<Tracer.Monitor<Object>, Tracer.Predicate<Object>> mTmpMonitors = new HashMap<Tracer.Monitor<Object>, Tracer.Predicate<Object>>();

	private FinalizeTracer(Context context) {
		super(context, TAG, null);
	}

	public boolean install() {
		if (!mInstalled) {
			synchronized (this) {
				if (!mInstalled) {
					mInstalled = injectFinalizerDaemonLocked();
				}
			}
		}
		return mInstalled;
	}

	public void uninstall() {
		if (mInstalled) {
			synchronized (this) {
				if (mInstalled) {
					// Stays marked installed if restoring fails, for example when no original
					// queue was ever captured.
					mInstalled = !restoreFinalizerDaemonLocked();
				}
			}
		}
	}

	public void addMonitor(Tracer.Monitor<Object> monitor, Tracer.Predicate<Object> predicate) {
		if (monitor == null) {
			throw new IllegalArgumentException("Monitor can NOT be null.");
		}

		synchronized (mTmpMonitors) {
			mTmpMonitors.put(monitor, predicate);
		}
	}

	public void removeMonitor(Tracer.Monitor<Object> monitor) {
		if (monitor == null) {
			throw new IllegalArgumentException("Monitor can NOT be null.");
		}

		synchronized (mTmpMonitors) {
			mTmpMonitors.put(monitor, DELETE);
		}
	}

	@SuppressWarnings("unchecked")
	private boolean injectFinalizerDaemonLocked() {
		// Reflection lookups are cached in fields, so a failed attempt can be retried and a later
		// reinstall reuses what was already found.
		if (mFinalizerDaemon == null || mDaemonQueueField == null) {
			ClassLoader cl = getContext().getClassLoader();
			try {
				Class<?> cls = cl.loadClass("java.lang.Daemons$FinalizerDaemon");
				if (mFinalizerDaemon == null) {
					Field instanceField = cls.getDeclaredField("INSTANCE");
					instanceField.setAccessible(true);
					mFinalizerDaemon = instanceField.get(null);
				}

				if (mDaemonQueueField == null) {
					mDaemonQueueField = cls.getDeclaredField("queue");
					mDaemonQueueField.setAccessible(true);
				}
			} catch (Throwable t) {
				LogUtil.w(TAG, "fail to find FinalizerDaemon.", t);
			}
		}

		if (mFinalizerDaemon != null && mDaemonQueueField != null) {
			try {
				// Captured once and reused, so a restore always writes back the queue that was
				// read at the first injection.
				if (mOrigQueue == null) {
					mOrigQueue = (ReferenceQueue<Object>) mDaemonQueueField.get(mFinalizerDaemon);
				}
				if (mInjectQueue == null) {
					mInjectQueue = new AbandonedQueue<Object>(mOrigQueue);
				}

				mDaemonQueueField.set(mFinalizerDaemon, mInjectQueue);
				return true;
			} catch (Throwable t) {
				LogUtil.w(TAG, "fail to inject FinalizerDaemon.");
			}
		}

		return false;

	}

	private boolean restoreFinalizerDaemonLocked() {
		if (mFinalizerDaemon != null && mDaemonQueueField != null && mOrigQueue != null) {
			try {
				mDaemonQueueField.set(mFinalizerDaemon, mOrigQueue);
				return true;
			} catch (Throwable t) {
				LogUtil.w(TAG, "fail to restore FinalizerDaemon.", t);
			}
		}

		return false;
	}

	private void onNewFinalizingObject(Object object) {
		// The merge runs under the staging lock and then clears it, so each staged change is
		// applied exactly once.
		if (!mTmpMonitors.isEmpty()) {
			synchronized (mTmpMonitors) {
				for (Map.Entry<Tracer.Monitor<Object>, Tracer.Predicate<Object>> entry : mTmpMonitors.entrySet()) {
					if (entry.getValue() == DELETE) {
						mMonitors.remove(entry.getKey());
					} else {
						mMonitors.put(entry.getKey(), entry.getValue());
					}
				}

				mTmpMonitors.clear();
			}
		}

		if (!mMonitors.isEmpty()) {
			for (Map.Entry<Tracer.Monitor<Object>, Tracer.Predicate<Object>> entry : mMonitors.entrySet()) {
				Tracer.Predicate<Object> predicate = entry.getValue();
				// Monitors run on the thread draining the queue, before the reference is handed
				// back to it.
				if (predicate == null || predicate.test(object)) {
					entry.getKey().onMonitor(object);
				}
			}
		}
	}

	public static FinalizeTracer getInstance(Context context) {
		return sInstance.get(context);
	}

	final class AbandonedQueue<T> extends ReferenceQueue<T> {
		final ReferenceQueue<T> mQueue;

		AbandonedQueue(ReferenceQueue<T> queue) {
			mQueue = queue;
		}

		@Override
		public synchronized Reference<? extends T> poll() {
			return mQueue.poll();
		}

		@Override
		public Reference<? extends T> remove() throws InterruptedException {
			// A zero timeout waits until a reference arrives, as with ReferenceQueue.
			return remove(0);
		}

		@Override
		public synchronized Reference<? extends T> remove(long timeout) throws InterruptedException {
			Reference<? extends T> ref = mQueue.remove(timeout);
			// a timed remove returns null when nothing was enqueued
			T object = ref != null ? ref.get() : null;
			// Only a non-null referent is reported; the reference itself is returned unchanged, so
			// the caller still receives every reference from the original queue.
			if (object != null) {
				onNewFinalizingObject(object);
			}

			return ref;
		}

	}
}
