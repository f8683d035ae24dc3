/*
 * Moves contact lists between the phone and a shared file. write turns a list into a vCard file
 * and read turns such a file back into a list. downloadAndSave fetches a stored file, reads it and
 * passes the result to save, which inserts only the numbers not already in
 * MainActivity.listOfContacts.
 */
package com.nortafen.contacts.sharing.app.utils

import android.content.ContentProviderOperation
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import com.amplifyframework.core.Amplify
import android.widget.Toast
import com.nortafen.contacts.sharing.app.activities.MainActivity
import com.nortafen.contacts.sharing.app.fragments.BaseFragment
import com.nortafen.contacts.sharing.app.models.ContactsInfo
import java.io.File

/** The shared contacts file: a vCard of names and numbers, written, read and saved to the phone. */
object ContactsFile {

    fun write(dir: File, contacts: List<ContactsInfo>): File {
        val file = File(dir, "contacts_${System.currentTimeMillis()}.vcf")
        // Each contact becomes its own card with CRLF line ends; an empty list writes an empty
        // file.
        file.writeText(contacts.joinToString("") {
            "BEGIN:VCARD\r\nVERSION:3.0\r\nFN:${it.name}\r\nTEL:${it.number}\r\nEND:VCARD\r\n"
        })
        return file
    }

    fun read(file: File): List<ContactsInfo> {
        val contacts = ArrayList<ContactsInfo>()
        var name = ""
        for (line in file.readLines()) {
            when {
                // A name applies to each later TEL line until the next FN, so the card FN:Ann,
                // TEL:123 reads back as Ann with 123. readLines drops the CR of each CRLF, and
                // lines with parameters such as TEL;TYPE=CELL: match neither case.
                line.startsWith("FN:") -> name = line.substring(3)
                line.startsWith("TEL:") -> contacts.add(ContactsInfo(name, line.substring(4), "", false, GradientDrawable()))
            }
        }
        return contacts
    }

    /**
     * Downloads a shared file and saves its contacts to the phone, with the fragment's loading
     * overlay; says how many were saved and then calls onSaved. Transfers report on the main thread.
     */
    fun downloadAndSave(fragment: BaseFragment, key: String, onSaved: () -> Unit = {}) {
        fragment.showLoading()
        // The local copy is named after the key's last path segment, so the key p/contacts/17.vcf
        // lands in cacheDir/17.vcf and overwrites any earlier copy.
        val local = File(fragment.requireContext().cacheDir, key.substringAfterLast('/'))
        Amplify.Storage.downloadFile(key, local,
            { result ->
                val saved = try {
                    save(fragment.requireContext(), read(result.file))
                } catch (e: Exception) {
                    // A failure while reading or inserting is reported through showFailure and
                    // returns early, so onSaved is not called.
                    fragment.showFailure(e.message)
                    return@downloadFile
                }
                fragment.hideLoading()
                Toast.makeText(fragment.requireContext(), "$saved contacts saved", Toast.LENGTH_LONG).show()
                onSaved()
            },
            { error -> fragment.showFailure(error.message) })
    }

    /** Inserts the contacts whose numbers the phone does not have yet; returns how many. */
    fun save(context: Context, contacts: List<ContactsInfo>): Int {
        // Numbers match by exact text, so 123 and +1 123 count as different numbers.
        val known = MainActivity.listOfContacts.map { it.number }.toSet()
        var saved = 0
        for (contact in contacts) {
            contact.isAlreadyPresent = contact.number in known
            if (contact.isAlreadyPresent) continue
            // Op 0 inserts a raw contact with no account, which makes it a phone-local contact;
            // the name and number rows get its new id through the back reference to op 0.
            val operations = arrayListOf(
                ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build(),
                ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(StructuredName.DISPLAY_NAME, contact.name).build(),
                ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
                    .withValue(Phone.NUMBER, contact.number)
                    .withValue(Phone.TYPE, Phone.TYPE_MOBILE).build()
            )
            // Each contact is a separate batch, so a failure part way through leaves the earlier
            // contacts saved and throws out of save.
            context.contentResolver.applyBatch(ContactsContract.AUTHORITY, operations)
            saved++
        }
        return saved
    }
}
