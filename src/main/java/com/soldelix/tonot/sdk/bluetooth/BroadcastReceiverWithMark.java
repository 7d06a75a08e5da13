/*
 * A BroadcastReceiver subclass that carries a private boolean flag, marked, which starts as false.
 */
package com.soldelix.tonot.sdk.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BroadcastReceiverWithMark extends BroadcastReceiver {
    private boolean marked = false;

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
