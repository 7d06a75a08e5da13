package com.soldelix.tonot.common.events.login;

/**
 * The signed-in QQ user, stored as JSON under config key 275.
 */
public class QQSessionInfo {
    public boolean sessionValid;
    public boolean isBound;
    public String nickname;

    public void copyFrom(QQSessionInfo other) {
        sessionValid = other.sessionValid;
        isBound = other.isBound;
        nickname = other.nickname;
    }
}
