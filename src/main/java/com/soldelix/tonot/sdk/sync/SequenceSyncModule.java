/*
 * Turns the module's one-way sendData and onDataReceived into blocking request-and-reply calls.
 * Each request is stamped with a sequence number from a counter shared by all subclasses and
 * paired with a lock object in pendingRequests. The receiving side stores a reply in responses
 * under the same number and wakes that lock. The sender waits at most 20 seconds, then takes the
 * reply or throws a BleException, and a disconnect wakes every waiter so none sits out the full
 * wait.
 */
package com.soldelix.tonot.sdk.sync;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;

import com.soldelix.tonot.ble.error.BleErrorCode;
import com.soldelix.tonot.ble.exception.BleException;
import com.soldelix.tonot.sdk.AppResources;
import com.soldelix.tonot.sdk.framework.DeviceManager;
import com.soldelix.tonot.sdk.framework.ModuleException;
import com.soldelix.tonot.sdk.framework.SyncData;
import com.soldelix.tonot.sdk.framework.SyncModule;
import com.soldelix.tonot.sdk.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class SequenceSyncModule extends SyncModule {
    /**
     * Replies waiting for their sender to pick them up, keyed by sequence number.
     */
    private final ConcurrentHashMap<Integer, SyncData> responses;
    /**
     * Maps each sequence number to the lock its sender waits on; guarded by synchronizing on the
     * map itself.
     */
    private final Map<Integer, Object> pendingRequests;
    private static int requestSequence = 0;

    private static int nextSequence() {
        synchronized (SequenceSyncModule.class) {
            requestSequence++;
            // Wraps to 1, not 0, so a number is always positive and onDataReceived will match it;
            // after 100000000 the next call returns 1.
            if (requestSequence > 100000000) {
                requestSequence = 1;
            }

            return requestSequence;
        }
    }

    public SequenceSyncModule(String moduleType, Context context) {
        super(moduleType, context);

        pendingRequests = new HashMap<>();
        responses = new ConcurrentHashMap<>();
    }

    @NonNull
    public SyncData sendRequest(SyncData request) throws BleException {
        int nextSequence = nextSequence();
        request.putInt("data_sequence_for_req", nextSequence);

        Object lock = new Object();

        // Registered before sending, so a reply that comes at once finds its waiter.
        synchronized (pendingRequests) {
            pendingRequests.put(nextSequence, lock);
        }

        boolean sent;
        try {
            sent = sendData(request);
        } catch (ModuleException ex) {
            sent = false;
        }
        if (!sent) {
            // Nothing answers a request that was not sent.
            synchronized (pendingRequests) {
                pendingRequests.remove(nextSequence);
            }
            throw buildBleException(BleErrorCode.OTHER_ERR);
        }

        try {
            synchronized (lock) {
                // The check and the wait hold the same lock that onDataReceived takes to notify,
                // so a reply that arrived between sending and this point is seen and not waited
                // for.
                if (!responses.containsKey(nextSequence)) {
                    lock.wait(20000);
                }
            }
        } catch (InterruptedException ex) {
            // Restores the interrupt flag for the caller, then reports a timeout.
            Thread.currentThread().interrupt();
            throw buildBleException(BleErrorCode.TIMEOUT);
        }

        // Deregistering before reading means a reply arriving later is not stored, so it doesn't
        // linger in responses.
        synchronized (pendingRequests) {
            pendingRequests.remove(nextSequence);
        }

        SyncData res = responses.get(nextSequence);
        responses.remove(nextSequence);

        // null also covers a wake caused by a disconnect.
        if (null == res) {
            // request timedout
            throw buildBleException(BleErrorCode.TIMEOUT);
        }

        return res;
    }

    @CallSuper
    @Override
    protected void onDataReceived(SyncData res) {
        super.onDataReceived(res);
        // Messages without a positive sequence, such as ones the glasses send on their own, pass
        // through without matching.
        int seq = res.getInt("data_sequence_for_req", -1);
        if (seq > 0) {
            // deal with SyncData sequence to match request callback
            Object lock;
            synchronized (pendingRequests) {
                lock = pendingRequests.get(seq);
                // A reply is stored only while its sender is still registered, so late replies are
                // dropped.
                if (null != lock) {
                    responses.put(seq, res);
                }
            }
            if (null != lock) {
                synchronized (lock) {
                    lock.notifyAll();
                }
            }
        }
    }

    @Override
    protected void onConnectionChanged(boolean connected) {
        super.onConnectionChanged(connected);
        if (!connected) {
            List<Object> waitingRequests;

            synchronized (pendingRequests) {
                // Copied under the map lock and notified outside it, so the map lock isn't held
                // while each request's lock is taken.
                waitingRequests = new ArrayList<>(pendingRequests.values());
            }

            for (Object lock : waitingRequests) {
                synchronized (lock) {
                    lock.notifyAll();
                }
            }
        }
    }

    public BleException buildBleException(BleErrorCode code) {
        String message = mContext.getResources().getString(AppResources.StringIds.str_bluetooth_sync_failed_tips);
        BleErrorCode targetCode = code;

        // When the device is no longer connected, the code becomes CONNECT_ERR with the disconnect
        // message, whatever code was passed in.
        if (!DeviceManager.getInstance().isConnected()) {
            targetCode = BleErrorCode.CONNECT_ERR;
            message = mContext.getResources().getString(AppResources.StringIds.str_bluetooth_disconnected_tips);
        }

        Logger.error("SequenceSyncModule", "throws bleException\uff0c code: %s ", targetCode);
        return new BleException(targetCode, message);
    }
}
