/*
 * Turns the upload configuration and network environment held by UploadGlobals into routing and
 * tuning values. getRoutes builds a list of server addresses for one service from three sources:
 * an optimum route, a host route and a backup route. The optimum and backup routes are JSON
 * strings that parseRoute resolves by operator category, which getCurrentOperatorCategory and
 * getWifiOperatorCategory supply. The other getters read timeouts, retries, ports, chunk sizes and
 * flags from the config, and each falls back to a fixed default when no config is set. Methods
 * that call the environment directly, such as getApn, isWifi and getChunkSize, need
 * UploadGlobals.init to have run first.
 */
package com.tencent.upload.common;

import android.net.Proxy;

import com.tencent.upload.common.UploadTypes.FileType;
import com.tencent.upload.network.address.BaseRequest;
import com.tencent.upload.network.address.DefaultAddressSelector;
import com.tencent.upload.network.address.GenericRequest;
import com.tencent.upload.network.address.LogRequest;
import com.tencent.upload.network.address.PhotoRequest;
import com.tencent.upload.network.address.RouteCache;
import com.tencent.upload.network.address.RouteCacheEntry;
import com.tencent.upload.network.address.ServerAddress;
import com.tencent.upload.network.address.UploadRequest;
import com.tencent.upload.uinterface.IUploadConfig;
import com.tencent.upload.uinterface.IUploadEnv;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Config和Network相关的辅助函数库
 */
public final class RouteConfig {

    /**
     * 获取端口列表
     */
    public static final List<Integer> getPorts() {
        // Parses the comma-separated port string from config, and any failure returns the default
        // list 80, 443, 8080, 14000 rather than a partial list. For example, "80,443" gives [80,
        // 443], but "80, 443" fails on " 443" because parseInt does not trim spaces, so the
        // default list is returned. An empty string splits into one empty item and also falls
        // back. The default is a fixed-size list from Arrays.asList, so callers cannot add to it.
        List<Integer> list = null;
        IUploadConfig config = UploadGlobals.getConfig();
        if (null == config) {
            return Arrays.asList(80, 443, 8080, 14000);
        }
        String portsStr = config.getPorts();
        String[] array = null;
        if (null == portsStr) {
            return Arrays.asList(80, 443, 8080, 14000);
        }
        try {
            array = portsStr.split(",");
        } catch (NullPointerException e) {
            UploadLog.w("Configuration", e.toString());
            return Arrays.asList(80, 443, 8080, 14000);
        } catch (PatternSyntaxException e) {
            UploadLog.w("Configuration", e.toString());
            return Arrays.asList(80, 443, 8080, 14000);
        }
        if (null == array) {
            // 异常情况
            return Arrays.asList(80, 443, 8080, 14000);
        }
        list = new ArrayList<Integer>(array.length);
        try {
            for (String item : array) {
                int port = Integer.parseInt(item);
                list.add(port);
            }
        } catch (NumberFormatException e) {
            UploadLog.w("Configuration", e.toString());
            return Arrays.asList(80, 443, 8080, 14000);
        }

        return list;
    }

