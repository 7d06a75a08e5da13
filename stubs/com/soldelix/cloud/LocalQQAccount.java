package com.soldelix.cloud;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the QQ account service behind the QQ open SDK and QZone: one local account per app
 * id. Signing in issues a fresh access token; the QZone live stand-in checks tokens here.
 */
public final class LocalQQAccount {
    /** Lifetime of an issued token, in seconds (the QQ default of 90 days). */
    public static final long EXPIRES_IN = TimeUnit.DAYS.toSeconds(90);
    public static final String NICKNAME = "Local QQ user";

    private static final Map<String, Long> tokens = new ConcurrentHashMap<>();
    private static final Map<String, String> tokenOwners = new ConcurrentHashMap<>();

    private LocalQQAccount() {
    }

    public static String openIdOf(String appId) {
        return UUID.nameUUIDFromBytes(("qq-local-" + appId).getBytes()).toString().replace("-", "").toUpperCase();
    }

    /** Signs in the local account: returns {openid, access_token, expires_in}. */
    public static String[] signIn(String appId) {
        String token = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        String openId = openIdOf(appId);
        tokens.put(token, System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(EXPIRES_IN));
        tokenOwners.put(token, openId);
        return new String[]{openId, token, String.valueOf(EXPIRES_IN)};
    }

    public static void revoke(String token) {
        if (token != null) {
            tokens.remove(token);
            tokenOwners.remove(token);
        }
    }

    public static boolean isValid(String token, String openId) {
        Long expire = token == null ? null : tokens.get(token);
        return expire != null && expire > System.currentTimeMillis() && tokenOwners.get(token).equals(openId);
    }
}
