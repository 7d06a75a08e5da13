package com.tencent.component.cache.pool;

import java.util.ArrayList;

public class BufferPool {

    private final ArrayList<Buffer2> mBuffers;
    private final int mPoolSize;
    private final int mBufferSize;

    public BufferPool(int poolSize, int bufSize) {
        mBuffers = new ArrayList<Buffer2>(poolSize);
        mPoolSize = poolSize;
        mBufferSize = bufSize;
    }

    public synchronized Buffer2 obtain() {
        int size = mBuffers.size();
        if (size > 0) {
            // Removing from the end avoids shifting; when empty, a new buffer is allocated instead
            // of waiting.
            return mBuffers.remove(size - 1);
        } else {
            return new Buffer2(mBufferSize);
        }
    }

    public synchronized void release(Buffer2 buffer2) {
        // Only buffers of mBufferSize are kept, at most poolSize of them; others are dropped.
        if (buffer2.data.length == mBufferSize && mBuffers.size() < mPoolSize) {
            buffer2.offset = 0;
            buffer2.length = 0;
            mBuffers.add(buffer2);
        }
    }

    public static class Buffer2 {
        public byte[] data;
        public int offset;
        public int length;

        private Buffer2(int size) {
            data = new byte[size];
        }
    }
}
