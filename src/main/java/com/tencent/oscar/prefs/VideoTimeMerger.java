/*
 * Merges overlapping or touching time ranges into separate ones. It sorts a copy of the list using
 * WeishiVideoTime's own ordering, so the caller's list is left unchanged. It then sweeps the copy,
 * extending the current range while the next start is no later than its end and emitting the range
 * otherwise. A null or empty input gives an empty list.
 */
package com.tencent.oscar.prefs;

import com.tencent.oscar.model.WeishiVideoTime;

import java.util.ArrayList;
import java.util.Collections;

public final class VideoTimeMerger {
    /**
     * 对象交叉合并
     *
     * @param arrayList 源对象集合
     * @return 合并后的对象集合
     */
	public static ArrayList<WeishiVideoTime> mergeTimeRanges(ArrayList<WeishiVideoTime> arrayList) {
		ArrayList<WeishiVideoTime> newArrayList = new ArrayList<>();
		//空判断
		if (arrayList == null || arrayList.isEmpty()) {
			return newArrayList;
		}
		//副本
		ArrayList<WeishiVideoTime> copyArrayList = new ArrayList<>();
		copyArrayList.addAll(arrayList);
		//排序
		Collections.sort(copyArrayList);
		// 最左边起点，最右边终点
		int begin = 0;
		int last = 0;
		if (!copyArrayList.isEmpty()){
			begin = copyArrayList.get(0).startTime;
			last = copyArrayList.get(0).endTime;
		}
		//只有一个元素
		if (copyArrayList.size() == 1) {
			newArrayList.add(new WeishiVideoTime(begin, last));
			return newArrayList;
		}
		//遍历比较交叉元素
		for(int i = 1;i < copyArrayList.size();i++){
			// A range with the same start as the current one only extends the end, keeping the
			// larger of the two ends.
			if (begin == copyArrayList.get(i).startTime) {
				last = Math.max(last, copyArrayList.get(i).endTime);
				continue;
			}
			// Taking ranges in the order [0,5], [3,8], [10,12], the result is [0,8], [10,12]; a
			// range that starts exactly at the current end, such as [8,9], is joined too.
			if (last >= copyArrayList.get(i).startTime) {
				last = Math.max(last, copyArrayList.get(i).endTime);
			} else {
				newArrayList.add(new WeishiVideoTime(begin, last));
				begin = copyArrayList.get(i).startTime;
				last = copyArrayList.get(i).endTime;
			}
		}
		// The last open range is never emitted inside the loop, so it is added here.
		newArrayList.add(new WeishiVideoTime(begin, last));
		return newArrayList;
	}
}
