package com.syteria.proxy.oscarcamera.adapter;

/** Wraps the host's network response for IOscarCameraManager's request hooks. */
public class ResponseWrapper {
}
