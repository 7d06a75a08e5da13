package com.soldelix.tonot.common.events.login;

/**
 * Asks for the QQ session; a subscriber fills the fields while it is posted.
 */
public class QQSessionEvent {
    public boolean sessionValid;
    public boolean isBound;
    public String openId;
    public String accessToken;
}
