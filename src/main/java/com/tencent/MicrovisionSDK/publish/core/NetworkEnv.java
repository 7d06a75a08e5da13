/*
 * Adapts the device's network state to the upload library's IUploadEnv interface, mostly by
 * forwarding to NetworkDash and NetworkUtils. getCurrentNetworkCategory turns the connection type
 * into an int code. The three tuning getters (file concurrency, socket count, batch control)
 * branch on that code to read WnsConfig values under "HuaBaoPhotoUploadSpec". Each falls back to a
 * fixed default when the code has no branch or the value does not parse. addNetworkChangeListener
 * wraps an upload-library listener in a NetworkStateListener, registers it with NetworkDash and
 * keeps it in the listeners list.
 */
package com.tencent.MicrovisionSDK.publish.core;

import com.tencent.common.os.info.NetworkDash;
import com.tencent.common.os.info.NetworkState;
import com.tencent.common.os.info.NetworkStateListener;
import com.tencent.common.os.info.ServiceProvider;
import com.tencent.oscar.base.utils.Logger;
import com.tencent.oscar.config.WnsConfig;
import com.tencent.ttpic.qzcamera.util.NetworkUtils;
import com.tencent.upload.common.RouteConfig.NetworkChangeListener;
import com.tencent.upload.uinterface.IUploadEnv;

import java.util.ArrayList;

public final class NetworkEnv implements IUploadEnv {
    /**
     * Holds every wrapper created by addNetworkChangeListener, in the order they were added;
     * entries are only ever appended.
     */
    private ArrayList<NetworkStateListener> listeners = new ArrayList<NetworkStateListener>();

    @Override
    public boolean loadLibrary(String libName) {
        // Returns false instead of throwing, so the caller can tell whether the native library was
        // loaded.
        try {
            System.loadLibrary(libName);
            return true;
        } catch (Exception e) {
            Logger.e("UploadEnv", "loadLibrary error:", e);
            return false;
        } catch (UnsatisfiedLinkError e) {
            Logger.e("UploadEnv", "loadLibrary error:", e);
            return false;
        }
    }

    /**
     * 当前连接是否可用
     * 
     * @return
     */
    @Override
    public boolean isAvailable() {
        return NetworkDash.isAvailable();
    }

    /**
     * 当前是否是 wap
     * 
     * @return
     */
    @Override
    public boolean isWap() {
        return NetworkDash.isWap();
    }

    @Override
    /**
     * 是否使用Mobile网络
     */
    public boolean isMobile() {
        return NetworkDash.isMobile();
    }

    /**
     * 是否使用Wifi
     */
    @Override
    public boolean isWifi() {
        return NetworkDash.isWifi();
    }

    /**
     * 获取网络类型，如wifi/3g等等 1, //wifi 2, // 3g 3, // 2g 4, // 4g
     * 
     * @return
     */
    @Override
    public int getCurrentNetworkCategory() {
        // A null current state and any type not listed below both give 0; 4G gives 4, which none
        // of the tuning getters below has a branch for.
        NetworkState networkState = NetworkDash.getCurrState();
        int networkType = 0;

        if (networkState != null) {
            switch (networkState.getType()) {
                case WIFI:
                    networkType = 1;//wifi
                    break;
                case MOBILE_2G:
                    networkType = 3;// 2g
                    break;
                case MOBILE_3G:
                    networkType = 2; // 3g
                    break;
                case MOBILE_4G:
                    networkType = 4;// 4g
                    break;
                default:
                    networkType = 0;
                    break;
            }
        }
        return networkType;
    }

    /**
     * 获取运营商(1,中国移动,2,中国联通,3,中国电信,0,未知)
     * 
     * @return
     */
    @Override
    public int getMobileOperatorCategory() {
        // The provider enum is reduced to 1, 2 or 3 for the three listed values and to 0 for every
        // other value.
        ServiceProvider serviceProvider = NetworkDash.getAccessPoint().getProvider();
        int serviceProviderType = 0;
        switch (serviceProvider) {
            case CHINA_MOBILE:
                serviceProviderType = 1;
                break;
            case CHINA_UNICOM:
                serviceProviderType = 2;
                break;
            case CHINA_TELECOM:
                serviceProviderType = 3;
                break;
            default:
                serviceProviderType = 0;
                break;
        }
        return serviceProviderType;
    }

