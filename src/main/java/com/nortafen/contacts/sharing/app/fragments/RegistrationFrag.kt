/*
 * Runs the sign-up screen. A Google sign-in result comes back through onActivityResult and becomes
 * a Firebase credential. A freshly refreshed Firebase ID token is then handed to
 * Helper.federatedSignIn, and on success the screen moves to ProfileInfoFragment. The phone button
 * opens LoginFragment, and it is shown only when the detected country code is "1".
 * Phone-verification callbacks built in onCreateView send onCodeSent to VerifyOtpFragment. All
 * screen changes go through changeFragment, which swaps the login container.
 */
package com.nortafen.contacts.sharing.app.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.NonNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils
import com.amazonaws.mobile.client.Callback
import com.amazonaws.mobile.client.UserStateDetails
import com.nortafen.contacts.sharing.app.R
import com.nortafen.contacts.sharing.app.databinding.FragmentRegistratoinBinding
import com.nortafen.contacts.sharing.app.utils.Helper
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.FirebaseException
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GetTokenResult
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.auth.PhoneAuthProvider.ForceResendingToken
import com.google.firebase.auth.PhoneAuthProvider.OnVerificationStateChangedCallbacks
import java.util.concurrent.TimeUnit

/**
 * Screens are swapped inside R.id.fragmentContainerLogin of the hosting activity, so this fragment
 * must live in an activity that has that container.
 */
