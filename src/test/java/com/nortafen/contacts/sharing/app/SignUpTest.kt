/*
 * Tests the SignUpActivity flows: phone sign-up with a one-time code, an existing user skipping
 * the profile form, refused input, the country-dependent choice of sign-in buttons, and Google
 * sign-up by e-mail. signUpIn sets the network country on the shadow TelephonyManager before
 * building the activity, and the activity derives from it the calling code kept in SessionManager.
 * Phone flows go through toCodeScreen, enterCode with the code read from the FirebaseAuth log, and
 * btnDone. New users then finish in saveProfile, which checks that MainActivity starts and that
 * exactly one user record is stored.
 */
package com.nortafen.contacts.sharing.app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import com.google.gson.JsonObject
import com.nortafen.contacts.sharing.app.activities.MainActivity
import com.nortafen.contacts.sharing.app.activities.SignUpActivity
import com.nortafen.contacts.sharing.app.activities.SplashActivity
import com.nortafen.contacts.sharing.app.fragments.LoginFragment
import com.nortafen.contacts.sharing.app.fragments.ProfileInfoFragment
import com.nortafen.contacts.sharing.app.fragments.VerifyOtpFragment
import com.nortafen.contacts.sharing.app.utils.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Base64

class SignUpTest : AppTest() {
    private fun signUpIn(countryIso: String, intent: Intent? = null): SignUpActivity {
        val app = RuntimeEnvironment.getApplication()
        // Must run before the activity is built, because the country code is read when the
        // activity starts.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setNetworkCountryIso(countryIso)
        // setup() drives the activity through create, start and resume. intent may carry what the
        // splash screen sent.
        val activity = Robolectric.buildActivity(SignUpActivity::class.java, intent).setup().get()
        waitFor("the sign-up screen") { shown(activity) != null }
        return activity
    }

    private fun shown(activity: SignUpActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerLogin)

    private fun click(activity: SignUpActivity, id: Int) = activity.findViewById<View>(id).performClick()

    /**
     * Returns the text between the first ": " and the next space in the last FirebaseAuth log
     * message.
     */
    private fun sentCode(): String = ShadowLog.getLogsForTag("FirebaseAuth").last().msg
        .substringAfter(": ").substringBefore(" ")

    private fun enterCode(activity: SignUpActivity, code: String) = type(activity.findViewById(R.id.pinview), code)

    private fun toCodeScreen(activity: SignUpActivity, number: String) {
        click(activity, R.id.btnPhone)
        waitFor("the number screen") { shown(activity) is LoginFragment }
        activity.findViewById<EditText>(R.id.etPhone).setText(number)
        click(activity, R.id.btnNext)
        // The code screen appears only after the number is accepted.
        waitFor("the code screen") { shown(activity) is VerifyOtpFragment }
    }

    /** Fills the new user's profile form with this name; the user it stores, once MainActivity opens. */
    private fun saveProfile(activity: SignUpActivity, name: String): JsonObject {
        // Also waits for the pgb progress bar to be gone, so the form is not filled while it still
        // loads.
        waitFor("the profile form") { shown(activity) is ProfileInfoFragment && activity.findViewById<View>(R.id.pgb).visibility == View.GONE }
        activity.findViewById<EditText>(R.id.textView4).setText(name)
        click(activity, R.id.updateButton)
        // peekNextStartedActivity does not consume the intent, so the next line can still take it.
        waitFor("the main screen") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
        val stored = backend.records("UserContactSharing").single()
        assertEquals(name, stored.get("name").asString)
        return stored
    }

