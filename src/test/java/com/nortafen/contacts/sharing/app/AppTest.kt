package com.nortafen.contacts.sharing.app

import android.Manifest
import android.os.Looper
import android.provider.ContactsContract
import com.amplifyframework.api.graphql.model.ModelMutation
import com.amplifyframework.core.Amplify
import com.amplifyframework.datastore.generated.model.UserContactSharing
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
import org.robolectric.Robolectric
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

    /** Grants the contact permissions and puts these name-number pairs on the phone. */
    fun phoneContacts(vararg contacts: Pair<String, String>): FakeContactsProvider {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
        return Robolectric.setupContentProvider(FakeContactsProvider::class.java, ContactsContract.AUTHORITY)
            .apply { phones.addAll(contacts) }
    }

    /** A user stored in the backend through the app's API, and signed in when signIn is set. */
    fun user(name: String, phone: String, signIn: Boolean = false): UserContactSharing {
        val user = UserContactSharing.builder().name(name).phone(phone).countryCode("1").build()
        Amplify.API.mutate(ModelMutation.create(user), {}, {})
        waitFor("$name stored") { backend.records("UserContactSharing").any { it.get("id").asString == user.id } }
        if (signIn) {
            val session = SessionManager.getInstance(RuntimeEnvironment.getApplication())
            session.updateUserSession(user)
            session.setLoggedIn(true)
            session.ssetCountryCode("1")
        }
        return user
    }

    /** MainActivity started with the phone's contacts loaded. */
    fun mainActivity(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("the contacts") { activity.supportFragmentManager.findFragmentById(R.id.mainActivityFragmentContainer) != null }
        return activity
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
