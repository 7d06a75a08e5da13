/*
 * Plain holder for the volume, mute, video mode and video quality values read back from the
 * device.
 */
package com.soldelix.tonot.sdk.sync;

public class AdvanceDeviceInfo {
    public int systemVolume;

    public boolean muteAudio;

    public int videoMode;

    public String videoQuality;
}
