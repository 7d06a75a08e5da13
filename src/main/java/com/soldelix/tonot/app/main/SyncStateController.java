/*
 * Holds the current sync state and keeps DeviceManager's data transmit switch in step with it:
 * transmit is turned off only while the state is STATE_UNDER_SYNC and force transmit is not set.
 * Both setters recompute the switch, so a change to either the state or the force flag takes
 * effect at once.
 */
package com.soldelix.tonot.app.main;

import com.soldelix.tonot.sdk.framework.DeviceManager;

public class SyncStateController {

    public enum SyncState {
        // 默认
        STATE_DEFAULT,
        STATE_UNDER_PREPARE,
        STATE_UNDER_SYNC,
        STATE_UNDER_INTERRUPT,
        STATE_BEING_FINISH,
        STATE_UNDER_SWITCH
    }

    private SyncState state = SyncState.STATE_DEFAULT;
    private boolean forceTransmit = false;

    public void reset() {
        setState(SyncState.STATE_DEFAULT);
    }

    public void setForceTransmit(boolean forceTransmit) {
        this.forceTransmit = forceTransmit;
        com.winom.olog.Logger.i("SyncStateProperty", "force enable data Transmit: %s", forceTransmit);
        DeviceManager.getInstance().setDataTransmitEnabled(forceTransmit || state != SyncState.STATE_UNDER_SYNC);
    }

    public void setState(SyncState state) {
        this.state = state;
        com.winom.olog.Logger.i("SyncStateProperty", "update sync state to %s", state);
        DeviceManager.getInstance().setDataTransmitEnabled(forceTransmit || this.state != SyncState.STATE_UNDER_SYNC);
    }

    public SyncState getState() {
        return state;
    }

    public boolean isState(SyncState expectState) {
        return (expectState == this.state);
    }

    /**
     * Preparing also counts as syncing, though only STATE_UNDER_SYNC turns transmit off.
     */
    public boolean isSyncing() {
        return (state == SyncState.STATE_UNDER_PREPARE || state == SyncState.STATE_UNDER_SYNC);
    }
}
