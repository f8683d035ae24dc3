/*
 * Takes the user's phone number, prefixes the stored country code and asks Firebase to text a
 * verification code to it; once the code is sent it replaces itself with VerifyOtpFragment,
 * passing the verification id, number and resending token. The sending lives in the companion's
 * sendCode so another BaseFragment can call it, with a resending token to send the code again,
 * using that fragment's own overlay and toasts.
 */
package com.nortafen.contacts.sharing.app.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.nortafen.contacts.sharing.app.R
import com.nortafen.contacts.sharing.app.databinding.FragmentLoginBinding
import java.util.concurrent.TimeUnit

/** Phone sign-in: takes the number and sends it a verification code. */
class LoginFragment : BaseFragment() {
    lateinit var mBinding: FragmentLoginBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Set after the base attach; BaseFragment.onDetach clears it.
        isAttached = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentLoginBinding.inflate(layoutInflater)
        setLoadingLayout(mBinding.loadingLayout.rlLoading)
        // This text, plus sign included, is later prepended to the typed digits, e.g. "+1" and
        // "5550100" give "+15550100".
        mBinding.tvCountryCode.text = "+" + sessionManager.getCountryCode()
        mBinding.ivBack.setOnClickListener {
            changeFragment(RegistrationFrag.newInstance(0))
        }
        mBinding.btnNext.setOnClickListener {
            val number = mBinding.etPhone.text.toString().trim()
            // Only emptiness is checked; a badly formed number is left to Firebase, whose
            // rejection arrives in onVerificationFailed as a toast.
            if (number.isEmpty()) {
                Toast.makeText(requireContext(), "Please enter your phone number", Toast.LENGTH_LONG).show()
            } else {
                startPhoneNumberVerification(mBinding.tvCountryCode.text.toString() + number)
            }
        }
        return mBinding.root
    }

    private fun startPhoneNumberVerification(phoneNumber: String) {
        // No onVerified is passed, so instant verification only logs through the default; the flow
        // moves on only through onCodeSent.
        sendCode(this, phoneNumber, null) { verificationId, token ->
            changeFragment(VerifyOtpFragment.newInstance(0, verificationId, phoneNumber, token))
        }
    }

    private fun changeFragment(fragment: Fragment) {
        // replace rather than add, so the login view leaves the container.
        parentFragmentManager.beginTransaction().replace(R.id.fragmentContainerLogin, fragment).commit()
    }

    companion object {
        private const val ARG_DATA = "position"

        /**
         * Sends a verification code to the number, again when a resending token is given. The
         * fragment's loading overlay shows until the code is sent or the sending fails, which is
         * told in a message; an automatic verification goes to onVerified.
         */
        fun sendCode(
            fragment: BaseFragment,
            phoneNumber: String,
            resendingToken: PhoneAuthProvider.ForceResendingToken?,
            onVerified: (PhoneAuthCredential) -> Unit = { fragment.printLog("onVerificationCompleted") },
            onCodeSent: (String, PhoneAuthProvider.ForceResendingToken) -> Unit
        ) {
            // Shown before the request; onVerificationFailed and onCodeSent both hide it, while
            // onVerificationCompleted leaves that to onVerified.
            fragment.showLoading()
            // setActivity lets Firebase use the host activity during verification, and the
            // 60-second timeout bounds how long it waits to pick up the code automatically.
            val builder = PhoneAuthOptions.newBuilder(FirebaseAuth.getInstance())
                .setPhoneNumber(phoneNumber)
                .setTimeout(60L, TimeUnit.SECONDS)
                .setActivity(fragment.requireActivity())
                .setCallbacks(object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                    override fun onVerificationCompleted(credential: PhoneAuthCredential) = onVerified(credential)

                    override fun onVerificationFailed(e: FirebaseException) {
                        fragment.hideLoading()
                        Toast.makeText(fragment.requireContext(), e.message, Toast.LENGTH_LONG).show()
                    }

                    override fun onCodeSent(verificationId: String, token: PhoneAuthProvider.ForceResendingToken) {
                        fragment.hideLoading()
                        onCodeSent(verificationId, token)
                    }
                })
            // Set only when resending, so Firebase sends a fresh code instead of treating the
            // request as a first one.
            resendingToken?.let { builder.setForceResendingToken(it) }
            PhoneAuthProvider.verifyPhoneNumber(builder.build())
        }

        fun newInstance(index: Int): LoginFragment {
            val fragment = LoginFragment()
            fragment.arguments = Bundle().apply { putInt(ARG_DATA, index) }
            return fragment
        }
    }
}
