/*
 * Describes one GATT characteristic for a link as an immutable value: a GattTargetBuilder collects
 * the target device, the property and the service, characteristic and descriptor UUIDs through
 * chained setters, and build copies them into a new config. The constructor is private, so outside
 * this class a config comes only from the builder.
 */
package com.soldelix.tonot.ble.gatt;

import com.soldelix.tonot.ble.model.BluetoothLeDevice;

import java.util.UUID;

/**
 * One characteristic of a target device: its service, its UUID, its descriptor and the property a
 * link uses it for.
 */
public class GattCharacteristicConfig {
    private final BluetoothLeDevice target;
    private final int property;
    private final UUID serviceUuid;
    private final UUID characteristicUuid;
    private final UUID descriptorUuid;

    /**
     * Fields are copied at build time, so changing the builder afterwards does not alter a config
     * already built, and one builder can produce several configs.
     */
    private GattCharacteristicConfig(GattTargetBuilder b) {
        target = b.target;
        property = b.property;
        serviceUuid = b.serviceUuid;
        characteristicUuid = b.characteristicUuid;
        descriptorUuid = b.descriptorUuid;
    }

    public BluetoothLeDevice getTarget() {
        return target;
    }

    public int getProperty() {
        return property;
    }

    public UUID getServiceUuid() {
        return serviceUuid;
    }

    public UUID getCharacteristicUuid() {
        return characteristicUuid;
    }

    public UUID getDescriptorUuid() {
        return descriptorUuid;
    }

    public static class GattTargetBuilder {
        private BluetoothLeDevice target;
        private int property;
        private UUID serviceUuid;
        private UUID characteristicUuid;
        private UUID descriptorUuid;

        public GattTargetBuilder setTarget(BluetoothLeDevice target) {
            this.target = target;
            return this;
        }

        public GattTargetBuilder setProperty(int property) {
            this.property = property;
            return this;
        }

        public GattTargetBuilder setServiceUuid(UUID uuid) {
            serviceUuid = uuid;
            return this;
        }

        public GattTargetBuilder setCharacteristicUuid(UUID uuid) {
            characteristicUuid = uuid;
            return this;
        }

        public GattTargetBuilder setDescriptorUuid(UUID uuid) {
            descriptorUuid = uuid;
            return this;
        }

        /**
         * No field is checked: an unset UUID or target comes back as null from its getter, and an
         * unset property comes back as 0.
         */
        public GattCharacteristicConfig build() {
            return new GattCharacteristicConfig(this);
        }
    }
}
