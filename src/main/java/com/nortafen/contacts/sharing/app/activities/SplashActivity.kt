/*
 * Launch screen that starts loading an interstitial ad, shows a progress bar for
 * AppConstant.SPLASH_SLEEP_TIME milliseconds, and then swaps the bar for a Get Started button.
 * That button routes by two SessionManager flags, login state and whether the privacy notice was
 * accepted, to sign-up, the main screen, or a bottom sheet. The sheet records acceptance and then
 * routes the same way. The ad is loaded in onCreate before any click, so every showInterstitialAdd
 * call in the click handlers relies on that earlier load. onCreate also refreshes the FCM token
 * and, when a stored user exists, the session.
 */
package com.nortafen.contacts.sharing.app.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.nortafen.contacts.sharing.app.R
import com.nortafen.contacts.sharing.app.databinding.ActivitySplashBinding
import com.nortafen.contacts.sharing.app.utils.AdsManager
import com.nortafen.contacts.sharing.app.utils.AppConstant
import com.nortafen.contacts.sharing.app.utils.Helper
import com.nortafen.contacts.sharing.app.utils.SessionManager
import com.google.android.material.bottomsheet.BottomSheetDialog

class SplashActivity : AppCompatActivity() {
    /**
     * Request code sent with the contacts and storage permission request, so that a result
     * callback can match it.
     */
    private val PERMISSIONS_REQUEST_WRITE_CONTACTS = 13
    lateinit var mBinding: ActivitySplashBinding
    lateinit var sessionManager: SessionManager
    /**
     * Every use goes through ?., so if no AdsManager instance is returned the ad calls are simply
     * skipped.
     */
    private var adsManager: AdsManager? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivitySplashBinding.inflate(layoutInflater)

        window.statusBarColor = Color.TRANSPARENT

