/*
 * Hosts the app's bottom-navigation screen and loads the device's phone contacts into lists kept
 * in the companion object, so they live for the whole process. onCreate wires the tabs, asks for
 * contact and storage permissions, and loads ads and the session. Once permission is granted,
 * getContactsList reads the contacts provider on a worker thread, normalizes and sorts the rows,
 * then posts back to the main thread. There it opens ContactsFragment and removes duplicate
 * numbers. Tab taps and the contact load both swap fragments through changeFragment, and back
 * presses end in an exit dialog.
 */
package com.nortafen.contacts.sharing.app.activities

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.TooltipCompat
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.Callback
import com.amazonaws.mobile.client.UserStateDetails
import com.amazonaws.mobile.config.AWSConfiguration
import com.amazonaws.mobileconnectors.pinpoint.PinpointConfiguration
import com.amazonaws.mobileconnectors.pinpoint.PinpointManager
import com.nortafen.contacts.sharing.app.R
import com.nortafen.contacts.sharing.app.databinding.ActivityMainBinding
import com.nortafen.contacts.sharing.app.fragments.ContactsFragment
import com.nortafen.contacts.sharing.app.fragments.HistoryFragment
import com.nortafen.contacts.sharing.app.fragments.NotificationFragment
import com.nortafen.contacts.sharing.app.fragments.ProfileFragment
import com.nortafen.contacts.sharing.app.models.ContactsInfo
import com.nortafen.contacts.sharing.app.utils.AdsManager
import com.nortafen.contacts.sharing.app.utils.Helper
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.FirebaseMessaging
import java.util.Locale
import java.util.Random
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.system.measureTimeMillis
import kotlinx.coroutines.launch

class MainActivity : BaseActivity() {
    private lateinit var mFragmentManager: FragmentManager
    /**
     * Holds the menu id of the tab last tapped, or 0 before any tap. getContactsList opens
     * ContactsFragment without changing it.
     */
    var activeTabId = 0
    lateinit var mBinding: ActivityMainBinding
    private var adsManager: AdsManager? = null
    private val PERMISSIONS_REQUEST_WRITE_CONTACTS = 13