    /**
     * 获取指定服务对应route列表
     * @param serviceId 服务Id
     */
    public static final List<ServerAddress> getRoutes(int serviceId) {
        // Valid service ids are 0 to 3, matching the photo, video, other and log config getters
        // below and the keys used in createRequest. Any other id returns null, not an empty list.
        // Routes are added in the order optimum, host, backup, so a caller that walks the list
        // tries the optimum route first.
        ArrayList<ServerAddress> list = null;
        if (serviceId > -1 && serviceId < 4) {
            list = new ArrayList<ServerAddress>();
            ServerAddress optimum = getOptimumRoute(serviceId);
            if (null != optimum) {
                list.add(optimum);
            }

            ServerAddress host = getHostRoute(serviceId);
            if (null != host) {
                list.add(host);
            }

            ServerAddress backup = getBackupRoute(serviceId);
            if (null != backup) {
                // The backup is dropped only when it repeats the optimum IP and that IP is a valid
                // IP literal. If the optimum holds a value that is not a valid IP, the backup is
                // kept even when the two are equal.
                if (optimum == null || optimum.getIp().equals(backup.getIp()) == false
                        || NetworkUtils.isValidIp(optimum.getIp()) == false) {
                    list.add(backup);
                }
            }
            // When a config is present, getHostRoute always returns a route for ids 0 to 3, so
            // this fixed list is used only when no config has been set, for example before init.
            if (list.size() == 0) {
                if (serviceId == 0) {
                    list.add(new ServerAddress("upload.example", 80, 1, 4));
                    list.add(new ServerAddress("upload.example", 80, 1, 5));
                }
                else if (serviceId == 1) {
                    list.add(new ServerAddress("upload.example", 80, 1, 4));
                    list.add(new ServerAddress("upload.example", 80, 1, 5));
                }
                else if (serviceId == 2) {
                    list.add(new ServerAddress("upload.example", 80, 1, 4));
                    list.add(new ServerAddress("upload-backup.example", 80, 1, 5));
                }
                else if (serviceId == 3) {
                    list.add(new ServerAddress("report.example", 80, 1, 4));
                    list.add(new ServerAddress("report-backup.example", 80, 1, 5));
                }
            }
        }

        return list;
    }

    /**
     * 获取最优路由
     * @param serviceId 服务Id
     */
    public static final ServerAddress getOptimumRoute(int serviceId) {
        ServerAddress route = null;
        String optimumJson = null;
        // Id 3 reads getLogRoutes, which is the same string getBackupRoute reads for id 3. An id
        // outside 0 to 3 leaves the JSON null, and the method returns null.
        if (serviceId > -1 && serviceId < 4) {
            IUploadConfig config = UploadGlobals.getConfig();
            if (null == config) {
                return null;
            }
            if (serviceId == 0) {
                optimumJson = config.getPhotoOptimumRoute();
            }
            else if (serviceId == 1) {
                optimumJson = config.getVideoOptimumRoute();
            }
            else if (serviceId == 2) {
                optimumJson = config.getOtherOptimumRoute();
            }
            else if (serviceId == 3) {
                optimumJson = config.getLogRoutes();
            }
            else {
                optimumJson = null;
            }
        }
        
        if (null == optimumJson) {
            return null;
        }
        // The entry whose apn equals the current category is used. Passing 0 as the default
        // category makes an entry with apn 0 the fallback, and an unknown network (category 0)
        // matches that entry directly.
        int currentOperatorCategory = getCurrentOperatorCategory();
        
        UploadLog.i("Configuration", "getOptimumRoute:"+serviceId+" currentOperatorCategory:" +currentOperatorCategory+" OptimunJsonString:"+optimumJson);
        route = parseRoute(optimumJson, currentOperatorCategory, 0);

        if (null == route) {
            UploadLog.w("Configuration", "getOptimumRoute:"+serviceId+" return null!!");
            return null;
        }

        // Carrier type 1 separates optimum routes from backup routes, which get 5, and from cached
        // routes made by getOrCreateRoute, which get 3.
        route.setCarrierType(1);

        UploadLog.i("Configuration", "getOptimumRoute:"+serviceId+" "+route.toString());
        return route;
    }

