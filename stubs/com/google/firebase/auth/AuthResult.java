/*
 * Stand-in for Firebase Authentication (a sign-in service, not rebuilt): the result of a sign-in.
 */
package com.google.firebase.auth;

public class AuthResult {
    private final FirebaseUser user;

    public AuthResult(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
