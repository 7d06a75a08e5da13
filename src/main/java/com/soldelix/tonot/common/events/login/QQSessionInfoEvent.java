package com.soldelix.tonot.common.events.login;

/**
 * Posted when the QQ session changes: signed in (with the user info) or signed out.
 */
public class QQSessionInfoEvent {
    public boolean loggedIn;
    public String nickname;
}
