package com.soldelix.tonot.common.events.login;

import android.content.Context;

/**
 * Asks the share core to sign in to QQ; the listener hears the result.
 */
public class QQLoginEvent {
    public final Context context;
    public final boolean showContent;
    public final ShareCallback listener;

    public QQLoginEvent(Context context, boolean showContent, ShareCallback listener) {
        this.context = context;
        this.showContent = showContent;
        this.listener = listener;
    }
}
