/*
 * Describes one kind of exchange: the service, combined property bits, write and notify
 * characteristic UUIDs and a write callback. It is built through the nested Builder, whose fields
 * are copied into final fields by build, and BleDevice looks it up by key when writing.
 */
package com.soldelix.tonot.ble.model;

import java.util.UUID;

/**
 * Which service and characteristics one kind of exchange uses.
 */
public class BleRequest {
    private final UUID service;
    /**
     * A bitmask of property flags; 0 when none was added.
     */
    private final int properties;
    private final UUID writeUuid;
    private final UUID notifyUuid;
    private final BleDevice.WriteCallback callback;

    private BleRequest(Builder b) {
        service = b.service;
        properties = b.properties;
        writeUuid = b.writeUuid;
        notifyUuid = b.notifyUuid;
        callback = b.callback;
    }

    public UUID getService() {
        return service;
    }

    public int getProperties() {
        return properties;
    }

    public UUID getWriteUuid() {
        return writeUuid;
    }

    public UUID getNotifyUuid() {
        return notifyUuid;
    }

    public BleDevice.WriteCallback getCallback() {
        return callback;
    }

    public static class Builder {
        private UUID service;
        private int properties;
        private UUID writeUuid;
        private UUID notifyUuid;
        private BleDevice.WriteCallback callback;

        public Builder setService(UUID service) {
            this.service = service;
            return this;
        }

        public Builder addProperty(int property) {
            // ORs the bit in, so PROPERTY_WRITE (8) then PROPERTY_NOTIFY (16) gives 24, and adding
            // one twice changes nothing.
            properties |= property;
            return this;
        }

        public Builder setWriteUuid(UUID uuid) {
            writeUuid = uuid;
            return this;
        }

        public Builder setNotifyUuid(UUID uuid) {
            notifyUuid = uuid;
            return this;
        }

        public Builder setCallback(BleDevice.WriteCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Later setter calls on this builder don't change a request already built.
         */
        public BleRequest build() {
            return new BleRequest(this);
        }
    }
}
