/*
 * Turns a list of trimmed video clips, treated as one joined timeline, into small thumbnail frames
 * fetched on one background thread. Each frame index maps to a millisecond between mFetchStart and
 * mFetchEnd. A task keyed by that start time is queued in a priority queue and recorded in
 * mRequestingFrames. FrameFetchRunnable takes tasks, finds the clip holding the task's midpoint
 * through the cumulative ends in mDuration, grabs and scales a frame, and hands it to the
 * WeishiFrameAdapter, which reports to the listener passed to init. init must run first, since it
 * builds the queue, map, adapter and worker; release stops the worker and drops pending work.
 */
package com.tencent.oscar.widget.MultiTimeBarProcess;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.tencent.oscar.base.utils.Logger;
import com.tencent.oscar.module.selector.TinLocalImageInfo;
import com.tencent.oscar.widget.TimeBarProcess.TimeBarScrollProcessor;
import com.tencent.oscar.widget.TimeBarProcess.WeishiFrameAdapter;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;

public class MultiWeishiVideoFramesFetcher implements MultiOnWeishiFetchFrameListener {

    protected static final String TAG = "MultiWeishiVideoFramesFetcher";
    private volatile int mStatus = 1;
    /**
     * Orders queued tasks: new requests take increasing values and re-requested ones take negated
     * values, so lower keys run first; reset to 0 by release and setFrameStartAndEnd.
     */
    private static long mCount = 0;
    /**
     * Scaling picks the larger of the two ratios, so the shorter edge ends at this size: 1920x1080
     * gives max(100/1080, 100/1920) ≈ 0.0926, about 178x100.
     */
    private static final int FRAME_LONG_EDGE = 100;
    private MediaMetadataRetriever mRetriever;
    /**
     * Milliseconds of the timeline covered by one frame index; set by init and recomputed by the
     * range form of fetchFrameByIndex.
     */
    private float mMilliPerSec = 1000f;
    private int mVideoDuration;
    private ArrayList<TinLocalImageInfo> mVideoPath = null;
    /**
     * Entry i is the end of clip i on the joined timeline, in milliseconds, built in init.
     */
    private ArrayList<Long> mDuration = new ArrayList<>();
    private float mFrameWidth;
    private float mFrameHeight;
    private WeishiFrameAdapter mAdapter;
    private ExecutorService mExecutor;

    private BlockingQueue<FrameFetchTask> mFramesFetchingQueue;
    /**
     * Pending tasks by start time, used to avoid queuing the same time twice and to find a queued
     * task to move forward.
     */
    private ConcurrentHashMap<Integer, FrameFetchTask> mRequestingFrames;

    /**
     * Path currently loaded in the retriever, so setDataSource runs only when the needed clip
     * changes.
     */
    private String mCurrentSource;
    private volatile boolean mIsDestroyed = false;
    private long mFetchStart = 0;
    private long mFetchEnd = 0;
    private static MultiWeishiVideoFramesFetcher mFramesFetcher = null;

    /**
     * Creates the shared instance on the first call; later calls return that same object.
     */
    public static MultiWeishiVideoFramesFetcher get() {
        if(mFramesFetcher == null) {
            mFramesFetcher = new MultiWeishiVideoFramesFetcher();
        }
        return mFramesFetcher;
    }

    @Override
    public int init(ArrayList<TinLocalImageInfo> path, float milliSecPerFrame, int duration, float width, float height, WeishiFrameAdapter.DataSetChangeListener changeListener) {
        Logger.d(TAG, "init");
        if (mAdapter != null) {
            mAdapter.destroy();
        }
        this.mMilliPerSec = milliSecPerFrame;
        this.mVideoDuration = duration;
        this.mVideoPath = path;
        this.mFrameWidth = width;
        this.mFrameHeight = height;

        mAdapter = new WeishiFrameAdapter();
        mAdapter.addObserver(changeListener);

        mFramesFetchingQueue = new PriorityBlockingQueue<>();
        mRequestingFrames = new ConcurrentHashMap<>();
        mIsDestroyed = false;

        mExecutor = Executors.newSingleThreadExecutor();
        // The worker blocks in take() until the first task is offered.
        mExecutor.submit(new FrameFetchRunnable());
        mDuration.clear();
        long cumulativeDuration = 0;
        for(TinLocalImageInfo item: mVideoPath)
        {
            // Each clip adds its trim end, or its full duration when the trim end is not positive,
            // minus its trim start: an untrimmed 5000 ms clip and a clip trimmed to 1000–4000 give
            // entries 5000 and 8000.
            cumulativeDuration+=(item.mTrimEnd>0?item.mTrimEnd:item.mDuration)-item.mTrimStart;
            mDuration.add(cumulativeDuration);
        }
        // The fetch window covers the whole given duration; this also clears requests and resets
        // the counter.
        setFrameStartAndEnd(0, mVideoDuration);
        return 0;
    }

