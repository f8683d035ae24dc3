/*
 * Gives Room access to the notifications table: a live list with the newest first, plus insert,
 * delete, clear, status update and an existence count.
 */
package com.nortafen.contacts.sharing.app.room.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.nortafen.contacts.sharing.app.room.entities.ModelNotification

@Dao
interface CartDataDao {
    /**
     * fileTime is text, so rows sort by characters; times of equal length, such as millisecond
     * stamps, sort correctly with the largest first.
     */
    @Query("SELECT * FROM notifications ORDER BY fileTime DESC")
    fun getAllCartItems(): LiveData<List<ModelNotification>>

    /** A row already stored keeps its status. */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(modelNotification: ModelNotification)

    @Delete
    suspend fun delete(modelNotification: ModelNotification)

    @Query("DELETE FROM notifications")
    suspend fun deleteTable()

    @Query("UPDATE notifications SET status = :status WHERE id = :id")
    suspend fun update(id: String, status: String)

    /**
     * id is the primary key, so the count is always 0 or 1.
     */
    @Query("SELECT COUNT(*) FROM notifications WHERE id = :id")
    suspend fun count(id: String): Int
}
