/*
 * Bundles a UserContactSharing record and a ContactSharingWith record with size and date-time
 * values held as strings.
 */
package com.nortafen.contacts.sharing.app.models

import com.amplifyframework.datastore.generated.model.ContactSharingWith
import com.amplifyframework.datastore.generated.model.UserContactSharing

/**
 * As a data class, equals and copy cover all four fields.
 */
data class ModelReceivedContacts(var user: UserContactSharing,
                                 var size: String,
                                 var dateTime : String,
                                 var contactSharingWith: ContactSharingWith)
