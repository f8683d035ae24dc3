/*
 * Takes the code the user types and runs a two-stage sign-in. First comes a Firebase phone sign-in
 * with a credential built from the stored verification id. Then comes an AWS federated sign-in
 * with a freshly forced Firebase ID token. Only when both succeed does it move on to
 * ProfileInfoFragment with the phone number, on the back stack. Resending replaces verificationId
 * and resendingToken, which later presses of Done read, and a loading overlay covers each attempt
 * until an outcome is reported.
 */
package com.nortafen.contacts.sharing.app.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils
import com.amazonaws.mobile.client.Callback
import com.amazonaws.mobile.client.UserStateDetails
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.auth.PhoneAuthProvider.ForceResendingToken
import com.nortafen.contacts.sharing.app.R
import com.nortafen.contacts.sharing.app.databinding.FragmentVerifyOtpBinding
import com.nortafen.contacts.sharing.app.utils.Helper

/**
 * Checks the code sent to the phone: signs in to Firebase with it, then to AWS with the Firebase
 * ID token, then asks for the profile.
 */
class VerifyOtpFragment : BaseFragment() {
    lateinit var mBinding: FragmentVerifyOtpBinding
    private lateinit var verificationId: String
    private lateinit var phoneNumber: String
    /**
     * Held only in this field and not in the arguments, so newInstance sets it and a fragment
     * rebuilt from its arguments starts with null.
     */
    private var resendingToken: ForceResendingToken? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        isAttached = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentVerifyOtpBinding.inflate(layoutInflater)
        setLoadingLayout(mBinding.loadingLayout.rlLoading)
        verificationId = requireArguments().getString(ARG_VERIFICATION_ID)!!
        phoneNumber = requireArguments().getString(ARG_PHONE)!!
        mBinding.tvTitle.text = "Enter the code sent to $phoneNumber"
        // Back swaps in a new LoginFragment without recording a back-stack entry.
        mBinding.ivBack.setOnClickListener { changeFragment(LoginFragment.newInstance(0), false) }
        mBinding.btnResendOtp.setOnClickListener { resendCode() }
        mBinding.btnDone.setOnClickListener {
            val code = mBinding.pinview.value
            if (code.isEmpty()) {
                Toast.makeText(requireContext(), "Please enter the code", Toast.LENGTH_LONG).show()
            } else {
                // The credential pairs the typed code with the current verificationId, which
                // resendCode may have replaced.
                signIn(PhoneAuthProvider.getCredential(verificationId, code))
            }
        }
        return mBinding.root
    }

    private fun signIn(credential: PhoneAuthCredential) {
        showLoading()
        // Tying the listener to the activity means it is dropped once the activity stops.
        FirebaseAuth.getInstance().signInWithCredential(credential)
            .addOnCompleteListener(requireActivity()) { task ->
                if (!task.isSuccessful) {
                    hideLoading()
                    Toast.makeText(requireContext(), task.exception?.message, Toast.LENGTH_LONG).show()
                    return@addOnCompleteListener
                }
                // getIdToken(true) forces a new token rather than a cached one, so AWS receives a
                // current token.
                task.result.user.getIdToken(true).addOnCompleteListener { tokenTask ->
                    Helper.federatedSignIn(tokenTask.result?.token, object : Callback<UserStateDetails?> {
                        override fun onResult(result: UserStateDetails?) {
                            ThreadUtils.runOnUiThread {
                                hideLoading()
                                // Added to the back stack, so the profile screen's back button
                                // pops back to this one.
                                changeFragment(ProfileInfoFragment.newInstance(0, phoneNumber), true)
                            }
                        }

                        override fun onError(e: Exception?) {
                            // After an AWS failure the Firebase sign-in stays in place and only
                            // the overlay goes; pressing Done again starts over from the Firebase
                            // sign-in.
                            printLog("AWS sign-in failed ${e?.localizedMessage}")
                            ThreadUtils.runOnUiThread { hideLoading() }
                        }
                    })
                }
            }
    }

    private fun resendCode() {
        // signIn is passed along for sendCode to call with a credential; the trailing lambda
        // stores the new id and token, so the next Done and the next resend use them.
        LoginFragment.sendCode(this, phoneNumber, resendingToken, ::signIn) { id, token ->
            verificationId = id
            resendingToken = token
            Toast.makeText(requireContext(), "Code sent again", Toast.LENGTH_LONG).show()
        }
    }

    private fun changeFragment(fragment: Fragment, needToAddBackstack: Boolean) {
        val transaction = parentFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainerLogin, fragment)
        // The entry has no name, so popBackStack goes back one step.
        if (needToAddBackstack) transaction.addToBackStack(null)
        transaction.commit()
    }

    companion object {
        private const val ARG_DATA = "position"
        private const val ARG_VERIFICATION_ID = "verificationId"
        private const val ARG_PHONE = "phoneNumber"

        fun newInstance(
            index: Int,
            verificationId: String,
            phoneNumber: String,
            token: ForceResendingToken
        ): VerifyOtpFragment {
            val fragment = VerifyOtpFragment()
            fragment.arguments = Bundle().apply {
                putInt(ARG_DATA, index)
                putString(ARG_VERIFICATION_ID, verificationId)
                putString(ARG_PHONE, phoneNumber)
            }
            fragment.resendingToken = token
            return fragment
        }
    }
}