        // The !! makes onCreate throw if SessionManager.getInstance returns null.
        sessionManager = SessionManager.getInstance(applicationContext)!!
        setContentView(mBinding.root)
        adsManager = AdsManager.getInstance(this)
        // Loading here, before the button appears, gives the interstitial the whole splash delay
        // to load before the first click.
        adsManager?.loadInterstitialAdd()
        mBinding.textView.setOnClickListener {
            val intent = Intent(this@SplashActivity, PrivacyPolciyActivity::class.java)
            startActivity(intent)
        }
        val handler = Handler()
        // Runs once on the main thread after the delay, hiding the progress bar and revealing the
        // button; until then Get Started cannot be tapped.
        handler.postDelayed(object : Runnable {
            override fun run() {
                val progressBar = findViewById<ProgressBar>(R.id.progressBar)
                progressBar.visibility = View.GONE
                val btnGetStarted = findViewById<Button>(R.id.btnGetStarted)
                btnGetStarted.visibility = View.VISIBLE
            }
        }, AppConstant.SPLASH_SLEEP_TIME.toLong())
        // Four cases: logged out and accepted goes to sign-up; logged out and not accepted opens
        // the bottom sheet; logged in and accepted goes to MainActivity; logged in and not
        // accepted only shows a toast. This path does not finish the splash screen.
        mBinding.btnGetStarted.setOnClickListener {
            if (!sessionManager.isLoggedIn) {
                if (sessionManager.isPrivacyCheckSeen) {
                    val intent = Intent(this@SplashActivity, SignUpActivity::class.java)
                    startActivity(intent)
                    adsManager?.showInterstitialAdd()
                    val btnGetStarted = findViewById<Button>(R.id.btnGetStarted)
                    // Hiding the button after starting sign-up means that coming back to this
                    // screen with back shows no Get Started button.
                    btnGetStarted.visibility = View.GONE
                } else {
                    showBottomSheetDialog()
                }
            } else {
                if (sessionManager.isPrivacyCheckSeen) {
                    val intent = Intent(this@SplashActivity, MainActivity::class.java)
                    startActivity(intent)
                } else {
                    Toast.makeText(applicationContext, "Else", Toast.LENGTH_LONG).show()
                }
            }

            // Runs after every branch above, including after a navigation has already started.
            adsManager?.showInterstitialAdd()
        }
        // Runs on every launch, whatever the login state; an exception from the session refresh
        // below is printed and swallowed, so the splash still shows.
        Helper.refreshFcmToken(this)
        if (sessionManager.user != null) {
            try {
                Helper.sessionRefresh()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Below API 23 there are no runtime permissions, so it goes straight to the privacy policy
     * screen. On API 23 and above, it opens that screen only when all three permissions are
     * already granted. If the system says to explain WRITE_CONTACTS, a dialog is shown and the
     * request fires when it closes; otherwise the request is made directly.
     */
    fun requestContactPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_CONTACTS
                ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_CONTACTS
                ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                startActivity(Intent(this, PrivacyPolciyActivity::class.java))
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this, Manifest.permission.WRITE_CONTACTS
                )
            ) {
                val builder = AlertDialog.Builder(this)
                builder.setTitle("Write Contacts permission")
                builder.setPositiveButton(android.R.string.ok, null)
                builder.setMessage("Please enable access to contacts.")
                // Requesting from the dismiss listener means the request follows both the OK
                // button and a back-press or outside-tap dismissal.
                builder.setOnDismissListener {
                    requestPermissions(
                        arrayOf(
                            Manifest.permission.WRITE_CONTACTS,
                            Manifest.permission.READ_CONTACTS,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ), PERMISSIONS_REQUEST_WRITE_CONTACTS
                    )
                }
                builder.show()
            } else {
                ActivityCompat.requestPermissions(
                    this, arrayOf(
                        Manifest.permission.WRITE_CONTACTS,
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ), PERMISSIONS_REQUEST_WRITE_CONTACTS
                )
            }
        } else {
            startActivity(Intent(this, PrivacyPolciyActivity::class.java))
        }
    }

    /**
     * Continue is the only control in the sheet that records acceptance; it then opens sign-up or
     * MainActivity by login state and finishes the splash.
     */
    private fun showBottomSheetDialog() {
        val dialog = BottomSheetDialog(this)
        val view: View = layoutInflater.inflate(R.layout.bottom_sheet_privacy_policy, null)
        val button: Button = view.findViewById(R.id.btn_continue)
        button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Stored before navigating, so the flag is set whichever screen comes next.
                sessionManager.setPrivacyCheckSeen()
                if (!sessionManager.isLoggedIn) {
                    val intent: Intent =
                        Intent(getApplicationContext(), SignUpActivity::class.java)
                    startActivity(intent)
                } else {
                    val intent = Intent(this@SplashActivity, MainActivity::class.java)
                    startActivity(intent)
                }
                // Unlike the Get Started path, this finishes the splash, so pressing back on the
                // next screen does not return here.
                finish()
                adsManager?.showInterstitialAdd()
                dialog.dismiss() // Close the bottom sheet dialog
            }
        })
        // Because the sheet is cancelable, dismissing it without Continue leaves the flag unset,
        // and the next Get Started tap opens the sheet again.
        dialog.setCancelable(true)
        val privacyPolicyText: String =
            "By continuing, you agree to the Phone Contact Share App Privacy Policy which describes how the data is handled."
        val spannableString: SpannableString = SpannableString(privacyPolicyText)
        // Position of "Privacy Policy" in the text
        val privacyPolicyStartIndex: Int = 56
        // The span covers 14 characters, from index 56 up to but not including 70, because "By
        // continuing, you agree to the Phone Contact Share App " is 56 characters long. Rewording
        // the text before or inside that phrase requires updating both indices, or the link lands
        // on the wrong words; an index past the text length makes setSpan throw.
        val privacyPolicyEndIndex: Int = 70
        // Create a clickable span for the "Privacy Policy" text
        val privacyPolicyClickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Open the privacy policy screen
                val intent = Intent(this@SplashActivity, PrivacyPolciyActivity::class.java)
                startActivity(intent)
            }
        }
        spannableString.setSpan(
            privacyPolicyClickableSpan,
            privacyPolicyStartIndex,
            privacyPolicyEndIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Set the text with the clickable span to the TextView
        val textView: TextView = view.findViewById(R.id.tv_pp)
        textView.text = spannableString
        // Without LinkMovementMethod the ClickableSpan receives no taps.
        textView.movementMethod = LinkMovementMethod.getInstance() // Set the TextView to be clickable
        textView.highlightColor = Color.BLUE // Set the color for the clicked text
        dialog.setContentView(view)
        dialog.show()
    }
}
