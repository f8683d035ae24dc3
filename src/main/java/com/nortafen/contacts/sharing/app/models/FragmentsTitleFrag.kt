/*
 * Pairs a title string with a Fragment; both can be reassigned.
 */
package com.nortafen.contacts.sharing.app.models

import androidx.fragment.app.Fragment

data class FragmentsTitleFrag(var titleFrag: String,var fragment: Fragment)