    @Override
    public String getProviderName() {
        return NetworkDash.getProvider().getName();
    }

    @Override
    public String getApnName() {
        return NetworkDash.getApnName();
    }

    /**
     * 获取当前连接wifi的mac地址，用户标记是wifi热点
     * 
     * @return 空 为不是wifi热点 非空 为是wifi热点
     */
    @Override
    public String getBSSID() {
        return NetworkUtils.getBSSID();
    }

    /**
     * 添加网络切换监听
     * 
     * @param changeListener
     */
    @Override
    public void addNetworkChangeListener(final NetworkChangeListener changeListener) {

        // Converts the old/new state callback into the single boolean the upload library expects.
        NetworkStateListener observer = new NetworkStateListener() {

            @Override
            public void onNetworkStateChanged(NetworkState oldState, NetworkState currentState) {
                // A null new state counts as disconnected, so the listener gets false rather than
                // a null dereference.
                boolean nicAvailable = currentState == null ? false : currentState.isConnected();
                changeListener.onNetworkChange(nicAvailable);
            }
        };
        // Kept here as well as registered, so this object holds a reference to each observer it
        // created.
        listeners.add(observer);
        NetworkDash.addListener(observer);
    }

    /**
     * 获取上传channel个数
     * 
     * @return
     */
    @Override
    public int getUploadChannelCount() {
        return 1;
    }

    /**
     * 获取单个上传channel支持的最大并发单文件上传数量
     * 
     * @return
     */
    @Override
    public int getFileConcurrentCount() {

        // Example: on 3G (code 2) with "FileConcurrent3G" set to "5" this returns 5; if that value
        // is "abc" the parse fails, the trace is printed and 3 remains. On 4G (4) or no network
        // (0) no config is read and 3 is returned.
        int concurrentTaskCount = 3;
        int networkType = getCurrentNetworkCategory();
        switch (networkType) {
            case 3:
                try {
                    concurrentTaskCount = Integer.parseInt(WnsConfig.getConfig("HuaBaoPhotoUploadSpec",
                            "FileConcurrent2G", "3"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    concurrentTaskCount = Integer.parseInt(WnsConfig.getConfig("HuaBaoPhotoUploadSpec",
                            "FileConcurrent3G", "3"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    concurrentTaskCount = Integer.parseInt(WnsConfig.getConfig("HuaBaoPhotoUploadSpec",
                            "FileConcurrentWifi", "3"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        return concurrentTaskCount;
    }

    /**
     * 获取单个channel支持的最大并发任务数
     * 
     * @return
     */
    @Override
    public int getSocketCount() {

        // Follows the same pattern as getFileConcurrentCount, with 2 as the default and the
        // "SocketCount*" keys.
        int socketCount = 2;
        int networkType = getCurrentNetworkCategory();
        switch (networkType) {
            case 3:
                try {
                    socketCount = Integer.parseInt(WnsConfig
                            .getConfig("HuaBaoPhotoUploadSpec", "SocketCount2G", "2"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    socketCount = Integer.parseInt(WnsConfig
                            .getConfig("HuaBaoPhotoUploadSpec", "SocketCount3G", "2"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    socketCount = Integer.parseInt(WnsConfig
                            .getConfig("HuaBaoPhotoUploadSpec", "SocketCountWifi", "2"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        return socketCount;
    }

    @Override
    public int getBatchControlCount() {
        // Follows the same pattern again, with 8 as the default and the "BatchControlCount*" keys;
        // categories 0 and 4 always get 8.
        int batchControlCount = 8;
        int networkType = getCurrentNetworkCategory();
        switch (networkType) {
            case 3:
                try {
                    batchControlCount = Integer.parseInt(WnsConfig.getConfig("HuaBaoPhotoUploadSpec",
                            "BatchControlCount2G", "8"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    batchControlCount = Integer.parseInt(WnsConfig.getConfig("HuaBaoPhotoUploadSpec",
                            "BatchControlCount3G", "8"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    batchControlCount = Integer.parseInt(WnsConfig.getConfig(
                            "HuaBaoPhotoUploadSpec", "BatchControlCountWifi", "8"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        return batchControlCount;
    }

}
