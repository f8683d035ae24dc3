/*
 * Entry screen of the sign-up flow: it shows an interstitial ad, then routes on the saved session
 * state. A logged-in user is sent to MainActivity, and anyone else gets the registration fragment
 * placed in the login container.
 */
package com.nortafen.contacts.sharing.app.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.nortafen.contacts.sharing.app.R
import com.nortafen.contacts.sharing.app.databinding.ActivitySignUpBinding
import com.nortafen.contacts.sharing.app.fragments.RegistrationFrag
import com.nortafen.contacts.sharing.app.utils.AdsManager

class SignUpActivity : BaseActivity() {

    lateinit var mBinding: ActivitySignUpBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivitySignUpBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        AdsManager.getInstance(this).showInterstitialAdd()

        Log.d("abccc", sessionManager.isLoggedIn().toString())
        // This activity is not finished here, so it stays under MainActivity on the back stack.
        if (sessionManager.isLoggedIn()) {
            startActivity(Intent(this@SignUpActivity, MainActivity::class.java))
        } else {
            // Passing false keeps this first fragment off the back stack, so Back leaves the
            // activity instead of emptying the container.
            changeFragment(RegistrationFrag.newInstance(0), false)
        }
    }

    private fun changeFragment(fragment: Fragment, needToAddBackstack: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragmentContainerLogin, fragment)
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        if (needToAddBackstack) {
            transaction.addToBackStack(null)
        }

        transaction.commit()
    }

}
