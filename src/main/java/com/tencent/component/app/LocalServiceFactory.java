package com.tencent.component.app;

import android.content.Context;

/** Makes a named service in the registry's process; named by class in the registry lookups. */
public interface LocalServiceFactory<T> {
    T create(Context context);
}