    /**
     * 获取Host路由
     * @param serviceId 服务Id
     */
    public static final ServerAddress getHostRoute(int serviceId) {
        ServerAddress route = null;
        String hostIp = null;
        if (serviceId > -1 && serviceId < 4) {
            IUploadConfig config = UploadGlobals.getConfig();
            if (null == config) {
                return null;
            }
            // Ids 0 to 2 fall back to a fixed host when the config host is null, and id 3 does not
            // read the config at all. So for ids 0 to 3 the result is null only when no config
            // exists.
            if (serviceId == 0) {
                hostIp = config.getPhotoHost();
                if (null == hostIp) {
                    hostIp = "upload.example";
                }
            }
            else if (serviceId == 1) {
                hostIp = config.getVideoHost();
                if (null == hostIp) {
                    hostIp = "upload.example";
                }
            }
            else if (serviceId == 2) {
                hostIp = config.getOtherHost();
                if (null == hostIp) {
                    hostIp = "upload.example";
                }
            }
            else if (serviceId == 3){
                if (hostIp == null) {
                    hostIp = "report.example";
                }
            }
            else {
                hostIp = null;
            }
        }
        else {
            return null;
        }
        if (null == hostIp) {
            UploadLog.w("Configuration", "getHostRoute:"+serviceId+" return null!!");
            return null;
        }

        // Host routes always use port 80.
        route = new ServerAddress(hostIp, 80, 1, 4);

        UploadLog.i("Configuration", "getHostRoute:"+serviceId+" "+route.toString());
        return route;
    }

    /**
     * 获取备份路由
     * @param serviceId 服务Id
     */
    public static final ServerAddress getBackupRoute(int serviceId) {
        ServerAddress route = null;
        String backupJsonString = null;
        if (serviceId > -1 && serviceId < 4) {
            IUploadConfig config = UploadGlobals.getConfig();
            if (null == config) {
                return null;
            }
            if (serviceId == 0) {
                backupJsonString = config.getPhotoBackupRoute();
            }
            else if (serviceId == 1) {
                backupJsonString = config.getVideoBackupRoute();
            }
            else if (serviceId == 2) {
                backupJsonString = config.getOtherBackupRoute();
            }
            else if (serviceId == 3) {
                backupJsonString = config.getLogRoutes();
            }
            else {
                backupJsonString = null;
            }
        }
        if (null == backupJsonString) {
            return null;
        }

        // When the current category is 4, the category is taken from the Wi-Fi operator setting in
        // config; otherwise the current category is used. Passing 2 as the default makes an entry
        // with apn 2 the fallback when nothing matches. For example, category 4 with a configured
        // Wi-Fi operator of 8 looks for apn 1 and falls back to apn 2.
        int currentOperatorCategory = getCurrentOperatorCategory();

        if (currentOperatorCategory == 4) {
            int wifiOperatorCategory = getWifiOperatorCategory();
            UploadLog.i("Configuration", "getBackupRoute:"+serviceId+" currentOperatorCategory:" +currentOperatorCategory+
                              " wifiOperatorCategory:" +wifiOperatorCategory+" "+backupJsonString);

            route = parseRoute(backupJsonString, wifiOperatorCategory, 2);
        } else {
            UploadLog.i("Configuration", "getBackupRoute:"+serviceId+" currentOperatorCategory:" +currentOperatorCategory+" "+backupJsonString);
            route = parseRoute(backupJsonString, currentOperatorCategory, 2);
        }

        if (null == route) {
            UploadLog.w("Configuration", "getBackupRoute:"+serviceId+" return null!!");
            return null;
        }

        route.setCarrierType(5);

        UploadLog.i("Configuration", "getBackupRoute:"+serviceId+" "+route.toString());
        return route;
    }


    /**
     * 获取当前网络类型
     */
    public static int getNetType() {
        // Requires init. Before it, getNetworkState returns null, and this method, getApn, isWap,
        // isWifi and isNetworkAvailable throw NullPointerException.
        return UploadGlobals.getNetworkState().getNetType();
    }

    /**
     * 获取Apn名称
     */
    public static final String getApn() {
        IUploadEnv networkState = UploadGlobals.getNetworkState();
        return networkState.getApnName();
    }

    /**
     * 是否是wap连接
     */
    public static final boolean isWap() {
        IUploadEnv networkState = UploadGlobals.getNetworkState();
        return networkState.isWap();
    }

    /**
     * 是否是Wifi连接
     */
    public static final boolean isWifi() {
        IUploadEnv networkState = UploadGlobals.getNetworkState();
        return networkState.isWifi();
    }

