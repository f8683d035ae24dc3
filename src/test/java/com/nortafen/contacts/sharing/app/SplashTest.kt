/*
 * Tests SplashActivity and PrivacyPolciyActivity. Get Started appears after a three-second delay,
 * and its click routes by the SessionManager flags for logged-in and privacy consent. The consent
 * bottom sheet records consent and links to the policy, and the policy WebView hides its loading
 * overlay when the page finishes. The delay is passed by idling the main looper for three seconds
 * after setup. Session flags are written before the splash is built, so the click reads them.
 */
package com.nortafen.contacts.sharing.app

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.nortafen.contacts.sharing.app.activities.MainActivity
import com.nortafen.contacts.sharing.app.activities.PrivacyPolciyActivity
import com.nortafen.contacts.sharing.app.activities.SignUpActivity
import com.nortafen.contacts.sharing.app.activities.SplashActivity
import com.nortafen.contacts.sharing.app.utils.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

class SplashTest : AppTest() {
    /**
     * The SessionManager for the application, written before a splash starts and read afterwards.
     */
    private fun session() = SessionManager.getInstance(RuntimeEnvironment.getApplication())

    private fun splashAfterThreeSeconds(): SplashActivity {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        return activity
    }

    /**
     * nextStartedActivity consumes the intent and returns null when nothing was started.
     */
    private fun nextActivity(activity: SplashActivity): String? =
        shadowOf(activity).nextStartedActivity?.component?.className

    /** The app's start, as the README runs it: the launcher activity, 3 s, and the screen as a PNG. */
    @Test
    fun launcherShowsGetStartedAfterThreeSeconds() {
        val app = RuntimeEnvironment.getApplication()
        // Checks that the manifest's launcher entry is SplashActivity, then starts it with that
        // intent.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launcher.component!!.className)
        val activity = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        val button = activity.findViewById<Button>(R.id.btnGetStarted)
        // Before the delay the button is invisible and the progress bar still shows.
        assertEquals(View.INVISIBLE, button.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(View.VISIBLE, button.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressBar).visibility)

        val root = activity.window.decorView
        // The decor view is drawn into a bitmap of its own size and written to target/screen.png.
        // PNG is lossless, so the quality argument has no effect.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun getStartedRoutesBySessionAndConsent() {
        // Consent was given but nobody is logged in, so the click opens SignUpActivity and hides
        // the button.
        session().setPrivacyCheckSeen()
        var activity = splashAfterThreeSeconds()
        activity.findViewById<Button>(R.id.btnGetStarted).performClick()
        assertEquals(SignUpActivity::class.java.name, nextActivity(activity))
        assertEquals(View.GONE, activity.findViewById<Button>(R.id.btnGetStarted).visibility)

        // Logged in with consent, a fresh splash opens MainActivity.
        session().setLoggedIn(true)
        activity = splashAfterThreeSeconds()
        activity.findViewById<Button>(R.id.btnGetStarted).performClick()
        assertEquals(MainActivity::class.java.name, nextActivity(activity))
    }

    @Test
    fun signedInWithoutConsentOnlyToasts() {
        session().setLoggedIn(true)
        val activity = splashAfterThreeSeconds()
        activity.findViewById<Button>(R.id.btnGetStarted).performClick()
        // Logged in without consent, nothing is started and only a toast appears.
        assertEquals(null, nextActivity(activity))
        assertEquals("Else", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun privacySheetRecordsConsentAndLinksThePolicy() {
        val activity = splashAfterThreeSeconds()
        activity.findViewById<Button>(R.id.btnGetStarted).performClick()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertTrue(sheet.isShowing)

        val text = sheet.findViewById<TextView>(R.id.tv_pp)!!.text as SpannableString
        // single() requires the policy text to hold exactly one clickable span.
        val span = text.getSpans(0, text.length, ClickableSpan::class.java).single()
        assertEquals("Privacy Policy", text.substring(text.getSpanStart(span), text.getSpanEnd(span)))
        // A ClickableSpan reacts to touches, not to performClick, so the test calls onClick
        // itself.
        span.onClick(sheet.findViewById(R.id.tv_pp)!!)
        assertEquals(PrivacyPolciyActivity::class.java.name, nextActivity(activity))

        // Continue records consent, starts SignUpActivity and finishes the splash.
        sheet.findViewById<Button>(R.id.btn_continue)!!.performClick()
        assertTrue(session().isPrivacyCheckSeen)
        assertEquals(SignUpActivity::class.java.name, nextActivity(activity))
        assertTrue(activity.isFinishing)

        // The splash's own textView also opens the policy page.
        activity.findViewById<TextView>(R.id.textView).performClick()
        assertEquals(PrivacyPolciyActivity::class.java.name, nextActivity(activity))
    }

    @Test
    fun policyPageShowsLoadingUntilFinished() {
        val activity = Robolectric.buildActivity(PrivacyPolciyActivity::class.java).setup().get()
        val webView = activity.findViewById<WebView>(R.id.webview)
        val overlay = activity.findViewById<View>(R.id.loadingLayout)
        // The page starts loading at once, with the overlay visible.
        assertEquals("https://www.policy-pages.example/privacy", shadowOf(webView).lastLoadedUrl)
        assertEquals(View.VISIBLE, overlay.visibility)
        // Robolectric's WebView loads nothing, so the test calls onPageFinished on the registered
        // client itself.
        shadowOf(webView).webViewClient.onPageFinished(webView, shadowOf(webView).lastLoadedUrl)
        assertEquals(View.GONE, overlay.visibility)
    }
}
