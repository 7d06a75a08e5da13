/*
 * Defines the callbacks the camera module uses to reach the host app's networking and
 * serialization. IEnvironment sends a named command with a JCE request and reports the outcome
 * through RequestCallbackListener. Its encode and decode methods convert JCE structures to and
 * from WUP byte arrays.
 */
package com.syteria.proxy.oscarcamera.manager;

import com.qq.taf.jce.JceStruct;
import com.syteria.proxy.oscarcamera.adapter.ResponseWrapper;
import com.syteria.proxy.oscarcamera.adapter.ResultWrapper;
import com.syteria.proxy.oscarcamera.adapter.ServiceCallbackWrapper;
import com.syteria.proxy.oscarcamera.adapter.TaskWrapper;

import java.util.Map;

/**
 * description: 拍摄模块业务API管理
 */

public interface IOscarCameraManager {
    interface IEnvironment {
        /**
         * The outcome of the request is delivered to the listener as either onSucceed or onFailed,
         * with the command id identifying the call.
         */
        void sendRequest(String cmdName, JceStruct request, Map<Object, Object> extData, String cookie, ServiceCallbackWrapper callback, RequestCallbackListener listener);

        byte[] encodeWup(final JceStruct jceStruct);

        <T extends JceStruct> T decodeWup(Class<T> tClass, byte[] bytes);
    }

    /**
     * Receives the wrapped task, result and response for a request started through
     * IEnvironment.sendRequest.
     */
    interface RequestCallbackListener {
        void onSucceed(TaskWrapper task, ResultWrapper result, ResponseWrapper response, int cmdId);

        void onFailed(TaskWrapper task, ResultWrapper result, ResponseWrapper response, int cmdId);
    }
}
