/*
 * Builds an AppRepository from the CartDatabase DAO when created and exposes its allCartItems list
 * of ModelNotification as LiveData for observers. Each write method starts a coroutine on the main
 * dispatcher that passes its arguments straight to the repository method of the same name. count
 * returns a Deferred instead of a Job, so callers await it for the row count.
 */
package com.nortafen.contacts.sharing.app.room.viewModels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.nortafen.contacts.sharing.app.room.AppRepository
import com.nortafen.contacts.sharing.app.room.database.CartDatabase
import com.nortafen.contacts.sharing.app.room.entities.ModelNotification
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class NotificationViewModel(application: Application): AndroidViewModel(application) {
    private val repository: AppRepository
    val allCartItemsInViewModel: LiveData<List<ModelNotification>>

    init {
        val dao = CartDatabase.getDatabaseInstance(application.applicationContext).cartDataDao()
        repository = AppRepository(dao)
        // The LiveData reference is taken once here, so observers keep following whatever the
        // repository's allCartItems emits for the life of this view model.
        allCartItemsInViewModel = repository.allCartItems
    }

    /**
     * Each call builds a fresh scope and returns the launched Job, so a caller can join or cancel
     * that single write.
     */
    fun insert(modelNotification: ModelNotification) = CoroutineScope(Dispatchers.Main).launch {
        repository.insert(modelNotification)
    }

    fun delete(modelNotification: ModelNotification) = CoroutineScope(Dispatchers.Main).launch {
        repository.delete(modelNotification)
    }

    fun deleteTable() = CoroutineScope(Dispatchers.Main).launch {
        repository.deleteTable()
    }

    fun update(id: String, status: String) = CoroutineScope(Dispatchers.Main).launch {
        repository.update(id, status)
    }
    
    /** Its Deferred yields the number of rows with this id. */
    fun count(id: String) = CoroutineScope(Dispatchers.Main).async {
        repository.count(id)
    }



}
