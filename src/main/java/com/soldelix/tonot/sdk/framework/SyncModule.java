package com.soldelix.tonot.sdk.framework;

import android.content.Context;

/**
 * A named module: it sends messages addressed to its name and receives those the glasses address
 * to it. Each module registers itself with {@link DeviceManager} when created.
 */
public abstract class SyncModule {
    protected final Context mContext;
    private final String name;

    public SyncModule(String name, Context context) {
        this.name = name;
        this.mContext = context;
        DeviceManager.getInstance().registerModule(this);
    }

    public String getName() {
        return name;
    }

    /**
     * @return false when the glasses are not connected.
     */
    public boolean sendData(SyncData data) throws ModuleException {
        data.setTarget(name);
        try {
            return DeviceManager.getInstance().send(data);
        } catch (RuntimeException e) {
            throw new ModuleException(e);
        }
    }

    /**
     * Like {@link #sendData}, but not being connected is an error too.
     */
    public void send(SyncData data) throws ModuleException {
        if (!sendData(data)) {
            throw new ModuleException(new IllegalStateException("glasses not connected"));
        }
    }

    protected void onDataReceived(SyncData data) {
    }

    protected void onConnectionChanged(boolean connected) {
    }

    void dispatchData(SyncData data) {
        onDataReceived(data);
    }

    void dispatchConnection(boolean connected) {
        onConnectionChanged(connected);
    }
}
