package com.soldelix.tonot.common.events.login;

/**
 * Asks the share core to sign out of QQ.
 */
public class QQLogoutEvent {
}
