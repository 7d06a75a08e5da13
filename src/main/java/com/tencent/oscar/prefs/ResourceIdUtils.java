/*
 * Turns a typed-array resource into an int array of the resource ids it lists. An entry that is
 * not a reference becomes -1, and the TypedArray is recycled after reading.
 */
package com.tencent.oscar.prefs;

import android.content.res.TypedArray;

import com.tencent.MicrovisionSDK.runtime.SdkContext;

public class ResourceIdUtils {

	public static int[] getResourceIds(int id) {
		TypedArray iconIds = SdkContext.getContext().getResources().obtainTypedArray(id);
        int size = iconIds.length();
        int[] ret = new int[size];
        for(int i = 0; i < size; i++) {
        	ret[i] = iconIds.getResourceId(i, -1);
        }
        iconIds.recycle();
        return ret;
	}
}
