/*
 * Pairs a ContactSharingWith record with a size held as a string.
 */
package com.nortafen.contacts.sharing.app.models

import com.amplifyframework.datastore.generated.model.ContactSharingWith

data class ModelSharingContactWith(var sharingWithCloudModel: ContactSharingWith,var size: String)
