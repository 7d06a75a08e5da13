package com.tencent.ttpic.qzcamera.data.remote;

/**
 * A request that runs on its own thread.
 */
public abstract class HttpCommon implements Runnable
{
}
