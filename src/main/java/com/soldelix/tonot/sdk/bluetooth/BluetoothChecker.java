/*
 * Reports whether the device can use the standard packet size: on API 21 or later, a manufacturer
 * found in the lowercase blocked list yields false, and every other case yields true.
 */
package com.soldelix.tonot.sdk.bluetooth;

import android.os.Build;

import java.util.Arrays;
import java.util.List;

public class BluetoothChecker {
  private static final String[] BLOCKED_MANUFACTURERS = new String[] {"samsung"};

  public static boolean isStandardPlatform() {
    List<String> manufacturerList = Arrays.asList(BLOCKED_MANUFACTURERS);
    // Android Lollipop
    if (Build.VERSION.SDK_INT >= 21) {
      // 三星的ROM无法支持
      if (manufacturerList.contains(Build.MANUFACTURER.toLowerCase())) {
        return false;
      }
    }
    return true;
  }
}