    /**
     * 获取当前网络的唯一标识
     * @return String - APN或者BSSID
     */
    public static final String getNetworkId() {
        // Returns the APN name on mobile and the BSSID on Wi-Fi. It returns null when neither is
        // active or before init, because unlike getApn it checks for a missing environment.
        String id = null;

        IUploadEnv networkState = UploadGlobals.getNetworkState();
        if (null != networkState) {
            if (networkState.isMobile())
            {
                id = networkState.getApnName();
            }
            else if (networkState.isWifi())
            {
                id = networkState.getBSSID();
            }
        }

        return id;
    }

    /**
     * 设置Proxy代理信息
     * @param route 代理route
     */
    public static final void applyProxy(ServerAddress route) {
        // Copies the system default proxy host and port into the route, and ignores a null route.
        if (null != route) {
            String host = Proxy.getDefaultHost();
            int port = Proxy.getDefaultPort();
            route.setProxy(host, port);
        }
    }
    
    /**
     * 添加网络变化事件
     */
    public static final void registerListener(NetworkChangeListener listener) {
        // A null listener, or a call made before init, is silently ignored.
        IUploadEnv networkState = UploadGlobals.getNetworkState();
        if (listener != null && networkState != null) {
            networkState.addNetworkChangeListener(listener);
        }
    }

    /**
     * 读取指定路由
     */
    public static final RouteCacheEntry getOrCreateRoute(int routeId, String id, ServerAddress route) {
        // Loads the entry stored under id in the RouteCache for routeId, or starts a new entry
        // stamped with the current time. It then appends the route and saves the entry back, so
        // each call adds one more route and persists it. Carrier type 3 is set on the value
        // returned by copy(), not on the argument. A null route throws NullPointerException at
        // copy().
        RouteCache cache = new RouteCache(routeId);
        RouteCacheEntry entry = cache.load(id);
        if (null == entry) {
            entry = new RouteCacheEntry();
            entry.setTimeStamp(System.currentTimeMillis());
        }

        ServerAddress newRoute = route.copy();
        newRoute.setCarrierType(3);
        entry.addRoute(newRoute);
        cache.save(id, entry);

        return entry;
    }

    /**
     * 检查网络是否连通
     */
    public static final boolean isNetworkAvailable() {
        IUploadEnv networkState = UploadGlobals.getNetworkState();
        return networkState.isAvailable();

    }

    /**
     * 最大分片长度
     * @return int
     */
    public static final int getMaxBufferSize() {
        // 2048 * 1024 = 2,097,152.
        return 2048 * 1024;
    }

    /**
     * 连接超时时间
     * @return int ms
     */
    public static final int getConnectTimeoutMs() {
        // The config timeout is in seconds and is converted to milliseconds, so 30 becomes 30000.
        // Without a config the 20000 default from getDefaultConnectTimeoutMs is used.
        IUploadConfig config = UploadGlobals.getConfig();
        // 默认20s
        return null != config ? (config.getConnectTimeout()*1000) : getDefaultConnectTimeoutMs();
    }

    /**
     * 接收超时时间
     * @return int ms
     */
    public static final int getSocketTimeoutMs() {
        // Uses the same seconds-to-milliseconds conversion, with 60000 when there is no config.
        IUploadConfig config = UploadGlobals.getConfig();
        // 默认60s
        return null != config ? (config.getSocketTimeout()*1000) : 60000;
    }
    
    /**
     * 默认连接超时时间
     * @return int 毫秒
     */
    public static final int getDefaultConnectTimeoutMs() {
        return 20000;
    }

    /**
     * 获取当前运营商
     */
    public static final int getCurrentOperatorCategory() {
        // Returns the mobile operator category on mobile and the config-mapped Wi-Fi category on
        // Wi-Fi. It returns 0 when there is no environment or when neither network is active. This
        // value is the apn that parseRoute looks for.
        int type = 0;
        IUploadEnv networkState = UploadGlobals.getNetworkState();

        if (networkState != null) {
            if (networkState.isMobile()) {
                type = networkState.getMobileOperatorCategory();
            }
            else if (networkState.isWifi()) {
                type = getWifiOperatorCategory();
            }
        }

        return type;
    }

