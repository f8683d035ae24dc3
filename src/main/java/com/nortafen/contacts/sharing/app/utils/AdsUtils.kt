/*
 * Keeps the banner and interstitial ad unit ids as compile-time constants.
 */
package com.nortafen.contacts.sharing.app.utils

/** Ad unit ids: Google's published test units. */
object AdsUtils {
    const val BANNER = "ca-app-pub-3940256099942544/6300978111"
    const val INTERSTITIAL = "ca-app-pub-3940256099942544/1033173712"
}