    @Test
    fun phoneSignUpCreatesTheUserAndOpensMain() {
        // Enters through the splash screen: after the three-second delay, Get Started opens the
        // consent sheet. Continue starts SignUpActivity, and that intent is passed on.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        splash.findViewById<View>(R.id.btnGetStarted).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_continue).performClick()
        val activity = signUpIn("us", shadowOf(splash).nextStartedActivity)
        toCodeScreen(activity, "5550001111")
        enterCode(activity, sentCode())
        click(activity, R.id.btnDone)
        val stored = saveProfile(activity, "Ann Lee")
        // With country "us", the ten-digit national number is stored with +1, and the country code
        // as "1".
        assertEquals("+15550001111", stored.get("phone").asString)
        assertEquals("1", stored.get("countryCode").asString)
        val session = SessionManager.getInstance(activity)
        assertTrue(session.isLoggedIn)
        assertEquals(stored.get("id").asString, session.user.id)
    }

    @Test
    fun knownUserSkipsTheForm() {
        val activity = signUpIn("us")
        toCodeScreen(activity, "5550002222")
        // The matching user is created after the code is sent but before it is checked. The test
        // expects the lookup after verification to find that record and skip the form.
        val known = user("Bo", "+15550002222")
        enterCode(activity, sentCode())
        click(activity, R.id.btnDone)
        waitFor("the main screen") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(known.id, SessionManager.getInstance(activity).user.id)
        // No second user record is created.
        assertEquals(1, backend.records("UserContactSharing").size)
    }

    @Test
    fun wrongCodeAndEmptyNumberAreRefused() {
        val activity = signUpIn("us")
        click(activity, R.id.btnPhone)
        waitFor("the number screen") { shown(activity) is LoginFragment }
        // Next with an empty number shows a toast and stays on LoginFragment.
        click(activity, R.id.btnNext)
        assertEquals("Please enter your phone number", ShadowToast.getTextOfLatestToast())
        assertTrue(shown(activity) is LoginFragment)

        activity.findViewById<EditText>(R.id.etPhone).setText("5550003333")
        click(activity, R.id.btnNext)
        waitFor("the code screen") { shown(activity) is VerifyOtpFragment }
        val code = sentCode()
        // Picks a six-digit code that always differs from the one sent.
        enterCode(activity, if (code == "000000") "111111" else "000000")
        click(activity, R.id.btnDone)
        // A wrong code leaves the user on the code screen and not logged in.
        waitFor("the error") { ShadowToast.getTextOfLatestToast()?.contains("invalid") == true }
        assertTrue(shown(activity) is VerifyOtpFragment)
        assertFalse(SessionManager.getInstance(activity).isLoggedIn)
    }

    @Test
    fun phoneButtonShowsOnlyForCountryCodeOne() {
        // With "us", the calling code is "1" and the phone button shows. With "de", it is "49" and
        // only Google sign-in is offered.
        var activity = signUpIn("us")
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btnPhone).visibility)
        assertEquals("1", SessionManager.getInstance(activity).getCountryCode())

        activity = signUpIn("de")
        assertEquals(View.GONE, activity.findViewById<View>(R.id.btnPhone).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btnGoogle).visibility)
        assertEquals("49", SessionManager.getInstance(activity).getCountryCode())
    }

    @Test
    fun googleSignUpCreatesTheUserByEmail() {
        val activity = signUpIn("fr")
        click(activity, R.id.btnGoogle)
        // Google's sign-in screen answers with an account whose ID token names the e-mail
        // (zab is the library's reader of an account stored as JSON).
        val payload = Base64.getUrlEncoder().withoutPadding().encodeToString("{\"email\":\"lena.krause@example.org\"}".toByteArray())
        val account = GoogleSignInAccount.zab("{\"tokenId\":\"h.$payload.s\",\"email\":\"lena.krause@example.org\"," +
            "\"expirationTime\":0,\"obfuscatedIdentifier\":\"lena\",\"grantedScopes\":[]}")
        // Uses the extras Google Sign-In puts in its result intent, with a success status.
        val result = Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
        // Answers the request that the Google button started.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_OK, result)

        val stored = saveProfile(activity, "Lena Krause")
        // For Google accounts the e-mail is stored in the phone field, and "fr" gives country code
        // "33".
        assertEquals("lena.krause@example.org", stored.get("phone").asString)
        assertEquals("33", stored.get("countryCode").asString)
    }
}
