/*
 * Collects the string keys and fixed values shared across the app: preference file and key names,
 * the log tag, date pattern strings, timing values, and notification payload keys with status
 * values.
 */
package com.nortafen.contacts.sharing.app.utils

class AppConstant{
    companion object {
        const val COUNTRY_CODE = "cc"

        //Local Preferences key
        const val PREF_NAME = "contactSharing_preference"
        const val KEY_IS_LOGGED_IN = "contactSharing_is_logged_in"
        const val IS_VISITED_INTRO = "contactSharing_isVisited"
        const val USER_INFO   = "contactSharing_userInfo"
        const val KEY_IS_PRIVACY_CHECK   = "contactSharing_privacyCheck"
        const val LANGUAGE = "contactSharing_language"
        val NOTIFICATION_ID = 1211

        /**
         * These two are var rather than const, so code can change them at runtime.
         */
        var FADE_IN_ANIMATION_DURATION:Long = 1000
        var TITLE_ANIMATION_DURATION:Long=1000

        const val APPLICATIONTAG = "com.lads.contactsharing"
        const val APP_NAME       = "contactSharing"
        const val SPLASH_SLEEP_TIME = 3000

        /**
         * In this pattern, dd is the two-digit day, MMM the short month name and yyyy the
         * four-digit year.
         */
        const val APP_DATE_FORMAT = "dd MMM, yyyy"

        //Database_date time Format
        const val MYSQL_DATE_FORMAT = "yyyy-MM-dd"
        /**
         * Both database date patterns are identical; the datetime pattern adds a 24-hour HH:mm:ss
         * time.
         */
        const val MSSQL_DATE_FORMAT = "yyyy-MM-dd"
        const val MYSQL_DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss"
        const val ANIMATION_DURATION_SEC =1L

        const val PUSH_TOKEN="push_token"


        //Firebase Notification Constant
        const val KEY_NOTIFICATION_DATA="key_notification_data"

        const val KEY_TYPE="key_type"
        const val KEY_NOTIFICATION_ORDER="Order"
        const val KEY_DATA="key_data"
        const val KEY_ID ="key_id"

        /**
         * The status values are stored as the exact capitalized words "Rejected" and "Accepted".
         */
        const val STATUS_REJECTED ="Rejected"
        const val STATUS_ACCEPTED ="Accepted"

    }
}