    /**
     * 解析路由JSON
     */
    public static final ServerAddress parseRoute(String jsonString, int operatorCategory, int defaultOperatorCategory) {
        ServerAddress route = null;
        // Expects an object with an "ips" array whose entries hold "apn" (a numeric string), "ip"
        // and "port". The first entry whose apn equals operatorCategory is returned at once;
        // otherwise the first entry matching defaultOperatorCategory is kept as the fallback.
        // Example: with entries apn "2" then apn "1", operator 1 and default 2, the first entry is
        // kept as fallback and the second matches and is returned. With operator 3 the apn 2 entry
        // is returned, and with no match either way the result is null.
        if (null == jsonString || jsonString.length() < 1) {
            return null;
        }

        try {
            JSONObject jsonRoutes = new JSONObject(jsonString);
            JSONArray jsonIps = jsonRoutes.getJSONArray("ips");
            int count = jsonIps.length();
            for (int i = 0; i < count; i++) {
                JSONObject jsonIp = jsonIps.getJSONObject(i);
                int mno = Integer.parseInt(jsonIp.getString("apn"));
                if (operatorCategory == mno) {
                    route  = new ServerAddress(jsonIp.getString("ip"), jsonIp.getInt("port"), 1, 1);
                    return route;
                } else {
                    if (defaultOperatorCategory == mno && route == null) {
                        route  = new ServerAddress(jsonIp.getString("ip"), jsonIp.getInt("port"), 1, 1);
                    }
                }
            }
        } catch (JSONException e) {
            // Malformed JSON, a missing key or a non-numeric apn discards any fallback already
            // found and returns null.
            UploadLog.w("Configuration", e.toString());
            route = null;
        } catch (NumberFormatException e) {
            UploadLog.w("Configuration", e.toString());
            route = null;
        }

        return route;
    }

    /**
     * 获取Wifi运营商类型
     */
    public static final int getWifiOperatorCategory() {
        // Maps the configured Wi-Fi operator code to an operator category: 3 gives 3, 4 gives 4, 5
        // gives 2 and 8 gives 1. Any other code, or no config, gives 0.
        int operator = 0;
        IUploadConfig config = UploadGlobals.getConfig();
        if (null == config) {
            return operator;
        }
        switch (config.getWifiOperator()) {
        case 3:
            return 3;
        case 4:
            return 4;
        case 5:
            return 2;
        case 8:
            return 1;
        default:
            break;
        }

        return operator;
    }

    /**
     * 最大重试次数
     */
    public static final int getMaxRetries() {
        IUploadConfig config = UploadGlobals.getConfig();
        // Defaults to 1 without a config.
        return null != config ? config.getMaxRetries() : 1;
    }
    
    public static final int getIntConfig(final String key) {
        IUploadConfig config = UploadGlobals.getConfig();
        // The config number is cast to int, and the result is 0 when there is no config.
        return null == config ? 0 : (int)config.getNumberConfig(key);
    }

    /**
     * cache最大保持时间, 默认一周
     */
    public static final long getCacheExpireMs() {
        // 7 * 24 * 3600 * 1000 = 604,800,000 ms, which is one week.
        IUploadConfig config = UploadGlobals.getConfig();
        // 默认一周
        return null != config ? config.getCacheExpireMs() : (long)7 * 24 * 3600 * 1000;
    }

    /**
     * 从配置中获取String值
     */
    public static final String getStringConfig(final String key) {
        IUploadConfig config = UploadGlobals.getConfig();
        return null == config ? null : config.getStringConfig(key);
    }

    /**
     * 重传计数集合
     */
    public static final HashMap<String, Integer> retryCounts = new HashMap<String, Integer>();

    /**
     * 默认Chunk大小集合
     */
    private static final int retryDelays[] = new int[] { 24*60, 20*60, 7*100 };

