/*
 * Recycles fixed-size byte buffers: obtain takes the most recently released buffer or allocates a
 * new one, and release keeps a buffer for reuse while the pool holds fewer than poolSize.
 */
package com.tencent.component.cache.pool;

import java.util.ArrayList;

public class BufferPool {

    private final ArrayList<Buffer> mBuffers;
    private final int mPoolSize;
    private final int mBufferSize;

    public BufferPool(int poolSize, int bufSize) {
        mBuffers = new ArrayList<Buffer>(poolSize);
        mPoolSize = poolSize;
        mBufferSize = bufSize;
    }

    public synchronized Buffer obtain() {
        int size = mBuffers.size();
        if (size > 0) {
            return mBuffers.remove(size - 1);
        } else {
            return new Buffer(mBufferSize);
        }
    }

    public synchronized void release(Buffer buffer) {
        // Buffers of another size, or arriving when the pool is full, are simply dropped; kept
        // ones are reset to empty.
        if (buffer.data.length == mBufferSize && mBuffers.size() < mPoolSize) {
            buffer.offset = 0;
            buffer.length = 0;
            mBuffers.add(buffer);
        }
    }

    public static class Buffer {
        public byte[] data;
        public int offset;
        public int length;

        private Buffer(int size) {
            data = new byte[size];
        }
    }
}
