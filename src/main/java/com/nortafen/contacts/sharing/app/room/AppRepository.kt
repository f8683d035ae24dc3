/*
 * Passes every call straight to CartDataDao and adds no logic. The notifications list is a
 * LiveData taken once at construction, so all observers share that one source.
 */
package com.nortafen.contacts.sharing.app.room

import com.nortafen.contacts.sharing.app.room.dao.CartDataDao
import com.nortafen.contacts.sharing.app.room.entities.ModelNotification

class AppRepository(private val dao: CartDataDao) {
    val allCartItems = dao.getAllCartItems()

    suspend fun insert(modelNotification: ModelNotification) = dao.insert(modelNotification)

    suspend fun delete(modelNotification: ModelNotification) = dao.delete(modelNotification)

    suspend fun deleteTable() = dao.deleteTable()

    suspend fun update(id: String, status: String) = dao.update(id, status)

    suspend fun count(id: String) = dao.count(id)
}
