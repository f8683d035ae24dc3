// Stand-in for Firebase Auth (not served here). Phone credentials sign in when their code matches
// the one sent for their verification id; Google credentials sign in the account that the ID
// token's payload names. The signed-in user is kept across restarts.
package com.google.firebase.auth;

import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        SharedPreferences preferences = FirebaseApp.preferences();
        String uid = preferences.getString("uid", null);
        return uid == null ? null : new FirebaseUser(uid, preferences.getString("email", null),
                preferences.getString("phone", null));
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String email = null;
        String phone = null;
        if (credential instanceof PhoneAuthCredential) {
            PhoneAuthCredential phoneCredential = (PhoneAuthCredential) credential;
            String[] sent = PhoneAuthProvider.PENDING.get(phoneCredential.verificationId);
            if (sent == null || !sent[1].equals(phoneCredential.smsCode)) {
                return Tasks.forException(new FirebaseException("The sms verification code used to "
                        + "create the phone auth credential is invalid."));
            }
            PhoneAuthProvider.PENDING.remove(phoneCredential.verificationId);
            phone = sent[0];
        } else {
            try {
                // Only the token's payload is decoded here; Firebase itself verifies the token
                // with Google before signing in.
                String[] parts = ((GoogleAuthProvider.GoogleAuthCredential) credential).idToken.split("\\.");
                email = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE),
                        StandardCharsets.UTF_8)).getString("email");
            } catch (Exception e) {
                return Tasks.forException(new FirebaseException("Invalid Google ID token"));
            }
        }
        String identifier = email != null ? email : phone;
        FirebaseUser user = new FirebaseUser(
                UUID.nameUUIDFromBytes(identifier.getBytes(StandardCharsets.UTF_8)).toString(), email, phone);
        FirebaseApp.preferences().edit().putString("uid", user.getUid()).putString("email", email)
                .putString("phone", phone).apply();
        return Tasks.forResult(() -> user);
    }

    public void signOut() {
        FirebaseApp.preferences().edit().remove("uid").remove("email").remove("phone").apply();
    }
}
