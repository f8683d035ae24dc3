/*
 * Gathers the app's sign-in, push token, storage and navigation helpers around the Amplify, AWS
 * and Firebase clients. Both sessionRefresh and VerifyOtpFragment reach AWS through
 * federatedSignIn, which hands a Firebase ID token to the Cognito plugin's client under
 * OPEN_ID_PROVIDER. refreshFcmToken keeps the push token in SessionManager and on the stored
 * user's record.
 */
package com.nortafen.contacts.sharing.app.utils

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.Callback
import com.amazonaws.mobile.client.UserStateDetails
import com.amplifyframework.api.graphql.model.ModelMutation
import com.amplifyframework.core.Amplify
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessaging
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

object Helper {
    private const val TAG = "Helper"
    /**
     * The provider name that federatedSignIn pairs with the Firebase ID token.
     */
    const val OPEN_ID_PROVIDER = "securetoken.google.com/your-firebase-project-id"

    /**
     * Fetches the push token and keeps it in the session; where the stored user's deviceToken
     * differs, the user is updated through the API and then in the session.
     */
    fun refreshFcmToken(activity: Activity) {
        val sessionManager = SessionManager.getInstance(activity.applicationContext)
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.w(TAG, "Fetching the push token failed", task.exception)
                return@addOnCompleteListener
            }
            val token = task.result
            // The token is stored even when there is no user yet; ProfileInfoFragment's new
            // records take it from here.
            sessionManager.setPushToken(token)
            val user = sessionManager.user ?: return@addOnCompleteListener
            if (user.deviceToken == token) return@addOnCompleteListener
            val updated = user.copyOfBuilder().deviceToken(token).build()
            // The session copy changes only after the server accepts the update; errors are only
            // logged, so the next call tries again while the tokens still differ.
            Amplify.API.mutate(ModelMutation.update(updated),
                { response ->
                    if (response.hasErrors()) Log.e(TAG, "Token update failed: " + response.errors)
                    else sessionManager.updateUserSession(updated)
                },
                { error -> Log.e(TAG, "Token update failed", error) })
        }
    }

    /** Renews the AWS federated sign-in with a fresh Firebase ID token. */
    fun sessionRefresh() {
        // With no Firebase user signed in there is nothing to renew, and no callback runs.
        val user = FirebaseAuth.getInstance().currentUser ?: return
        user.getIdToken(true).addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.e(TAG, "ID token refresh failed", task.exception)
                return@addOnCompleteListener
            }
            federatedSignIn(task.result?.token, object : Callback<UserStateDetails?> {
                override fun onResult(result: UserStateDetails?) {
                    Log.d(TAG, "AWS session renewed")
                }

                override fun onError(e: Exception?) {
                    Log.e(TAG, "AWS session refresh failed", e)
                }
            })
        }
    }

    /** Signs in to AWS with a Firebase ID token, through the Cognito plugin's client. */
    fun federatedSignIn(token: String?, callback: Callback<UserStateDetails?>) {
        val authPlugin = Amplify.Auth.getPlugin("awsCognitoAuthPlugin")
        // When the plugin gives no client, the sign-in is skipped and the callback gets neither a
        // result nor an error.
        val client = authPlugin.escapeHatch as AWSMobileClient?
        client?.federatedSignIn(OPEN_ID_PROVIDER, token, callback)
    }

    /** The address of a stored file, as the storage plugin gives it. */
    fun getImageUrl(key: String?): String {
        val url = CompletableFuture<String>()
        Amplify.Storage.getUrl(key.orEmpty(),
            { url.complete(it.url.toString()) },
            { url.completeExceptionally(it) })
        // Blocks the caller for up to 10 seconds. A storage error comes out of get wrapped in an
        // ExecutionException, and no answer in time throws a TimeoutException.
        return url.get(10, TimeUnit.SECONDS)
    }

    /**
     * Formats with AppConstant's pattern in the device's default locale and time zone.
     */
    fun getAwsDate(millis: Long): String =
        SimpleDateFormat(AppConstant.APP_DATE_FORMAT, Locale.getDefault()).format(Date(millis))

    fun startActivity(activity: Activity, intent: Intent, finishCurrent: Boolean) {
        activity.startActivity(intent)
        if (finishCurrent) activity.finish()
    }
}
