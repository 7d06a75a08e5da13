/*
 * Wraps a ModuleCallback so that any exception it throws is logged and never reaches the caller.
 * If delivering data fails with TransactionTooLargeException, the payload is turned into bytes and
 * sent again to the same callback in chunks of at most 996 bytes. Each chunk carries the original
 * extras plus the full byte length under key_total_len.
 */
package com.soldelix.tonot.sdk.framework;

import android.os.TransactionTooLargeException;

import com.soldelix.tonot.sdk.util.Logger;

public class ModuleCallbackProxy {

    private final ModuleCallback callback;

    /**
     * Null is rejected here, so every later call can use the callback without a null check.
     */
    public ModuleCallbackProxy(ModuleCallback callback) {
        if (callback == null) {
            throw new NullPointerException("IModuleCallback can not be null!");
        }
        this.callback = callback;
    }

    public void deliverData(SyncData data) {
        try {
            this.callback.deliverData(data);
        } catch (Exception e) {
            // Only the too-large case triggers the chunked resend; other exceptions are just
            // logged. The error is logged even after a resend.
            if (e instanceof TransactionTooLargeException) {
                resendLargeData(data);
            }
            Logger.error("ThirdPartyModule", "Exception occurs in ThirdPartyException onRetrive:", e);
        }
    }

    public void onConnectivityChanged(boolean isConnect) {
        try {
            this.callback.onConnectivityChanged(isConnect);
        } catch (Exception e) {
            Logger.error("ThirdPartyModule", "exception occurs in onConnectivityStateChange\n", e);
        }
    }

    private void resendLargeData(SyncData data) {
        Logger.warn("ThirdPartyModule", "TransactionTooLargeException occurs.");
        byte[] serialDatas = data.toBytes();
        if (serialDatas != null) {
            SyncData subData = new SyncData();
            subData.putAll(data.getExtras());
            // Every chunk carries the same total. For example, 2500 bytes go out as chunks of 996,
            // 996 and 508, and each one says 2500.
            subData.putInt("key_total_len", serialDatas.length);
            byte[] dest = null;
            try {
                // 分块发送，每块最多996字节
                int index = 0;
                while (true) {
                    int remain = serialDatas.length - index;
                    int chunkSize = remain >= 996 ? 996 : remain;
                    dest = new byte[chunkSize];
                    System.arraycopy(serialDatas, index, dest, 0, chunkSize);
                    // The same subData object is reused for every chunk; only its byte payload
                    // changes between deliveries.
                    subData.setBytes(dest);
                    this.callback.deliverData(subData);
                    index += chunkSize;
                    // An empty byte array still sends one zero-length chunk: remain is 0, so
                    // chunkSize is 0 and index 0 >= 0 returns after that delivery.
                    if (index >= serialDatas.length) {
                        return;
                    }
                }
            } catch (Exception e) {
                Logger.error("ThirdPartyModule", "", e);
            }
        } else {
            Logger.error("ThirdPartyModule", "Can not get serialDatas when parceling TooLargeSyncData.");
        }
    }
}
