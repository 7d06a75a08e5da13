package com.syteria.proxy.oscarcamera.adapter;

/** Wraps the host's network result for IOscarCameraManager's request hooks. */
public class ResultWrapper {
}
