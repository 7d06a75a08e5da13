package com.soldelix.tonot.common.events.login;

/**
 * Filled in place by the share core while it is posted: the signed-in QQ user's details, read
 * from the stored QQ user info JSON.
 */
public class QQSessionInfo {
    public boolean sessionValid;
    public String nickname;

    public void copyFrom(QQSessionInfo other) {
        sessionValid = other.sessionValid;
        nickname = other.nickname;
    }
}
