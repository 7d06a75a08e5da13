/*
 * Stand-in for the FOTA SDK (com.beltefen.iot_libs, not served): the version check listener.
 */
package com.beltefen.iot_libs.e;

import com.beltefen.iot_libs.d.h;

public interface a_2 {
    /** A newer version exists. */
    void a(h romInfo);

    /** No answer with a version: 2001 device not registered, 2101 no newer version, else an error. */
    void q(int statusCode);
}