    /**
     * One pending request for the frame range [startTime, endTime) in ms. Building one also
     * registers it in mRequestingFrames under startTime.
     */
    class FrameFetchTask implements Comparable<FrameFetchTask> {
        public long requestTime;
        public int startTime;
        public int endTime;
        public int index;

        public FrameFetchTask(long requestTime, int startTime, int endTime, int index) {
            this.requestTime = requestTime;
            this.startTime = startTime;
            // The range is capped at the video duration.
            this.endTime = Math.min(endTime, mVideoDuration);
            this.index = index;
            mRequestingFrames.put(startTime, this);
        }

        @Override
        public int compareTo(FrameFetchTask o) {
            // Works out to requestTime minus the other's requestTime, so the smaller key is taken
            // first: keys 3 and 5 run 3 first, and a moved-forward task keyed -7 runs before both.
            return -(int) (o.requestTime - requestTime);
        }
    }

    @Override
    public void release() {
        mStatus = 1;
        mIsDestroyed = true;
        if (mFramesFetchingQueue != null) {
            mFramesFetchingQueue.clear();
        }
        if (mRequestingFrames != null) {
            mRequestingFrames.clear();
        }
        mExecutor.shutdownNow();
        mVideoPath = null;
        mCount = 0;
    }

    @Override
    public boolean isInited() {
        // Always returns true, so the guards that call it depend only on their other conditions.
        return true;
    }

