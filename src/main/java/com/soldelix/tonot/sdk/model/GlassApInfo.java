/*
 * Holds the id, SSID, password and IP address of one access point, read and written through plain
 * getters and setters.
 */
package com.soldelix.tonot.sdk.model;

/**
 * A Wi-Fi access point of the glasses that the phone joined, with the glasses' address on it.
 */
public class GlassApInfo {
    private long id;
    private String ssid;
    private String password;
    private String ipAddress;

    public GlassApInfo() {
    }

    /**
     * Copies all four fields, so later setters on either object leave the other unchanged; other
     * must not be null, since its fields are read directly.
     */
    public GlassApInfo(GlassApInfo other) {
        id = other.id;
        ssid = other.ssid;
        password = other.password;
        ipAddress = other.ipAddress;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }
}
