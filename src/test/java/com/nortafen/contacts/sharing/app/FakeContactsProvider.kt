/*
 * Answers contacts queries and inserts in memory. Queries on the phone URI list the phones pairs,
 * and inserts from ContactsFile.save become new pairs, so a saved contact shows up on the next
 * query.
 */
package com.nortafen.contacts.sharing.app

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName

/**
 * The phone's contacts for tests: phone rows to query, and the raw contacts and data rows that
 * the app inserts, which then show as phone rows too.
 */
class FakeContactsProvider : ContentProvider() {
    /** name to number, in query order. */
    val phones = ArrayList<Pair<String, String>>()
    private val names = HashMap<Long, String>()
    private var nextId = 1L

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
        val columns = projection ?: arrayOf(Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_URI)
        val cursor = MatrixCursor(columns)
        // Other URIs get an empty cursor with the requested columns.
        if (uri.toString().startsWith(Phone.CONTENT_URI.toString())) {
            phones.forEachIndexed { i, (name, number) ->
                cursor.addRow(columns.map {
                    // _ID is the row's index; PHOTO_URI and any other column come out null.
                    mapOf(Phone._ID to i, Phone.DISPLAY_NAME to name, Phone.NUMBER to number)[it]
                })
            }
        }
        return cursor
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // One counter numbers every insert, so the first saved contact gives raw id 1, name row 2
        // and phone row 3; applyBatch hands id 1 to the later rows through the back reference.
        val id = nextId++
        val rawId = values?.getAsLong(ContactsContract.Data.RAW_CONTACT_ID)
        when (values?.getAsString(ContactsContract.Data.MIMETYPE)) {
            StructuredName.CONTENT_ITEM_TYPE -> names[rawId!!] = values.getAsString(StructuredName.DISPLAY_NAME)
            // The name row must come before the phone row of the same raw contact, as it does in
            // save, or the !! throws.
            Phone.CONTENT_ITEM_TYPE -> phones.add(names[rawId!!]!! to values.getAsString(Phone.NUMBER))
        }
        return ContentUris.withAppendedId(uri, id)
    }

    override fun getType(uri: Uri): String? = null

    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}
