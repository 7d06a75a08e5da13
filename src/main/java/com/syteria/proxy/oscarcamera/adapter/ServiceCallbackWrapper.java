package com.syteria.proxy.oscarcamera.adapter;

/** Wraps the host's network service callback for IOscarCameraManager's request hooks. */
public class ServiceCallbackWrapper {
}
