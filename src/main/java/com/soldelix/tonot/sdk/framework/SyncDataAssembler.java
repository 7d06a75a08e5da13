/*
 * Joins the byte payloads of successive SyncData objects into one fixed-size buffer. It then
 * returns the first object with the joined bytes set on it, and isFull reports when exactly
 * capacity bytes have been written.
 */
package com.soldelix.tonot.sdk.framework;

/**
 * 大数据包的组装类。
 */
public class SyncDataAssembler {

    /**
     * 数据缓存。
     */
    private final byte[] buffer;

    /**
     * 数据容积。
     */
    private final int capacity;

    /**
     * 保存的基础数据，从传递中的第一个数据中获得。
     */
    private final SyncData data;

    /**
     * 当前数据写入的偏移量。
     */
    private int offset = 0;

    /**
     * The base data's own bytes are appended first. If they are larger than capacity, that append
     * fails and offset stays 0.
     */
    public SyncDataAssembler(int capacity, SyncData baseData) {
        this.capacity = capacity;
        this.data = baseData;

        buffer = new byte[capacity];
        append(baseData);
    }

    /**
     * 附加传递中的第n个数据。
     *
     * @param dynamicData 传递中的第n个数据。
     * @return 是否附加成功。
     */
    public boolean append(SyncData dynamicData) {
        boolean isSuccess = false;

        byte[] subBytes = dynamicData.toBytes();
        // A chunk that would overflow is rejected whole, leaving buffer and offset unchanged. For
        // example, with capacity 2500 and offset 1992, a 996-byte chunk fails but a 508-byte chunk
        // fits and makes isFull true.
        if (offset + subBytes.length <= capacity) {
            System.arraycopy(subBytes, 0, buffer, offset, subBytes.length);
            offset += subBytes.length;
            isSuccess = true;
        }

        return isSuccess;
    }

    /**
     * 数据是否传输完毕。
     *
     * @return 数据是否传输完毕。
     */
    public boolean isFull() {
        return (offset == capacity);
    }

    /**
     * 得到组装后的数据。
     *
     * @return 组装后的数据。
     */
    public SyncData toSyncData() {
        // The whole buffer is set even if it is not full; any unwritten tail is still zero from
        // array creation.
        data.setBytes(buffer);
        return data;
    }
}