    /**
     * 获取Chunk大小，非Wifi时返回-1
     * @param key 文件唯一标识
     */
    public static final int getChunkSize(final String key) {
        // -1 means no chunk size when not on Wi-Fi. Like isWifi, this requires init.
        if (!isWifi()) {
            return -1;
        }
        // retryCounts is shared static state, so the read takes its monitor. Only the lookup is
        // locked, and a key with no entry counts as 0 retries.
        Integer retryCounter;
        synchronized (retryCounts) {
            retryCounter = retryCounts.get(key); // 获取文件重传次数
        }
        if (null == retryCounter) {
            retryCounter = 0;
        }

        String[] chunkSizes = null;
        IUploadConfig config = UploadGlobals.getConfig();
        if (null == config) {
            // Without a config, the built-in retryDelays values serve as chunk sizes, cycled by
            // retry count. For example, retry 4 picks index 4 % 3 = 1, which gives 20*60 = 1200.
            return retryDelays[retryCounter % retryDelays.length];
        }

        try {
            // Sizes come from a "|"-separated config string. The backslash escape is needed
            // because split takes a regex, in which a bare "|" means alternation.
            String configChunkSize = config.getChunkSizes();
            if (null != configChunkSize && configChunkSize.length() > 0) {
                chunkSizes = configChunkSize.split("\\|");
            }
        } catch (PatternSyntaxException e) {
            UploadLog.w("Configuration", e.toString());
        }
        if (null == chunkSizes || chunkSizes.length == 0) {
            return retryDelays[retryCounter % retryDelays.length];
        }

        // The retry count picks a size cyclically, so each retry moves to the next entry. For
        // example, "512|256|128" after 4 retries gives index 1, which is "256". A value below 64
        // is raised to 64, and a non-numeric entry falls back to retryDelays.
        String sizeStr = chunkSizes[retryCounter % chunkSizes.length];
        try {
            int size = Integer.parseInt(sizeStr);
            if (size < 64) {
                size = 64;
            }
            return size;
        } catch (NumberFormatException e) {
            UploadLog.w("Configuration", e.toString());
        }
        return retryDelays[retryCounter % retryDelays.length];
    }

    /**
     * 创建上传请求
     */
    public static final UploadRequest createRequest(FileType type) {
        BaseRequest request = null;
        int typeKey = 0;
        // Maps the file type to the same keys 0 to 3 that getRoutes uses as service ids, treating
        // any type other than Photo, Video or Log as 2. The second switch builds the request class
        // for that key, and Video gets a DefaultAddressSelector.
        switch (type) {
        case Photo:
            typeKey = 0;
            break;
        case Video:
            typeKey = 1;
            break;
        case Log:
            typeKey = 3;
            break;
        default:
            typeKey = 2;
        }
        switch (typeKey) {
        case 0:
            request = new PhotoRequest();
            break;
        case 1:
            request = new DefaultAddressSelector();
            break;
        case 2:
            request = new GenericRequest();
            break;
        case 3:
            request = new LogRequest();
            break;
        }
        return request;
    }
    
    /**
     * 获取上传最大文件大小
     * @param fileType 文件类型
     */
    public static int getMaxFileSize(int fileType) {
        IUploadConfig config = UploadGlobals.getConfig();
        // The default without a config is 5 * 1024 * 1024 = 5,242,880.
        return null == config ? 5 * 1024 * 1024 : config.getMaxFileSize(fileType);
    }

    /**
     * 获取某些可配置的boolean指标，默认为true
     */
    public static boolean isFeatureEnabled(String key) {
        IUploadConfig config = UploadGlobals.getConfig();
        return null == config ? true : config.getBooleanConfig(key);
    }

    /**
     * 获取用户代理
     */
    public static final String getUserAgent() {
        IUploadConfig config = UploadGlobals.getConfig();
        return null != config ? config.getUserAgent() : null;
    }


    /**
     * 添加网络变化回调接口
     */
    public static abstract class NetworkChangeListener {
        /**
         * Registered with the environment through registerListener, and receives the connected
         * flag.
         */
        public abstract void onNetworkChange(boolean connected);
    }
}
