package com.tencent.component.network.utils;

import java.util.ArrayList;

/** A few byte buffers of one size, reused across downloads; a new one is made when all are out. */
public class BytesBufferPool {

    public static class BytesBuffer {
        public final byte[] data;

        BytesBuffer(int size) {
            data = new byte[size];
        }
    }

    private final int mPoolSize;
    private final int mBufferSize;
    private final ArrayList<BytesBuffer> mFree;

    public BytesBufferPool(int poolSize, int bufferSize) {
        mPoolSize = poolSize;
        mBufferSize = bufferSize;
        mFree = new ArrayList<BytesBuffer>(poolSize);
    }

    public synchronized BytesBuffer getBuffer() {
        int n = mFree.size();
        return n > 0 ? mFree.remove(n - 1) : new BytesBuffer(mBufferSize);
    }

    public synchronized void recycle(BytesBuffer buffer) {
        if (buffer != null && buffer.data.length == mBufferSize && mFree.size() < mPoolSize) {
            mFree.add(buffer);
        }
    }
}
