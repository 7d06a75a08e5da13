package com.soldelix.tonot.common.events.login;

/**
 * Asks whether QQ is installed; a subscriber sets installed while it is posted.
 */
public class QQInstallCheckEvent {
    public boolean installed;
}
