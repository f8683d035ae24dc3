/*
 * Carries a search string plus an optional Bundle, null until assigned.
 */
package com.nortafen.contacts.sharing.app.models

import android.os.Bundle

class MessageEvent(var searchString: String) {

    var bundle: Bundle?=null

}
