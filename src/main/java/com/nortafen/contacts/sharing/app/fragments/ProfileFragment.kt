/*
 * Shows the signed-in user's profile and lets them rename themselves or change their picture.
 * onCreateView copies the session user into currentUser, fills the views and sets up the click
 * listeners. A picked image is previewed at once, then uploadImage stores it through Amplify
 * Storage. On success, uploadImage puts the new key in imageKey and calls updateProfile, which
 * sends a GraphQL update built from currentUser, the edited name and imageKey, then writes the
 * result back to the session. UI work triggered from Amplify callbacks is posted with
 * ThreadUtils.runOnUiThread.
 */
package com.nortafen.contacts.sharing.app.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.amplifyframework.api.ApiException
import com.amplifyframework.api.graphql.GraphQLResponse
import com.amplifyframework.api.graphql.model.ModelMutation
import com.amplifyframework.core.Amplify
import com.amplifyframework.datastore.generated.model.UserContactSharing
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils
import com.nortafen.contacts.sharing.app.R
import com.nortafen.contacts.sharing.app.activities.MainActivity
import com.nortafen.contacts.sharing.app.activities.SignUpActivity
import com.nortafen.contacts.sharing.app.databinding.FragmentProfileBinding
import com.nortafen.contacts.sharing.app.utils.Helper
import com.bumptech.glide.Glide
import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.firebase.auth.FirebaseAuth

import java.io.File

class ProfileFragment : BaseFragment() {

    lateinit var mBinding: FragmentProfileBinding
    /**
     * Copy of the session user taken in onCreateView; updateProfile copies its phone, device
     * token, country code and id into every mutation.
     */
    var currentUser: UserContactSharing? = null
    /**
     * Storage key sent as the record's image; it starts as the user's stored key and is replaced
     * by each successful upload.
     */
    var imageKey: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        isAttached = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        mBinding = FragmentProfileBinding.inflate(layoutInflater)
        setLoadingLayout(mBinding.pgb.rlLoading)

        currentUser = sessionManager.user
        printLog("user " + currentUser.toString())

        mBinding.ivBack.setOnClickListener {
            // Goes back by switching the bottom navigation to the contacts tab, not by popping a
            // back stack.
            MainActivity.bottomNavView.selectedItemId = R.id.actionContacts
        }

        if (sessionManager.user.phone.contains("@")) {
            mBinding.textView5.text = "Email"
        }

        currentUser?.let { mUser ->

            if (!mUser.image.isNullOrEmpty()) {
                printLog(Helper.getImageUrl(mUser.image))
                Glide.with(requireContext())
                    .load(Helper.getImageUrl(mUser.image))
                    .placeholder(R.drawable.eclipse)
                    .into(mBinding.circleImageView)
            }
            mBinding.textView4.setText(mUser.name.toString())
            imageKey = mUser.image
            mBinding.textView6.text = mUser.phone.toString()
        }

        mBinding.imageView.setOnClickListener {

            // On RESULT_OK the preview is set from the returned URI before any upload, so it shows
            // the new picture even if the upload later fails.
            ImagePicker.with(requireActivity())
                .compress(1024)         //Final image size will be less than 1 MB(Optional)
                .maxResultSize(
                    1080,
                    1080
                )  //Final image resolution will be less than 1080 x 1080(Optional)
                .start { resultCode, data ->
                    when (resultCode) {
                        Activity.RESULT_OK -> {
                            val fileUri = data?.data
                            mBinding.circleImageView.setImageURI(fileUri)

                            // If no file comes back, nothing is uploaded and the saved profile
                            // keeps its old image.
                            val file = ImagePicker.getFile(data)
                            printLog(file?.path.toString())
                            file?.let {file ->
                                printLog("file not null")
                                uploadImage(file)
                            }
                        }
                        ImagePicker.RESULT_ERROR -> {
                            Toast.makeText(requireContext(), ImagePicker.getError(data), Toast.LENGTH_SHORT).show()
                        }
                        else -> {
                            Toast.makeText(requireContext(), "Task Cancelled", Toast.LENGTH_SHORT).show()
                        }
                    }
                }

        }

