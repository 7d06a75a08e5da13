/*
 * Stand-in for the FOTA SDK's MQTT link (com.beltefen.iot_libs, not served). No broker is part of
 * this build: connect() marks the link up, so the scheduling around it runs.
 */
package com.beltefen.iot_libs;

public class MqttConnection {
    private static volatile boolean connected;

    public static boolean isConnected() {
        return connected;
    }

    public static void connect() {
        connected = true;
    }
}
