/*
 * Request event that carries a visible flag under a fixed id string.
 */
package com.soldelix.tonot.common.events.media;

import com.soldelix.tonot.sdk.event.Request;

public class WifiApConnectFragVisibilityRequest extends Request {

    public boolean visible;

    public WifiApConnectFragVisibilityRequest() {
        this.id = "WifiApConnectFragVisibilityRequest";
    }
}
