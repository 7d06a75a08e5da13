package com.tencent.ttpic.qzcamera.data.remote;

/**
 * 网络请求回调接口
 */
public interface HttpListener extends HttpBaseListener {
    /**
     * 成功返回数据
     */
    public void onGetResponseSucceed(byte[] data, int responseCode);

    /**
     * 成功返回数据
     */
    public void onGetResponseSucceed(String data, int responseCode);
}
