package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Google Play services' token source: a plain local sign-in. A Google account on
 * the device (type com.google) gets a local token per scope; an unknown account is refused.
 */
public final class GoogleAuthUtil {
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();

    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope)
            throws IOException, GoogleAuthException {
        boolean known = false;
        for (Account a : AccountManager.get(context).getAccountsByType("com.google")) {
            known |= a.name.equals(accountName);
        }
        if (!known) {
            throw new GoogleAuthException("BadUsername");
        }
        return tokens.computeIfAbsent(accountName + " " + scope, k -> "local-" + UUID.randomUUID());
    }

    public static void clearToken(Context context, String token) {
        tokens.values().remove(token);
    }
}
