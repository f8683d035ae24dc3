// Stand-in for Firebase Cloud Messaging's client (not served here; the real one gets its token
// from Google's servers): the push token is made once per install and kept.
package com.google.firebase.messaging;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        SharedPreferences preferences = FirebaseApp.preferences();
        String token = preferences.getString("push_token", null);
        // Never rotated here; FCM may refresh the token, reporting it through onNewToken.
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("push_token", token).apply();
        }
        return Tasks.forResult(token);
    }
}
