package com.nortafen.contacts.sharing.app.room.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One incoming share: the ContactSharingWith record's id, its sender, its file and the user's
 * decision (empty until accepted or rejected).
 */
@Entity(tableName = "notifications")
data class ModelNotification(
    @PrimaryKey val id: String,
    val senderName: String,
    val senderPhone: String,
    val senderImage: String?,
    val fileKey: String,
    val fileTime: String,
    val status: String = ""
)