        mBinding.updateButton.setOnClickListener {
            // Each press toggles whether the name can be edited; enabling it focuses the field and
            // puts the cursor after the last character.
            mBinding.textView4.isEnabled = !mBinding.textView4.isEnabled
            if (mBinding.textView4.isEnabled) {
                mBinding.textView4.requestFocus()
                mBinding.textView4.setSelection(mBinding.textView4.text.toString().length)
            }
            val button = mBinding.updateButton
            // Saves only when the label equals the literal "Update"; both branches then set the
            // label to the update_btn_str string.
            if (button.text == "Update") {
                button.text = getString(R.string.update_btn_str)
                updateProfile()
            } else {
                hideLoading()
                button.text = getString(R.string.update_btn_str)
            }
            // This toast appears on every press, before any mutation result arrives.
            Toast.makeText(lifecycleActivity, getString(R.string.user_update), Toast.LENGTH_LONG)
                .show()
        }
        return mBinding.root
    }

    private fun updateProfile() {
        // Only an empty field is rejected here; a name of only spaces passes and is sent trimmed
        // to "".
        if(!mBinding.textView4.text.isNullOrEmpty()){
            showLoading()
            currentUser?.let { mUser ->
                val sharing = UserContactSharing.builder()
                    .name(mBinding.textView4.text.toString().trim())
                    .phone(mUser.phone)
                    .deviceToken(
                        mUser.deviceToken
                    )
                    .countryCode(mUser.countryCode)
                    .id(mUser.id)
                    .image(imageKey)
                    .build()
                // GraphQL errors arrive in the first callback through hasErrors(); the second
                // callback receives ApiException failures.
                Amplify.API.mutate(
                    ModelMutation.update(sharing),
                    { response: GraphQLResponse<UserContactSharing?> ->
                        printLog("Added  user : $response")
                        if (response.hasErrors()) {
                            ThreadUtils.runOnUiThread(Runnable {
                                hideLoading()
                                // The toast is skipped when lifecycleActivity is null, so a
                                // response that arrives after the fragment has left shows nothing.
                                if (lifecycleActivity != null) {
                                    Toast.makeText(
                                        lifecycleActivity,
                                        "Failed " + response.errors,
                                        Toast.LENGTH_LONG
                                    )
                                        .show()
                                }
                            })
                        } else {
                            // The next onCreateView reads this saved record; currentUser in this
                            // instance keeps its earlier copy.
                            sessionManager.updateUserSession(sharing)

                            ThreadUtils.runOnUiThread {
                                hideLoading()
                            }
                        }
                    },
                    { error: ApiException ->
                        printLog("User update Failed DataStore: " + error.cause)
                        ThreadUtils.runOnUiThread(Runnable {
                            hideLoading()
                            if (lifecycleActivity != null) {
                                Toast.makeText(
                                    lifecycleActivity, "User Update Failed " + error.cause,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        })
                    })
            }
        }else{
            Toast.makeText(requireContext(), "Name should not be empty", Toast.LENGTH_LONG).show()
        }
    }

    private fun uploadImage(file: File) {
        // Loading is hidden in both callbacks; on success updateProfile then shows it again for
        // the mutation.
        showLoading()

        val user = FirebaseAuth.getInstance().currentUser
        // This requires a signed-in Firebase user; the !! throws otherwise. For phone
        // "+15550001111" and file "a.jpg", the key is "+15550001111/profileImage/a.jpg"; a user
        // signed in by e-mail has their address in its place.
        val key = (user!!.phoneNumber ?: user.email) + "/profileImage/" + file.name
        printLog(key)

        Amplify.Storage.uploadFile(
            key,
            file,
            { result ->

                printLog("image uploaded key= ${result.key}")
                // The old picture goes only once the new one is stored, so a failed upload keeps it.
                currentUser?.let { mUser ->
                    Amplify.Storage.remove(mUser.image,
                        {
                            printLog(mUser.image.toString() + " old picture removed")
                        },
                        {
                            printLog("remove failure ${it.cause}")
                        })
                }
                // Must be set before updateProfile runs, because the mutation reads imageKey; the
                // removal of the old file runs on its own, and its result is only logged.
                imageKey = result.key
                ThreadUtils.runOnUiThread {
                    hideLoading()
                    updateProfile()
                }

            }
        ) { storageException ->

            ThreadUtils.runOnUiThread {
                // After a failed upload, imageKey and the saved profile stay as they were.
                hideLoading()
            }
            printLog("Upload failed=  ${storageException.cause}")
        }

    }

    private fun signOutUser() {
        val firebaseAuth = FirebaseAuth.getInstance()
        // Signs out of Firebase and clears the local session before opening SignUpActivity.
        firebaseAuth.signOut()
        sessionManager.clearSession()

        Helper.startActivity(requireActivity(), Intent(requireContext(), SignUpActivity::class.java), true)
    }

    private fun changeFragment(fragment: Fragment, needToAddBackstack: Boolean) {

        val fm = lifecycleActivity?.supportFragmentManager
        // Throws if the fragment has no activity, because of the !!; otherwise the fragment
        // replaces the content of the main container with a fade.
        val transaction = fm!!.beginTransaction()
        transaction.replace(R.id.mainActivityFragmentContainer, fragment)
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)

        if (needToAddBackstack) {
            // Adding the transaction to the back stack lets Back undo the replace.
            transaction.addToBackStack(null)
        }

        transaction.commit()
    }

    override fun onResume() {
        super.onResume()
    }

    companion object {

        private val ARG_DATA: String = "position"
        fun newInstance(
            position: Int
        ): ProfileFragment {
            val fragment = ProfileFragment()
            val args = Bundle()
            // The position is stored in the arguments bundle under ARG_DATA, so it survives
            // fragment recreation.
            args.putInt(ARG_DATA, position)
            fragment.arguments = args
            return fragment
        }
    }
}
