/*
 * Tests the Profile tab: showing and editing the signed-in user's name, refusing an empty name,
 * and replacing the photo from the gallery, including an upload that fails. profileTab seeds a
 * user, opens MainActivity and signs in to FirebaseAuth with phone verification. It reads the
 * one-time code from the FirebaseAuth log tag, then waits until ProfileFragment is shown and a
 * current user exists. Results are checked in the single stored UserContactSharing record and in
 * the backend's files.
 */
package com.nortafen.contacts.sharing.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.nortafen.contacts.sharing.app.activities.MainActivity
import com.nortafen.contacts.sharing.app.fragments.ProfileFragment
import com.nortafen.contacts.sharing.app.utils.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

class ProfileTest : AppTest() {
    private lateinit var activity: MainActivity

    /** The Profile tab of a user signed in with their phone. */
    private fun profileTab(image: String? = null) {
        phoneContacts()
        user("Ann", "+15550001111", signIn = true, image = image)
        activity = mainActivity()
        // Verification runs after the activity opens. The tab wait also requires a non-null
        // currentUser, so the sign-in started in onCodeSent has finished before any test touches
        // the screen.
        PhoneAuthProvider.verifyPhoneNumber(PhoneAuthOptions.newBuilder(FirebaseAuth.getInstance())
            .setPhoneNumber("+15550001111").setCallbacks(object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                override fun onVerificationCompleted(credential: PhoneAuthCredential) {}
                override fun onVerificationFailed(e: FirebaseException) {}
                override fun onCodeSent(id: String, token: PhoneAuthProvider.ForceResendingToken) {
                    // The code is the first six characters after the first ": " in the last
                    // FirebaseAuth log message.
                    val code = ShadowLog.getLogsForTag("FirebaseAuth").last().msg.substringAfter(": ").take(6)
                    FirebaseAuth.getInstance().signInWithCredential(PhoneAuthProvider.getCredential(id, code))
                }
            }).build())
        MainActivity.bottomNavView.selectedItemId = R.id.actionProfile
        waitFor("the Profile tab") {
            activity.supportFragmentManager.findFragmentById(R.id.mainActivityFragmentContainer) is ProfileFragment &&
                FirebaseAuth.getInstance().currentUser != null
        }
    }

    /**
     * single() throws unless there is exactly one user record, so each check also rules out a
     * duplicate.
     */
    private fun stored() = backend.records("UserContactSharing").single()

    /** Picks a PNG from the gallery with the photo button. */
    private fun pickPhoto() {
        val picked = png("picked.png")
        activity.findViewById<android.view.View>(R.id.imageView).performClick()
        // Takes the request the photo button started. receiveResult then sends back the picked
        // file's URI with RESULT_OK, as a gallery would.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
    }

    @Test
    fun editingTheNameSavesIt() {
        profileTab()
        val name = activity.findViewById<EditText>(R.id.textView4)
        val button = activity.findViewById<Button>(R.id.updateButton)
        assertEquals("Ann", name.text.toString())
        assertEquals("+15550001111", activity.findViewById<TextView>(R.id.textView6).text)
        assertEquals("Edit", button.text)
        // The first click turns Edit into Update and enables the field. The second click saves.
        button.performClick()
        assertTrue(name.isEnabled)
        assertEquals("Update", button.text)
        // The trailing space is expected to be trimmed in both the stored record and the session.
        name.setText("Ann Lee ")
        button.performClick()
        waitFor("the saved name") { stored().get("name").asString == "Ann Lee" }
        waitFor("the session") { SessionManager.getInstance(activity).user.name == "Ann Lee" }
    }

    @Test
    fun emptyNameIsRefused() {
        profileTab()
        val button = activity.findViewById<Button>(R.id.updateButton)
        button.performClick()
        activity.findViewById<EditText>(R.id.textView4).setText("")
        // Saving an empty name shows a toast and leaves the stored name unchanged.
        button.performClick()
        assertTrue(ShadowToast.showedToast("Name should not be empty"))
        assertEquals("Ann", stored().get("name").asString)
    }

    @Test
    fun pickedImageBecomesTheUsersPhoto() {
        val old = photo("+15550001111/profileImage/old.png")
        profileTab(old)
        pickPhoto()
        // A new key appears only after the upload succeeded and the record was updated. It sits
        // under the user's number and "profileImage", and the old file is deleted afterwards.
        waitFor("the new image key") { stored().get("image").asString != old }
        assertTrue(stored().get("image").asString.startsWith("+15550001111/profileImage/"))
        assertTrue(backend.file(stored().get("image").asString)!!.isNotEmpty())
        waitFor("the old photo removed") { backend.file(old) == null }
    }

    @Test
    fun failedUploadKeepsTheOldPhoto() {
        val old = photo("+15550001111/profileImage/old.png")
        profileTab(old)
        // Uploads are refused from here on. The test waits for a log that starts with "Upload
        // failed", then requires both the old file and the old key to remain.
        backend.refuseUploads(true)
        pickPhoto()
        waitFor("the failed upload") { ShadowLog.getLogs().any { it.msg.startsWith("Upload failed") } }
        assertNotNull(backend.file(old))
        assertEquals(old, stored().get("image").asString)
    }
}
