package com.soldelix.tonot.common.events.login;

/**
 * The QQ sign-in finished: loggedIn and the nickname.
 */
public class QQSessionInfoEvent {
    public boolean loggedIn;
    public String nickname;
}
