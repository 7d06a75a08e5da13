package com.tencent.component.app;

import android.content.Context;

/** Registers an app's services; named in the manifest meta-data "&lt;package&gt;.component.service.registry". */
public interface ServiceRegistry {
    void registerServices(ServiceManager serviceManager, Context context);
}
