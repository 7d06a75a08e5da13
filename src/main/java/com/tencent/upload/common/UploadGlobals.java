/*
 * Holds the component-wide upload state in static fields: the context, config, reporter, logger,
 * network environment, and options derived from that environment. init must run before the rest of
 * the component reads them. Until then every getter returns null except getListener, which
 * supplies a no-op reporter, and isInitialized returns false. init rejects a null context, config
 * or environment but accepts a null logger, and in that case UploadLog writes to android.util.Log.
 */
package com.tencent.upload.common;

import SLICE_UPLOAD.stEnvironment;

import android.content.Context;

import com.tencent.upload.uinterface.NetworkEvent;
import com.tencent.upload.uinterface.IUploadConfig;
import com.tencent.upload.uinterface.IUploadEnv;
import com.tencent.upload.uinterface.IUploadReport;
import com.tencent.upload.uinterface.UploadLogger;
import com.tencent.upload.uinterface.UploadOptions;

/**
 * Upload组件中的全局信息
 */
public final class UploadGlobals
{
    private static boolean initialized = false;
    private static Context sContext;
    private static IUploadConfig config;
    private static IUploadReport listener;
    private static UploadLogger logger;
    private static IUploadEnv networkState;
    private static UploadOptions options;
    
    /**
     * 初始化Upload组件的全局信息
     * @param context android环境下的上下文，必须，否则RuntimeException
     * @param config 上传配置，必须，否则RuntimeException
     * @param logger 上传log外部接口，可以为null
     * @param listener 上传回调，可以为null
     * @param network 网络状态，必须，否则RuntimeException
     */
    public static void init(Context context, IUploadConfig config, UploadLogger logger, IUploadReport listener, IUploadEnv network)
    {
        if (context == null || config == null || network == null)
        {
            throw new RuntimeException("upload组件init初始化参数错误！");
        }
        
        UploadGlobals.sContext = context;
        UploadGlobals.config = config;
        UploadGlobals.listener = listener;
        UploadGlobals.logger = logger;
        UploadGlobals.networkState = network;
        initialized = true;

        // Options are read from the environment after the fields are stored, and switchOn is true
        // only when the switch state is 1.
        options = new UploadOptions();
        options.switchOn = networkState.getSwitchState() == 1;
        options.primarySetting = networkState.getPrimarySetting();
        options.secondarySetting = networkState.getSecondarySetting();
        options.tertiarySetting = networkState.getTertiarySetting();
    }

    public static final Context getContext()
    {
        return sContext;
    }

    public static final IUploadConfig getConfig()
    {
        return config;
    }

    public static IUploadReport getListener()
    {
        // The reporter is created lazily and without locking, so callers always get a non-null
        // reporter even when init was given none.
        if (listener == null) {
            listener = new IUploadReport() {

                @Override
                public void onUploadReport(NetworkEvent networkEvent) {
                }

                @Override
                public void onReportComplete() {
                }

            };
        }
        return listener;
    }

    public static final UploadLogger getLogger()
    {
        return logger;
    }
    
    public static final IUploadEnv getNetworkState() {
        return networkState;
    }

    public static final UploadOptions getOptions()
    {
        return options;
    }
    
    public static stEnvironment buildEnvironment() {
        // Reads config and networkState directly, so calling this before init throws
        // NullPointerException.
        stEnvironment env = new stEnvironment();
        env.qua = config.getQua();
        env.net = networkState.getNetType();
        env.operators = networkState.getOperators();
        env.deviceInfo = config.getDeviceInfo();
        return env;
    }

    public static boolean isInitialized() {
        return initialized;
    }

}
