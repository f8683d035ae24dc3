// Stand-in for Firebase Auth's FirebaseUser (Firebase Auth is not served here). ID tokens are
// fresh random strings: nothing here can verify a real one.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class FirebaseUser {
    private final String uid;
    private final String email;
    private final String phoneNumber;

    FirebaseUser(String uid, String email, String phoneNumber) {
        this.uid = uid;
        this.email = email;
        this.phoneNumber = phoneNumber;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        // forceRefresh is ignored; Firebase returns a signed JWT, cached until near expiry unless
        // forced.
        return Tasks.forResult(new GetTokenResult(uid + "." + UUID.randomUUID()));
    }
}