    companion object{
        /**
         * The companion lists are static, so every Activity instance and every other class that
         * reads them shares the same objects. getContactsList rebuilds them on each load.
         */
        var loadCheck = false
        lateinit var bottomNavView: BottomNavigationView
        var listOfContacts = ArrayList<ContactsInfo>()
        var listOfContactsNew = ArrayList<ContactsInfo>()
        var listOfFilteredContacts = ArrayList<ContactsInfo>()
        var contactsToShare = ArrayList<ContactsInfo>()
        private var pinpointManager: PinpointManager? = null
        /**
         * Creates the PinpointManager lazily and caches it for the process. If setup throws, the
         * field stays null and the next call tries again. AWSMobileClient.initialize reports
         * through its callback, but the Pinpoint configuration is built straight after the call
         * without waiting for that result. The FCM token is registered later, whenever the token
         * task succeeds.
         */
        fun getPinpointManager(applicationContext: Context?): PinpointManager? {
            if (pinpointManager == null) {
                try {
                    // Initialize the AWS Mobile Client
                    val awsConfiguration = AWSConfiguration(applicationContext)
                    AWSMobileClient.getInstance().initialize(
                        applicationContext,
                        awsConfiguration,
                        object : Callback<UserStateDetails> {
                            override fun onResult(userStateDetails: UserStateDetails?) {
                                Log.i("INIT", userStateDetails?.userState.toString())
                            }

                            override fun onError(e: Exception?) {
                                Log.e("INIT", "Initialization error.", e)
                            }
                        }
                    )
                    val pinpointConfig = PinpointConfiguration(
                        applicationContext,
                        AWSMobileClient.getInstance(),
                        awsConfiguration
                    )
                    pinpointManager = PinpointManager(pinpointConfig)
                    val tokenTask = FirebaseMessaging.getInstance().token
                    // The `!!` relies on pinpointManager having been set on the line above before
                    // this listener runs.
                    tokenTask.addOnSuccessListener { token ->
                        pinpointManager!!.notificationClient.registerDeviceToken(token)
                    }
                } catch (e: Exception) {
                    Log.e("INIT", "Push setup failed.", e)
                }
            }
            return pinpointManager
        }
    }

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // Hands the loading and no-data views to BaseActivity, so that showLoading and hideLoading
        // in getContactsList act on this layout.
        setLoadingLayout(mBinding.loadingLayout.rlLoading)
        setNodataLayout(mBinding.noDataLayout.noDataChild)
        mFragmentManager = supportFragmentManager
        bottomNavView = mBinding.bottomNavigationView
        val mOnNavigationItemSelectedListener =
            BottomNavigationView.OnNavigationItemSelectedListener { item ->
                onBottomNavClick(item)
            }
        // The listener is attached before requestContactPermission, which may open
        // ContactsFragment right away if permission was already granted.
        bottomNavView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)
        requestContactPermission()
        adsManager = AdsManager.getInstance(this@MainActivity)
        adsManager?.loadInterstitialAdd()
        // The session refresh and FCM token refresh run only when a user is stored. A failure in
        // the refresh is logged and does not stop onCreate.
        if (sessionManager.getUser() != null) {
            try {
                Helper.sessionRefresh()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            Helper.refreshFcmToken(this@MainActivity)
        }
        val menu = bottomNavView.menu
        val menuSize = menu.size()
        // Clears the long-press tooltip on each bottom-nav item view, looked up by the menu item's
        // id.
        for (i in 0 until menuSize) {
            val menuItem = menu.getItem(i)
            val view = findViewById<View>(menuItem.itemId)
            TooltipCompat.setTooltipText(view, null)
        }
        AdsManager.getInstance(this).loadBannerAd(mBinding.lnrAdView, this@MainActivity)
    }

    /**
     * Tapping the tab that is already active does not create a new fragment. Returning true makes
     * the view show the item as selected. activeTabId is updated even for ids not listed here.
     */
    private fun onBottomNavClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.actionHistory -> {
                if (activeTabId != R.id.actionHistory) {
                    changeFragment(HistoryFragment.newInstance(0), false)
                }
            }

            R.id.actionContacts -> {
                if (activeTabId != R.id.actionContacts) {
                    changeFragment(ContactsFragment.newInstance(0), false)
                }
            }

            R.id.actionProfile -> {
                if (activeTabId != R.id.actionProfile) {
                    changeFragment(ProfileFragment.newInstance(0), false)
                }
            }

            R.id.actionReceive -> {
                if (activeTabId != R.id.actionReceive) {
                    changeFragment(NotificationFragment.newInstance(0), false)
                }
            }
        }

        activeTabId = item.itemId
        return true
    }

    /**
     * Each call shown here passes false for needToAddBackstack, so the back stack stays empty and
     * onBackPressed goes straight to the exit dialog. replace drops whatever fragment was in the
     * container. Errors while committing are only printed.
     */
    private fun changeFragment(fragment: Fragment, needToAddBackstack: Boolean) {
        lifecycleScope.launch {
            try {
                val ft: FragmentTransaction = supportFragmentManager.beginTransaction()
                ft.replace(R.id.mainActivityFragmentContainer, fragment)
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                if (needToAddBackstack) ft.addToBackStack(null)
                ft.commit()
            }catch (e:Exception){
                e.printStackTrace()
            }
        }

    }

    /**
     * Contacts load only when WRITE_CONTACTS, READ_CONTACTS and WRITE_EXTERNAL_STORAGE are all
     * granted. Otherwise all three are requested, and onRequestPermissionsResult continues the
     * flow. Below Android M, permissions are granted at install, so loading starts right away.
     */
    fun requestContactPermission() {
        printLog(sessionManager.getCountryCode()+"....................")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(
                    this@MainActivity,
                    Manifest.permission.WRITE_CONTACTS
                )
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(
                    this@MainActivity,
                    Manifest.permission.READ_CONTACTS
                )
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(
                    this@MainActivity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                == PackageManager.PERMISSION_GRANTED
            ) {
                getContactsList()
            } else {
                // The rationale check looks only at WRITE_CONTACTS. The request goes out when the
                // dialog is dismissed in any way, including the OK button, which has no listener
                // of its own.
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this@MainActivity,
                        Manifest.permission.WRITE_CONTACTS
                    )
                ) {
                    val alertBuilder = AlertDialog.Builder(
                        this,
                    )
                    alertBuilder.setTitle("Write Contacts permission")
                    alertBuilder.setPositiveButton(android.R.string.ok, null)
                    alertBuilder.setMessage("Please enable access to contacts.")
                    alertBuilder.setOnDismissListener { dialog ->
                        requestPermissions(
                            arrayOf(
                                Manifest.permission.WRITE_CONTACTS,
                                Manifest.permission.READ_CONTACTS,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ),
                            PERMISSIONS_REQUEST_WRITE_CONTACTS
                        )
                    }
                    alertBuilder.show()
                } else {
                    ActivityCompat.requestPermissions(
                        this@MainActivity,
                        arrayOf(
                            Manifest.permission.WRITE_CONTACTS,
                            Manifest.permission.READ_CONTACTS,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ),
                        PERMISSIONS_REQUEST_WRITE_CONTACTS
                    )
                }
            }
        } else {
            getContactsList()
        }
    }

    /**
     * Reading the contacts can take a while, so showLoading runs first. hideLoading is called only
     * inside the Runnable posted back to the main thread.
     */
    private fun getContactsList() {
        showLoading()
        Log.wtf("ListOfContact1", " => ${listOfContacts.size}")
        // The provider queries run on a new single-thread executor off the main thread, which
        // ends once they are done. Results come back through a Handler on the main looper, because
        // fragment changes and loading views must happen there.
        val executor: ExecutorService = Executors.newSingleThreadExecutor()
        val handler = Handler(Looper.getMainLooper())
        executor.execute(object : Runnable {
            override fun run() {
                // Clearing the list on the worker thread starts each load from empty, so repeated
                // permission grants do not add the same contacts twice.
                listOfContacts.clear()

                contentResolver.query(
                    ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                    null, null, null, null
                )?.close()
                val projection = arrayOf(
                    ContactsContract.CommonDataKinds.Phone._ID,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.PHOTO_URI
                )
                // Each row of the Phone table is one phone number, so a contact with two numbers
                // gives two rows here.
                val cursor: Cursor? = contentResolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    projection,
                    null,
                    null,
                    null
                )
                if (cursor != null) {
                    val nameIndex = cursor.getColumnIndex(
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
                    )
                    val phoneNoIndex =
                        cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                    val imgIndex =
                        cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI)
                    while (cursor.moveToNext()) {
                        var name = cursor.getString(nameIndex)
                        var phoneNo = cursor.getString(phoneNoIndex)
                        var imgURI = cursor.getString(imgIndex)
                        // ContactsInfo gets "" instead of null when the contact has no photo.
                        if (imgURI.isNullOrEmpty()) {
                            imgURI = ""
                        }
                        if (!name.isNullOrEmpty()) {
                            // Rows whose number is null or 10 characters or fewer are dropped.
                            // Longer numbers lose spaces, dashes and parentheses. A number without
                            // a leading plus keeps only its last ten digits, prefixed with plus
                            // and the stored country code. For example, "(0300) 123-4567" becomes
                            // "03001234567", then "3001234567", then "+" + code + "3001234567".
                            if (!phoneNo.isNullOrEmpty() && phoneNo.length > 10) {
                                phoneNo = phoneNo.replace(" ", "").replace("-", "")
                                    .replace("(", "").replace(")", "")
                                if (!phoneNo.startsWith("+")) {
                                    val lastTenDigits = phoneNo.takeLast(10)
                                    phoneNo = "+" + sessionManager.getCountryCode() + lastTenDigits
                                }
                                // Names are stored in lowercase using the default locale, so the
                                // sort by name below does not depend on case.
                                name = name.lowercase(Locale.getDefault())
                                listOfContacts.add(
                                    ContactsInfo(
                                        name,
                                        phoneNo,
                                        imgURI,
                                        false,
                                        getRandomDrawable()
                                    )
                                )
                            }
                        }
                    }
                    // filterListOfContacts returns the same list object it was given. So
                    // listOfFilteredContacts and listOfContacts now point to one list, and the
                    // clear and addAll below also reorder listOfContacts by name.
                    listOfFilteredContacts = filterListOfContacts(listOfContacts)
                    var ContactList = listOfFilteredContacts.sortedBy { it.name }
                    Log.wtf("ContactList3", " => ${ContactList.size}")
                    listOfFilteredContacts.clear()
                    listOfFilteredContacts.addAll(ContactList)
                    cursor.close()

                }
                // Fragment transactions and loading views must be used on the main thread, so the
                // rest of the work is posted to the main looper's Handler.
                handler.post(object : Runnable {
                    override fun run() {
                        // The fragment transaction is started before the duplicate numbers are
                        // removed below.
                        changeFragment(ContactsFragment.newInstance(0), false)
                        hideLoading()
                        try {
                            // Keep only the first contact for each phone number
                            if (listOfContacts.size != 0) {
                                val uniqueNumbers: MutableSet<String?> = HashSet()
                                val uniqueContacts = ArrayList<ContactsInfo>()

                                for (contact in listOfContacts) {
                                    if (uniqueNumbers.add(contact.number)) {
                                        uniqueContacts.add(contact)
                                    }
                                }
                                listOfContactsNew = uniqueContacts
                            }
                            // listOfContacts is still the same object as listOfFilteredContacts,
                            // so both end up holding the unique contacts.
                            listOfContacts.clear()
                            listOfContacts.addAll(listOfContactsNew)
                            Log.wtf("ListOfContact", " => ${listOfContacts.size}")
                            Log.wtf("ListOfContactNew", " => ${listOfContactsNew.size}")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
            }
        })
        // shutdown lets the task already handed over finish and stops the executor from taking new
        // ones, so its thread ends after this load.
        executor.shutdown()
    }

    /**
     * nextInt(256) returns a value from 0 to 255 for each channel, so every contact gets an oval
     * drawable in a random opaque color.
     */
    private fun getRandomDrawable(): Drawable {
        val rnd = Random()
        val red: Int = rnd.nextInt(255 + 1 - 0) + 0
        val green: Int = rnd.nextInt(255 + 1 - 0) + 0
        val blue: Int = rnd.nextInt(255 + 1 - 0) + 0
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.OVAL
        drawable.setColor(Color.rgb(red, green, blue))
        return drawable
    }


    override
    fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only grantResults[0] is checked, which matches WRITE_CONTACTS, the first permission in
        // the request array. If it is denied, no load starts and the loading view is never shown.
        if (requestCode == PERMISSIONS_REQUEST_WRITE_CONTACTS) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getContactsList()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onBackPressed() {
        printLog(supportFragmentManager.backStackEntryCount.toString())
        // Popping the back stack takes priority. With no entries, an interstitial ad is requested
        // and the exit dialog is built, and it cannot be cancelled from outside.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            adsManager?.showInterstitialAdd()
            val alertDialog: android.app.AlertDialog = android.app.AlertDialog.Builder(this@MainActivity)
                .setTitle("Exit")
                .setMessage("Are you sure you want to exit")
                .setCancelable(false)
                .setPositiveButton(
                    "Yes"
                ) { dialog, _ ->
                    finishAffinity()
                    dialog.dismiss()
                }
                .setNegativeButton(
                    "No"
                ) { dialog, _ ->
                    dialog.dismiss()
                }
                .create()
            // The dialog is shown after a 500 ms sleep on the thread that handles the back press.
            measureTimeMillis {
                Thread.sleep(500)
            }
            println("Measuring time via measureTimeMillis")
            alertDialog.show()
            printLog("alert dialog")

        }
    }

    /**
     * Walks index i from 0 to size-2, and removes element i only while i is below size-2, when its
     * number equals the next element's number. Because the list gets shorter as items are removed,
     * the bound is checked against the current size on each pass. For the numbers [A, A, B, C],
     * i=0 removes the first A and gives [A, B, C]. After that, the check i < 1 stops any further
     * removals. The list is changed in place and returned.
     */
    private fun filterListOfContacts(listOfContacts: ArrayList<ContactsInfo>): ArrayList<ContactsInfo> {
        val size = listOfContacts.size-1
        for (i in 0 until size){
            if (i < listOfContacts.size-2){
                if (listOfContacts[i].number == listOfContacts[i+1].number){
                    listOfContacts.remove(listOfContacts[i])
                }
            }
        }
        return listOfContacts
    }


}
