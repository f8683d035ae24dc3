/*
 * Receives the tapped view, its list position and the item as text.
 */
package com.nortafen.contacts.sharing.app.callBacks

import android.view.View

interface OnItemClickListener {
    fun onItemClick(view: View, position: Int, data: String)
}
