package com.syteria.proxy.oscarcamera.adapter;

/** Wraps the host's network task for IOscarCameraManager's request hooks. */
public class TaskWrapper {
}
