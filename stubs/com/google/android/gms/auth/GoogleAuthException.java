package com.google.android.gms.auth;

/** Stand-in for Google Play services' auth error (the Google account sign-in the YouTube page uses). */
public class GoogleAuthException extends Exception {
    public GoogleAuthException(String message) {
        super(message);
    }
}
