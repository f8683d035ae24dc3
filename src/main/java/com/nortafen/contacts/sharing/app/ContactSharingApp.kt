/*
 * Runs once per process, before any activity, preparing Firebase and the Amplify auth, API and
 * storage plugins, then asking MainActivity for its push manager.
 */
package com.nortafen.contacts.sharing.app

import android.app.Application
import android.util.Log
import com.amplifyframework.AmplifyException
import com.amplifyframework.api.aws.AWSApiPlugin
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin
import com.amplifyframework.core.Amplify
import com.amplifyframework.storage.s3.AWSS3StoragePlugin
import com.google.firebase.FirebaseApp
import com.nortafen.contacts.sharing.app.activities.MainActivity

/**
 * Registers the Amplify plugins, configures Amplify from res/raw/amplifyconfiguration.json and
 * starts push registration with Pinpoint.
 */
class ContactSharingApp : Application() {
    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        // Plugins must be added before configure. An AmplifyException from any of these steps is
        // only logged, and startup goes on with Amplify unconfigured.
        try {
            Amplify.addPlugin(AWSCognitoAuthPlugin())
            Amplify.addPlugin(AWSApiPlugin())
            Amplify.addPlugin(AWSS3StoragePlugin())
            Amplify.configure(applicationContext)
            Log.i("ContactSharingApp", "Initialized Amplify")
        } catch (error: AmplifyException) {
            Log.e("ContactSharingApp", "Could not initialize Amplify", error)
        }
        // Runs whether or not Amplify was configured, and its return value is dropped.
        MainActivity.getPinpointManager(applicationContext)
    }
}
