package com.soldelix.tonot.common.events.login;

/**
 * Filled in place by the share core while it is posted: the current QQ session.
 */
public class QQSessionEvent {
    public boolean sessionValid;
    public String openId;
    public String accessToken;
}