class RegistrationFrag : BaseFragment() {
    lateinit var mBinding: FragmentRegistratoinBinding
    /**
     * Filled only by onCodeSent and not read elsewhere here.
     */
    var mVerificationId: String? = null
    /**
     * Passed on to VerifyOtpFragment when a code is sent, so it must be initialized before
     * onCodeSent fires, or the lateinit access throws.
     */
    lateinit var phoneNumber: String
    /**
     * Must match the check in onActivityResult, or the Google result is ignored and the loading
     * view stays up.
     */
    private val RC_SIGN_IN = 123
    private lateinit var googleSignInClient: GoogleSignInClient
    /**
     * Assigned in onCreateView and read again in sendOpenIDToAWS to get the signed-in user's
     * email.
     */
    lateinit var firebaseAuth: FirebaseAuth

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Reports attachment to the base class as soon as the fragment joins its activity.
        setAttached(true)
    }


    companion object {
        private const val ARG_DATA = "position"
        /**
         * Puts the index into the arguments Bundle under "position", so the value survives the
         * framework recreating the fragment.
         */
        fun newInstance(index: Int): RegistrationFrag {
            val frag = RegistrationFrag()
            val bundle = Bundle()
            bundle.putInt(ARG_DATA, index)
            frag.arguments = bundle
            return frag
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Assigned before any click can reach firebaseAuthWithGoogle or sendOpenIDToAWS, both of
        // which use it.
        firebaseAuth = FirebaseAuth.getInstance()
        mBinding = FragmentRegistratoinBinding.inflate(layoutInflater)
        setLoadingLayout(mBinding.loadingLayout.rlLoading)

        // Lets the picker choose a country from the network, so selectedCountryCode reflects the
        // device's location rather than a typed value.
        mBinding.etCountryCode.detectNetworkCountry(true)

        printLog("detected country code = " + mBinding.etCountryCode.selectedCountryCode)

        val countryCode = mBinding.etCountryCode.selectedCountryCode

        // If no code is selected, nothing is stored and both buttons keep the visibility set in
        // the layout.
        countryCode?.let {
            sessionManager.setCountryCode(it)

            printLog("$it country code")
            printLog("${sessionManager.getCountryCode()} country codeee")

            // Example: a detected code of "1" shows Google and phone, while "44" shows only Google
            // with the phone button GONE.
            if (it == "1") {
                mBinding.btnGoogle.visibility = View.VISIBLE
                mBinding.btnPhone.visibility = View.VISIBLE
            } else {
                mBinding.btnGoogle.visibility = View.VISIBLE
                mBinding.btnPhone.visibility = View.GONE
            }
        }

        mBinding.btnGoogle.setOnClickListener {
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.default_web_client_id))
                    .requestEmail()
                    .build()

            // Rebuilt on each tap with the same options as the client built at the end of
            // onCreateView; requestIdToken is what makes account.idToken available later.
            googleSignInClient = GoogleSignIn.getClient(requireActivity(), gso);

            printLog("signing in with google")
            // The loading view stays up until one of the result paths calls hideLoading.
            showLoading()
            val signInIntent = googleSignInClient.getSignInIntent()
            startActivityForResult(signInIntent, RC_SIGN_IN)

        }

        mBinding.btnPhone.setOnClickListener {
            // Replaces without a back-stack entry, so Back from LoginFragment does not return
            // here.
            changeFragment(LoginFragment.newInstance(0), false)
        }

        mBinding.ivBack.setOnClickListener {
            requireFragmentManager().popBackStack()
        }



        // Created here so startPhoneNumberVerification finds it non-null; called before
        // onCreateView, options is null and the !! throws.
        vCallBacks = object : OnVerificationStateChangedCallbacks() {
            override fun onVerificationCompleted(@NonNull phoneAuthCredential: PhoneAuthCredential) {
                printLog("onVerificationCompletede")
            }

            override fun onVerificationFailed(@NonNull e: FirebaseException) {
                printLog("Verification failed " + e.localizedMessage)
                // hideLoading is posted to the UI thread, while the toast is shown directly from
                // the callback.
                ThreadUtils.runOnUiThread {
                    hideLoading()
                }
                Toast.makeText(requireContext(), e.message, Toast.LENGTH_LONG).show()
            }

            override fun onCodeSent(
                    @NonNull verificationId: String,
                    @NonNull forceResendingToken: ForceResendingToken
            ) {
                printLog("on code sent ")
                mVerificationId = verificationId
                // The resend token is kept on the fragment and also passed along, so
                // VerifyOtpFragment can request a new code.
                this@RegistrationFrag.forceResendingToken = forceResendingToken
                changeFragment(
                        VerifyOtpFragment.newInstance(
                                0, verificationId, phoneNumber,
                                this@RegistrationFrag.forceResendingToken!!
                        ), false
                )
            }
        }

        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build()

        // Prepared up front with the same web client ID and email request as the click handler.
        googleSignInClient = GoogleSignIn.getClient(requireActivity(), gso)


        return mBinding.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        printLog("on activity result signingin google")
        // Other request codes fall through untouched after the super call.
        if (requestCode == RC_SIGN_IN) {

            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // Google Sign In was successful, authenticate with Firebase
                val account = task.getResult(ApiException::class.java)!!
                Log.d(getTAG(), "firebaseAuthWithGoogle:" + account.id)
                firebaseAuthWithGoogle(account.idToken!!)
            } catch (e: ApiException) {
                // Google Sign In failed, update UI appropriately
                Log.d(getTAG(), "Google sign in failed", e)
                hideLoading()
            }

        }
    }


    private fun firebaseAuthWithGoogle(idToken: String) {
        // Only the Google ID token is used; the access token argument is null.
        val credential = GoogleAuthProvider.getCredential(idToken, null)

        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(requireActivity(),
                        OnCompleteListener<AuthResult?> { task ->
                            if (task.isSuccessful) {
                                // Sign in success, fetch a fresh ID token for AWS
                                Log.d(getTAG(), "signInWithCredential:success")

                                val firebaseAuth = FirebaseAuth.getInstance()
                                // true forces a refresh, so the token sent onward is newly issued
                                // rather than a cached one.
                                firebaseAuth.currentUser!!.getIdToken(true)
                                        .addOnCompleteListener(OnCompleteListener<GetTokenResult> { task ->
                                            if (task.isSuccessful()) {
                                                val token = task.result?.token
                                                printLog("Token received")
                                                sendOpenIDToAWS(token)
                                            }
                                        })


                            } else {
                                // Sign in failed, log it and hide the loading indicator
                                Log.w(getTAG(), "signInWithCredential:failure", task.exception)
                                hideLoading()
                            }
                        })
    }

    private fun startPhoneNumberVerification(phoneNumber: String) {
        showLoading()
        // 60-second timeout; results arrive in vCallBacks, whose onCodeSent moves to the OTP
        // screen.
        val options = vCallBacks?.let {
            PhoneAuthOptions.newBuilder(FirebaseAuth.getInstance())
                    .setPhoneNumber(phoneNumber) // Phone number to verify
                    .setTimeout(60L, TimeUnit.SECONDS) // Timeout and unit
                    .setActivity(requireActivity()) // Activity (for callback binding)
                    .setCallbacks(it) // OnVerificationStateChangedCallbacks
                    .build()
        }
        PhoneAuthProvider.verifyPhoneNumber(options!!)

    }


    fun sendOpenIDToAWS(token: String?) {
        // Signs in through the Cognito plugin's escape hatch; if it is null, no federated sign-in
        // happens and the callbacks below never run.
        Helper.federatedSignIn(
                token,
                object : Callback<UserStateDetails?> {
                    override fun onResult(userStateDetails: UserStateDetails?) {
                        printLog("Logged in...aws")

                        // Added to the back stack, unlike the other transitions. A user without an
                        // email passes the literal string "null", because toString is called on a
                        // null String.
                        changeFragment(
                                ProfileInfoFragment.newInstance(
                                        0,
                                        firebaseAuth.currentUser!!.email.toString()
                                ), true
                        )

                        // Posted to the UI thread so the loading view can be hidden whichever
                        // thread delivers this callback.
                        ThreadUtils.runOnUiThread {
                            hideLoading()
                        }
                    }

                    override fun onError(e: Exception?) {
                        // Only logs, and only when an exception object is given.
                        if (e != null)
                            printLog("Logged in...aws failed ${e.localizedMessage}")
                    }
                })


    }


    fun changeFragment(fragment: Fragment, needToAddBackstack: Boolean) {

        // getLifecycleActivity may return null; the !! then throws before any transaction starts.
        val tx = getLifecycleActivity()?.supportFragmentManager
        val transaction = tx!!.beginTransaction()
        transaction.replace(R.id.fragmentContainerLogin, fragment)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        // Only ProfileInfoFragment passes true here; the other callers use false, so Back skips
        // those screens.
        if (needToAddBackstack)
            transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * Set by onCodeSent, and the !! at the VerifyOtpFragment call reads it right after that
     * assignment.
     */
    var forceResendingToken: ForceResendingToken? = null
    private var vCallBacks: OnVerificationStateChangedCallbacks? = null
}
