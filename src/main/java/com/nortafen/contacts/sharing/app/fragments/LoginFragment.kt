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
        isAttached = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentLoginBinding.inflate(layoutInflater)
        setLoadingLayout(mBinding.loadingLayout.rlLoading)
        mBinding.tvCountryCode.text = "+" + sessionManager.ggetCountryCode()
        mBinding.ivBack.setOnClickListener {
            changeFragment(RegistrationFrag.newInstance(0))
        }
        mBinding.btnNext.setOnClickListener {
            val number = mBinding.etPhone.text.toString().trim()
            if (number.isEmpty()) {
                Toast.makeText(requireContext(), "Please enter your phone number", Toast.LENGTH_LONG).show()
            } else {
                startPhoneNumberVerification(mBinding.tvCountryCode.text.toString() + number)
            }
        }
        return mBinding.root
    }

    private fun startPhoneNumberVerification(phoneNumber: String) {
        showLoading()
        val options = PhoneAuthOptions.newBuilder(FirebaseAuth.getInstance())
            .setPhoneNumber(phoneNumber)
            .setTimeout(60L, TimeUnit.SECONDS)
            .setActivity(requireActivity())
            .setCallbacks(object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                override fun onVerificationCompleted(credential: PhoneAuthCredential) {
                    printLog("onVerificationCompleted")
                }

                override fun onVerificationFailed(e: FirebaseException) {
                    hideLoading()
                    Toast.makeText(requireContext(), e.message, Toast.LENGTH_LONG).show()
                }

                override fun onCodeSent(
                    verificationId: String,
                    token: PhoneAuthProvider.ForceResendingToken
                ) {
                    hideLoading()
                    changeFragment(VerifyOtpFragment.newInstance(0, verificationId, phoneNumber, token))
                }
            })
            .build()
        PhoneAuthProvider.verifyPhoneNumber(options)
    }

    private fun changeFragment(fragment: Fragment) {
        parentFragmentManager.beginTransaction().replace(R.id.fragmentContainerLogin, fragment).commit()
    }

    companion object {
        private const val ARG_DATA = "position"

        fun newInstance(index: Int): LoginFragment {
            val fragment = LoginFragment()
            fragment.arguments = Bundle().apply { putInt(ARG_DATA, index) }
            return fragment
        }
    }
}
