/*
 * Stand-in for the FOTA SDK (com.beltefen.iot_libs, not served): its set-up failure.
 */
package com.beltefen.iot_libs.g;

public class a_2 extends Exception {
    public a_2(String message) {
        super(message);
    }
}
