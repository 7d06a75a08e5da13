/*
 * Splits a list of media into time groups, then flags neighbouring groups that start on the same
 * calendar day. group() walks the list in its given order, and addToGroups() keeps appending to
 * the current group while an item's modification time stays within 86400000 ms of that group's
 * last item; otherwise it opens a new group. mergeAdjacentGroups() then sets the merged flag on
 * matching groups. The groups list and currentGroup are shared state that each group() call
 * rebuilds.
 */
package com.tencent.oscar.module.selector;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 按时间对媒体分组：与组内最后一项相隔不足一天的媒体归入同一组。
 */

public class ImageGrouper {

    private long clusterGapMs = 300000L;

    private long maxSpanMs = 3600000L;

    private ArrayList<TinLocalImageInfo> items;

    private int mClusterMinSize = 2;

    private ArrayList<ImageGroup> groups;

    private ImageGroup currentGroup;

    public ImageGrouper(int clusterGapMs, int maxSpanMs, int clusterMinSize) {
        this.clusterGapMs = clusterGapMs * 1000;
        this.maxSpanMs = maxSpanMs * 1000;
        this.mClusterMinSize = clusterMinSize;
    }

    /**
     * The absolute value makes the result independent of which item is older.
     */
    private static long timeDiff(TinLocalImageInfo info, TinLocalImageInfo info2) {
        return Math.abs(info.getDate() - info2.getDate());
    }

    public void group(ArrayList<TinLocalImageInfo> items) {
        // A null list returns at once and leaves the previous items and groups untouched.
        if (items == null) {
            return;
        }

        this.items = items;

        currentGroup = new ImageGroup();

        if (groups == null) {
            groups = new ArrayList<>();
        } else {
            groups.clear();
        }

        int len = items.size();
        for (int i = 0; i < len; i++) {
            TinLocalImageInfo info = items.get(i);
            addToGroups(info);
        }

        mergeAdjacentGroups();
    }

    public ArrayList<TinLocalImageInfo> getItems() {
        return items;
    }

    /**
     * 将媒体加入分组
     *
     * @param item 媒体数据
     */
    private void addToGroups(TinLocalImageInfo item) {
        if (item == null) {
            return;
        }

        // The first item of a fresh group also registers that group in groups, so getLast() in the
        // other branch is never null.
        if (currentGroup.size() == 0) {
            currentGroup.add(item);
            groups.add(currentGroup);
        } else {

            // 相隔不足一天
            boolean isCloseTo = timeDiff(currentGroup.getLast(), item) < 86400000L;
            if (!isCloseTo) {
                currentGroup = new ImageGroup();
                groups.add(currentGroup);
            }

            currentGroup.add(item);
        }
    }

    /**
     * 在同一天
     *
     * @param current 本次格式化时间
     * @param target  比较格式化时间
     * @return 若在同一天，返回true；否则，false
     */
    public static boolean isSameDay(long current, long target) {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(current);

        Calendar timenow = Calendar.getInstance();
        timenow.setTimeInMillis(target);
        return now.get(Calendar.YEAR) == timenow.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == timenow.get(Calendar.DAY_OF_YEAR);
    }

    public void mergeAdjacentGroups() {
        ImageGroup lastOne = null;
        // lastOne stays on the first group of a same-day run, so later groups are compared with it
        // rather than with their direct neighbour; an invalid group ends the run. Requires group()
        // to have run, since groups is null before that.
        for (ImageGroup item : groups) {
            if (!isValidGroup(item)) {
                lastOne = null;
                continue;
            }

            if (lastOne != null
                    && isSameDay(lastOne.getItems().get(0).getDate(), item.getItems().get(0).getDate())) {
                lastOne.setMerged(true);
                item.setMerged(true);
            } else {
                lastOne = item;
            }

        }
    }

    /**
     * A group counts only if it is non-empty and its first and last items fall on the same
     * calendar day; a single item always counts.
     */
    private boolean isValidGroup(ImageGroup item) {
        if (item == null || item.size() == 0) {
            return false;
        }

        if (item.size() == 1) {
            return true;
        }

        ArrayList<TinLocalImageInfo> tinLocalImageInfos = item.getItems();

        return isSameDay(tinLocalImageInfos.get(0).getDate(), item.getItems().get(tinLocalImageInfos.size() - 1).getDate());

    }

    public ArrayList<ImageGroup> getGroups() {
        return groups;
    }
}
