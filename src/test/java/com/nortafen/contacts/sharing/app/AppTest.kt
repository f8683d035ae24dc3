package com.nortafen.contacts.sharing.app

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import backend.LocalBackend
import com.nortafen.contacts.sharing.app.activities.MainActivity
import com.nortafen.contacts.sharing.app.room.database.CartDatabase
import com.nortafen.contacts.sharing.app.utils.AdsManager
import com.nortafen.contacts.sharing.app.utils.SessionManager
import org.json.JSONObject
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URI

/**
 * Base of the app's tests: a fresh app state for each test and the local backend, on the port
 * that res/raw/amplifyconfiguration.json gives.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var backend: LocalBackend

    @Before
    fun resetApp() {
        for ((owner, field) in listOf(SessionManager::class.java to "instance", CartDatabase::class.java to "instance")) {
            owner.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        AdsManager.adsManagerInstance = null
        MainActivity.listOfContacts = ArrayList()
        MainActivity.listOfFilteredContacts = ArrayList()
        val app = RuntimeEnvironment.getApplication()
        val config = app.resources.openRawResource(R.raw.amplifyconfiguration).reader().readText()
        val endpoint = JSONObject(config).getJSONObject("api").getJSONObject("plugins")
            .getJSONObject("awsAPIPlugin").getJSONObject("contactsharing").getString("endpoint")
        backend = LocalBackend.start(URI(endpoint).port)
        backend.clear()
    }

    /** Runs the main looper until the condition holds, letting background work finish. */
    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("Timed out waiting for $what")
    }
}
