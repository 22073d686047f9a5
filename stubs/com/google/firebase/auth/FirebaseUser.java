/*
 * Stand-in for Firebase Authentication (a sign-in service, not rebuilt): the user a custom token names.
 */
package com.google.firebase.auth;

public class FirebaseUser {
    private final String uid;

    public FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    /** Custom-token users carry no display name. */
    public String getDisplayName() {
        return null;
    }
}
