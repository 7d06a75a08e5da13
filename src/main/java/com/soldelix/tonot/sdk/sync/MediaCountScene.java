/*
 * Asks the photo module for the glasses' picture and video counts with a type 3 request and
 * returns them in a Size, picture count as width and video count as height. A failed or unanswered
 * request throws BleException from sendRequest.
 */
package com.soldelix.tonot.sdk.sync;

import com.soldelix.tonot.ble.exception.BleException;
import com.soldelix.tonot.sdk.event.Size;
import com.soldelix.tonot.sdk.framework.SyncData;

import java.util.concurrent.Callable;

public class MediaCountScene implements Callable<Size> {
    @Override
    public Size call() throws Exception {
        return queryMediaCount();
    }

    public Size queryMediaCount() throws BleException {
        SyncData data = new SyncData();
        data.putInt("type", 3);
        SyncData res = PhotoSyncModule.getInstance().sendRequest(data);
        Size size = new Size();
        size.width = res.getInt("pictureCount");
        size.height = res.getInt("videoCount");
        return size;
    }
}
