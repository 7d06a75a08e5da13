/*
 * Stand-in for the FOTA SDK (com.beltefen.iot_libs, not served): a ROM the server offers.
 */
package com.beltefen.iot_libs.d;

public class h {
    /** Download URL of the ROM file. */
    public String fe;
    /** Delta id. */
    public String eJ;
    /** MD5 of the file, hex. */
    public String fd;
    public long fileSize;
    public String versionName;

    @Override
    public String toString() {
        return "RomInfo{" + versionName + ", " + fe + ", " + fileSize + " bytes, md5 " + fd + "}";
    }
}
