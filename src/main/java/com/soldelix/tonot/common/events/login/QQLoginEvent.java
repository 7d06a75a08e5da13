package com.soldelix.tonot.common.events.login;

import android.content.Context;

/**
 * Asks for a QQ sign-in; the listener hears the result.
 */
public class QQLoginEvent {
    public Context context;
    public boolean showContent;
    public ShareCallback listener;

    public QQLoginEvent(Context context, boolean showContent, ShareCallback listener) {
        this.context = context;
        this.showContent = showContent;
        this.listener = listener;
    }
}
