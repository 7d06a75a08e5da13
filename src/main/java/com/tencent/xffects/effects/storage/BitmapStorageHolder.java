/*
 * Front end for BitmapStorer: setAction gives its renderer a filter action, storeBitmap returns
 * the processed bitmap, and release shuts the storer down.
 */
package com.tencent.xffects.effects.storage;

import android.graphics.Bitmap;

import com.tencent.xffects.effects.actions.FilterAction;

/**
 * 处理图片存储的类
 */

public class BitmapStorageHolder {
    private BitmapStorer storer;

    public BitmapStorageHolder() {
        storer = new BitmapStorer();
    }

    public void setAction(FilterAction action) {
        storer.getRenderer().createScriptAction(action);
    }

    public Bitmap storeBitmap(long time, Bitmap bitmap) {
        return storer.store(time, bitmap);
    }

    public void release() {
        storer.release();
    }
}
