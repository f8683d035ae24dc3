// Stand-in for Firebase's FirebaseApp (com.google.firebase:firebase-common is not served here):
// holds the application context that the Firebase stand-ins keep their state with.
package com.google.firebase;

import android.content.Context;
import android.content.SharedPreferences;

public final class FirebaseApp {
    private static Context context;

    public static void initializeApp(Context appContext) {
        // Void here; the real method returns the FirebaseApp, or null without options.
        context = appContext.getApplicationContext();
    }

    /** The stand-ins' stored state: the signed-in user and the install's push token. */
    public static SharedPreferences preferences() {
        if (context == null) {
            throw new IllegalStateException("FirebaseApp is not initialized");
        }
        return context.getSharedPreferences("firebase_stand_in", Context.MODE_PRIVATE);
    }
}
