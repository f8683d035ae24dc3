/*
 * Gives each Robolectric test a clean app and helpers to build its data. Before each test,
 * resetApp drops the process-wide singletons and static contact lists, then starts the local
 * backend on the endpoint's port and clears it. The helpers store users, photos and shares through
 * the same Amplify calls the app uses. Because those calls finish on other threads, the helpers
 * then poll the backend with waitFor. phoneContacts and mainActivity prepare the phone and the
 * screen.
 */
package com.nortafen.contacts.sharing.app

import android.Manifest
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.provider.ContactsContract
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.amplifyframework.api.graphql.model.ModelMutation
import com.amplifyframework.core.Amplify
import com.amplifyframework.datastore.generated.model.ContactSharingWith
import com.amplifyframework.datastore.generated.model.UserContactSharing
import com.nortafen.contacts.sharing.app.models.ContactsInfo
import com.nortafen.contacts.sharing.app.utils.ContactsFile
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
import java.io.File
import java.net.URI
import java.time.Duration

/**
 * Base of the app's tests: a fresh app state for each test and the local backend, on the port
 * that res/raw/amplifyconfiguration.json gives.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var backend: LocalBackend

    @Before
    fun resetApp() {
        // These static fields would otherwise keep the previous test's application, preferences
        // and database. The names must match the fields exactly, because getDeclaredField throws
        // otherwise.
        for ((owner, field) in listOf(SessionManager::class.java to "instance", CartDatabase::class.java to "instance",
                ViewModelProvider.AndroidViewModelFactory::class.java to "_instance")) {
            owner.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        AdsManager.adsManagerInstance = null
        MainActivity.listOfContacts = ArrayList()
        MainActivity.listOfFilteredContacts = ArrayList()
        val app = RuntimeEnvironment.getApplication()
        val config = app.resources.openRawResource(R.raw.amplifyconfiguration).reader().readText()
        // URI.port is -1 when the endpoint names no port.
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
        // The fake provider answers for the contacts authority, so the app's queries and inserts
        // reach it. The returned instance lets a test read the phones list afterwards, including
        // rows the app added.
        return Robolectric.setupContentProvider(FakeContactsProvider::class.java, ContactsContract.AUTHORITY)
            .apply { phones.addAll(contacts) }
    }

    /** A user stored in the backend through the app's API, and signed in when signIn is set. */
    fun user(name: String, phone: String, signIn: Boolean = false, image: String? = null): UserContactSharing {
        val user = UserContactSharing.builder().name(name).phone(phone).countryCode("1").image(image).build()
        // The mutation's callbacks are empty, so a failed store shows up only as waitFor timing
        // out. The record is found by the id the builder already gave the local object.
        Amplify.API.mutate(ModelMutation.create(user), {}, {})
        waitFor("$name stored") { backend.records("UserContactSharing").any { it.get("id").asString == user.id } }
        if (signIn) {
            val session = SessionManager.getInstance(RuntimeEnvironment.getApplication())
            // The session gets the local object and country code 1, matching the stored record.
            session.updateUserSession(user)
            session.setLoggedIn(true)
            session.setCountryCode("1")
        }
        return user
    }

    /** A small PNG in the app's cache, under this name. */
    fun png(name: String) = File(RuntimeEnvironment.getApplication().cacheDir, name).apply {
        outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** A PNG stored under the key, as a user's uploaded photo. */
    fun photo(key: String): String {
        Amplify.Storage.uploadFile(key, png("photo.png"), {}, {})
        waitFor("the photo stored") { backend.file(key) != null }
        return key
    }

    /** A share of these name-number pairs from the sender to the receiver, as the app makes it. */
    fun share(from: UserContactSharing, to: UserContactSharing, time: Long, vararg contacts: Pair<String, String>) {
        val app = RuntimeEnvironment.getApplication()
        val file = ContactsFile.write(app.cacheDir, contacts.map { ContactsInfo(it.first, it.second, "", false, GradientDrawable()) })
        // For sender phone 123 and time 1000 the key is 123/contacts/1000.vcf.
        val key = from.phone + "/contacts/" + time + ".vcf"
        // The record count is taken before the upload, and the wait ends at one more record; the
        // record is created only in the upload's success callback.
        val count = backend.records("ContactSharingWith").size
        Amplify.Storage.uploadFile(key, file, {
            Amplify.API.mutate(ModelMutation.create(ContactSharingWith.builder().user(to).fileTime(time.toString())
                .fileKey(key).senderId(from.id).build()), {}, {})
        }, {})
        waitFor("the share stored") { backend.records("ContactSharingWith").size == count + 1 }
    }

    /** MainActivity started with the phone's contacts loaded. */
    fun mainActivity(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // setup takes the activity through create, start and resume; the wait ends once any
        // fragment sits in the main container.
        waitFor("the contacts") { activity.supportFragmentManager.findFragmentById(R.id.mainActivityFragmentContainer) != null }
        return activity
    }

    /** The view of a recycler view's row, laid out first when the screen has not drawn yet. */
    fun RecyclerView.row(position: Int): View {
        if (findViewHolderForAdapterPosition(position) == null) {
            // Before the first layout pass the recycler has no holders, so a fixed 1080 by 4000
            // pass creates them; a position still beyond that height makes the !! throw.
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 4000)
        }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Types into a stand-in's field (SimpleSearchView, Pinview). */
    fun type(field: ViewGroup, text: String) = (field.getChildAt(0) as EditText).setText(text)

    /** Runs the main looper until the condition holds, letting background work finish. */
    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            // idleFor advances the main looper's clock by 20 ms and runs whatever falls due, while
            // the real sleep lets background threads progress. The condition is first checked
            // after one idle, and after 10 seconds of real time the test fails.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(20)
        }
        fail("Timed out waiting for $what")
    }
}
