/*
 * Holds one contact's name, number, photo and drawable.
 */
package com.nortafen.contacts.sharing.app.models

import android.graphics.drawable.Drawable

/**
 * Plain class, so instances compare by identity, not by field values.
 */
class ContactsInfo(
    var name: String,
    var number: String,
    var photo: String,
    var selected: Boolean = false,
    var drawable: Drawable,
    var isAlreadyPresent: Boolean = false
)
