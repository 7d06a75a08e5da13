package com.soldelix.tonot.common.events.login;

/**
 * Asks to sign out of QQ.
 */
public class QQLogoutEvent {
}
