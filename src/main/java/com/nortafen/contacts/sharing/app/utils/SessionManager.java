/*
 * Keeps the login flag, user, country code, push token and consent flag in one preferences file,
 * behind a single instance per process. The user is stored as Gson JSON, so each getUser builds a
 * fresh copy, and changes to it persist only through updateUserSession. Writes use apply, so reads
 * in this process see them at once while the disk write finishes later.
 */
package com.nortafen.contacts.sharing.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.amplifyframework.datastore.generated.model.UserContactSharing;
import com.google.gson.Gson;

/**
 * The signed-in user's session, kept in the app's SharedPreferences under AppConstant's keys.
 */
public class SessionManager {
    /**
     * AppTest clears this field by name through reflection, so renaming it breaks the test reset.
     */
    private static SessionManager instance;
    private final SharedPreferences preferences;

    private SessionManager(Context context) {
        preferences = context.getSharedPreferences(AppConstant.PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SessionManager getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so an activity passed in is not held by the
            // singleton.
            instance = new SessionManager(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isLoggedIn() {
        return preferences.getBoolean(AppConstant.KEY_IS_LOGGED_IN, false);
    }

    public void setLoggedIn(boolean loggedIn) {
        preferences.edit().putBoolean(AppConstant.KEY_IS_LOGGED_IN, loggedIn).apply();
    }

    public boolean isPrivacyCheckSeen() {
        return preferences.getBoolean(AppConstant.KEY_IS_PRIVACY_CHECK, false);
    }

    public void setPrivacyCheckSeen() {
        preferences.edit().putBoolean(AppConstant.KEY_IS_PRIVACY_CHECK, true).apply();
    }

    public UserContactSharing getUser() {
        String json = preferences.getString(AppConstant.USER_INFO, null);
        // Returns null when no user has been stored, or after clearSession.
        return json == null ? null : new Gson().fromJson(json, UserContactSharing.class);
    }

    public void updateUserSession(UserContactSharing user) {
        preferences.edit().putString(AppConstant.USER_INFO, new Gson().toJson(user)).apply();
    }

    public void setCountryCode(String countryCode) {
        preferences.edit().putString(AppConstant.COUNTRY_CODE, countryCode).apply();
    }

    public String getCountryCode() {
        return preferences.getString(AppConstant.COUNTRY_CODE, "");
    }

    /**
     * Returns null until a token is set; a user created before then gets that null as deviceToken.
     */
    public String getPushToken() {
        return preferences.getString(AppConstant.PUSH_TOKEN, null);
    }

    public void setPushToken(String token) {
        preferences.edit().putString(AppConstant.PUSH_TOKEN, token).apply();
    }

    /** Signs out: the user and the login flag go; consent, country and push token stay. */
    public void clearSession() {
        preferences.edit().remove(AppConstant.USER_INFO).remove(AppConstant.KEY_IS_LOGGED_IN).apply();
    }
}