    /**
     * Only queues work and always returns null; the bitmap arrives later through the adapter.
     */
    private TimeBarScrollProcessor.Frame FetchFrameAtTime(int startTime, int index) {
        if (isInited()) {
            try {
                if (mRequestingFrames.containsKey(startTime)) {
                    FrameFetchTask task = mRequestingFrames.get(startTime);
                    // Re-inserted with a key below every queued task so the heap reorders it.
                    if (mFramesFetchingQueue != null && mFramesFetchingQueue.remove(task)) {
                        // Later moves get more negative keys (-5 then -6), so the most recently
                        // requested pending frame runs first.
                        task.requestTime = -(mCount++);
                        mFramesFetchingQueue.offer(task);
                    }
                } else {
                    // A new task spans one frame interval: start 2000 with 1000 ms per frame gives
                    // [2000, 3000).
                    FrameFetchTask task = new FrameFetchTask(mCount++, startTime, (int) (startTime + mMilliPerSec), index);
                    if (mFramesFetchingQueue != null) {
                        boolean ret = mFramesFetchingQueue.offer(task);
                        Logger.d(TAG, "offer task, ret=" + ret + "," + "start:" + task.startTime + ",end:" + task.endTime);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void fetchFrameByIndex(int start, int end) { //[start, end)
        if (isInited() && start >= 0 && end >= 0 && end != start) {
            mMilliPerSec = (mFetchEnd - mFetchStart) / (end - start);
            for (int i = start; i < end; i++) {
                fetchFrameByIndex(i);
            }
        }
    }

    @Override
    public TimeBarScrollProcessor.Frame fetchFrameByIndex(int index) {
        if (isInited() && index >= 0) {
            if (mAdapter.isExist(index)) {
                return mAdapter.getFrame(index);
            }
            return FetchFrameAtTime((int) (mFetchStart + index * mMilliPerSec), index);
        }
        return null;
    }

    class FrameFetchRunnable implements Runnable {


        @Override
        public void run() {
            try {
                while (!mIsDestroyed && mFramesFetchingQueue != null) {
                    FrameFetchTask task = null;
                    try {
                        task = mFramesFetchingQueue.take();
                        Logger.d(TAG, "fetch task, count=" + task.requestTime + ", startTime=" + task.startTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // An interrupt from shutdownNow lands here, and continue returns to the
                        // loop test, which sees mIsDestroyed.
                        continue;
                    }

                    // Checked again because release may have run while take() was blocked.
                    if (mIsDestroyed) {
                        Logger.d(TAG, "run: destroyed");
                        return;
                    }

                    if(mRetriever==null)
                        mRetriever = new MediaMetadataRetriever();
                    // Samples the middle of the range: [2000, 3000) gives 2500.
                    final long frameTime = (task.startTime + task.endTime) / 2;

                    Bitmap tmpBitmap = null;
                    // Picks the first clip whose cumulative end is past frameTime and subtracts
                    // the previous end. With ends 5000 and 8000, time 6500 falls in clip 1 at 1500
                    // ms, plus a trim start of 1000 gives 2500 ms, passed as 2,500,000 µs. A time
                    // past the last end finds no clip and leaves the bitmap null.
                    for(int i=0;i<mDuration.size();i++)
                    {
                        if(frameTime<mDuration.get(i)) {
                            long time = 0;
                            if (i != 0) {
                                time = frameTime - mDuration.get(i - 1);
                            }
                            else
                                time = frameTime;
                            if (!TextUtils.equals(mVideoPath.get(i).getPath(), mCurrentSource)) {
                                mRetriever.setDataSource(mVideoPath.get(i).getPath());
                                mCurrentSource = mVideoPath.get(i).getPath();
                            }
                            tmpBitmap = mRetriever.getFrameAtTime((time+ mVideoPath.get(i).mTrimStart) * 1000);
                            break;
                        }
                    }

                    // A failed frame is dropped from the map, so a later request for that time
                    // queues a new task.
                    if (tmpBitmap == null) {
                        Logger.e(TAG, "run: tmp bitmap is null");
                        mRequestingFrames.remove(task.startTime);
                        continue;
                    }
                    int originWidth = tmpBitmap.getWidth();
                    int originHeight = tmpBitmap.getHeight();
                    float scale = Math.max((float) FRAME_LONG_EDGE / originHeight, (float) FRAME_LONG_EDGE / originWidth);
                    Logger.d(TAG, String.format("run: FrameFetchRunnable %dx%d, scale: %f", originWidth, originHeight, scale));

                    Matrix matrix = new Matrix();
                    matrix.postScale(scale, scale);

                    Bitmap transBitmap = Bitmap.createBitmap(tmpBitmap, 0, 0, originWidth, originHeight, matrix, false);

                    if (!tmpBitmap.isRecycled()) {
                        tmpBitmap.recycle();
                    }
                    if (transBitmap == null) {
                        Logger.d(TAG, "run: frame bitmap is null");
                        mRequestingFrames.remove(task.startTime);
                        continue;
                    }
                    TimeBarScrollProcessor.Frame frame = new TimeBarScrollProcessor.Frame();
                    // Keeps a mutable RGB_565 copy and recycles the scaled bitmap.
                    frame.frameBitmap = transBitmap.copy(Bitmap.Config.RGB_565, true);
                    frame.index = task.index;
                    transBitmap.recycle();

                    mAdapter.addFrame(frame);
                    // Removed after the frame is stored, so later lookups find the frame in the
                    // adapter rather than queuing again.
                    mRequestingFrames.remove(task.startTime);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e(TAG, "Exception", e);
            } finally {
                Logger.d(TAG, "run: release");
                // Runs whenever the loop ends, so the next worker creates a new retriever. The
                // catch also covers the case where no task ever created one.
                mCurrentSource = null;
                // release() declares IOException on newer platforms.
                try {
                    mRetriever.release();
                } catch (Exception e) {
                    Logger.e(TAG, "release", e);
                }
                mRetriever = null;
            }
        }
    }

    @Override
    public void setFrameStartAndEnd(long start, long end) {
        mFetchStart = start;
        mFetchEnd = end;
        mRequestingFrames.clear();
        mCount = 0;
    }

    @Override
    public WeishiFrameAdapter getWeishiFrameAdapter() {
        return mAdapter;
    }
}
