package com.soldelix.tonot.common.events.login;

/**
 * Filled in place by the share core while it is posted: whether QQ can be used for sign-in.
 */
public class QQInstallCheckEvent {
    public boolean installed;
}
