/*
 * Reads booleans from the same preferences file that SessionManager writes, and falls back to the
 * given default when a key is missing.
 */
package com.nortafen.contacts.sharing.app.utils

import android.content.Context

/** Reads the app's preferences (AppConstant.PREF_NAME). */
class PrefUtil(context: Context) {
    private val preferences = context.getSharedPreferences(AppConstant.PREF_NAME, Context.MODE_PRIVATE)

    fun getBool(key: String, default: Boolean): Boolean = preferences.getBoolean(key, default)
}
