// Stand-in for Firebase Auth's GoogleAuthProvider (Firebase Auth is not served here).
package com.google.firebase.auth;

public final class GoogleAuthProvider {
    static final class GoogleAuthCredential extends AuthCredential {
        final String idToken;

        GoogleAuthCredential(String idToken) {
            this.idToken = idToken;
        }
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        // accessToken is ignored; Firebase accepts either token.
        return new GoogleAuthCredential(idToken);
    }
}
