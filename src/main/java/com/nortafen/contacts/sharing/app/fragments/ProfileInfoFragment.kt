/*
 * Finishes sign-up for the identifier handed over in the arguments. As soon as the view is built,
 * a backend query looks for a user whose phone field equals the identifier. A match is signed in
 * at once; otherwise the screen waits for a name and creates the user. Both paths end in signedUp,
 * which writes the user and the login flag to the session before switching to MainActivity.
 * Backend callbacks move to the UI thread before any view changes.
 */
package com.nortafen.contacts.sharing.app.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils
import com.amplifyframework.api.graphql.model.ModelMutation
import com.amplifyframework.api.graphql.model.ModelQuery
import com.amplifyframework.core.Amplify
import com.amplifyframework.datastore.generated.model.UserContactSharing
import com.nortafen.contacts.sharing.app.activities.MainActivity
import com.nortafen.contacts.sharing.app.databinding.FragmentProfileBinding
import com.nortafen.contacts.sharing.app.utils.Helper

/**
 * The last sign-up step. A known user (looked up by phone number or e-mail, both kept in phone)
 * goes straight on; a new one gives a name and is created. Either is stored in the session,
 * logged in, and taken to the main screen.
 */
class ProfileInfoFragment : BaseFragment() {
    lateinit var mBinding: FragmentProfileBinding
    private lateinit var identifier: String

    override fun onAttach(context: Context) {
        super.onAttach(context)
        isAttached = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentProfileBinding.inflate(layoutInflater)
        setLoadingLayout(mBinding.pgb.rlLoading)
        // The argument is required, so creating the fragment any way other than newInstance makes
        // the !! throw here.
        identifier = requireArguments().getString(ARG_IDENTIFIER)!!
        // An identifier containing '@' only changes the label; the lookup and the stored phone
        // field still use the identifier unchanged.
        if (identifier.contains("@")) {
            mBinding.textView5.text = "Email"
        }
        mBinding.textView6.text = identifier
        mBinding.imageView.visibility = View.GONE
        mBinding.textView4.isEnabled = true
        mBinding.updateButton.text = "Continue"
        mBinding.ivBack.setOnClickListener { parentFragmentManager.popBackStack() }
        mBinding.updateButton.setOnClickListener {
            val name = mBinding.textView4.text.toString().trim()
            if (name.isEmpty()) {
                Toast.makeText(requireContext(), "Please enter your name", Toast.LENGTH_LONG).show()
            } else {
                createUser(name)
            }
        }
        // The lookup runs every time the view is created, so coming back here from the back stack
        // queries again and may sign in at once.
        findUser()
        return mBinding.root
    }

    private fun findUser() {
        showLoading()
        Amplify.API.query(
            ModelQuery.list(UserContactSharing::class.java, UserContactSharing.PHONE.eq(identifier)),
            { response ->
                val user = response.data?.firstOrNull()
                // With several matches the first record wins; with none the screen stays open for
                // a name.
                ThreadUtils.runOnUiThread {
                    hideLoading()
                    if (user != null) signedUp(user)
                }
            },
            { error ->
                printLog("User lookup failed: $error")
                ThreadUtils.runOnUiThread { hideLoading() }
            })
    }

    private fun createUser(name: String) {
        showLoading()
        // The new record takes the push token and country code from the session; until those are
        // stored they come back as null and as the preference default.
        val user = UserContactSharing.builder()
            .name(name)
            .phone(identifier)
            .deviceToken(sessionManager.pushToken)
            .countryCode(sessionManager.getCountryCode())
            .build()
        Amplify.API.mutate(ModelMutation.create(user),
            { response ->
                if (response.hasErrors()) {
                    showFailure(response.errors.toString())
                } else ThreadUtils.runOnUiThread {
                    hideLoading()
                    // The locally built object, not the server's reply, goes into the session.
                    signedUp(user)
                }
            },
            { error -> showFailure(error.message) })
    }

    private fun signedUp(user: UserContactSharing) {
        sessionManager.updateUserSession(user)
        sessionManager.setLoggedIn(true)
        // The current activity is finished after MainActivity starts, so back does not return to
        // sign-up; with no activity attached nothing happens.
        lifecycleActivity?.let { Helper.startActivity(it, Intent(it, MainActivity::class.java), true) }
    }

    companion object {
        private const val ARG_DATA = "position"
        private const val ARG_IDENTIFIER = "identifier"

        fun newInstance(index: Int, identifier: String): ProfileInfoFragment {
            val fragment = ProfileInfoFragment()
            fragment.arguments = Bundle().apply {
                putInt(ARG_DATA, index)
                putString(ARG_IDENTIFIER, identifier)
            }
            return fragment
        }
    }
}
