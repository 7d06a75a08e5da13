/*
 * Holds one time group of media items in insertion order, with a merged flag and a grid row count
 * derived from a column count.
 */
package com.tencent.oscar.module.selector;

import java.util.ArrayList;

public class ImageGroup {

    private int rowCount;

    /**
     * 集合
     */
    private ArrayList<TinLocalImageInfo> mItems = new ArrayList<>();

    /**
     * 是否融合
     */
    private boolean merged;

    public void setMerged(boolean b) {
        merged = b;
    }

    public void add(TinLocalImageInfo item) {
        mItems.add(item);
    }

    public int size() {
        return mItems.size();
    }

    public int getRowCount() {
        return rowCount;
    }

    /**
     * 根据列数计算行数
     *
     * @param numColumns 列数
     */
    public void setColumnCount(int numColumns) {
        // Ceiling division that runs only when called and is not refreshed by add: 7 items in 3
        // columns give (7 + 2) / 3 = 3 rows, and zero columns throws ArithmeticException.
        rowCount = (mItems.size() + numColumns - 1) / numColumns;
    }

    public TinLocalImageInfo getLast() {
        int size = mItems.size();
        return size == 0 ? null : mItems.get(size - 1);
    }

    public ArrayList<TinLocalImageInfo> getItems() {
        return mItems;
    }
}
