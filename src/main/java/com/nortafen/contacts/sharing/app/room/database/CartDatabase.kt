/*
 * Builds the Room database file contact_sharing.db once per process and hands the same instance to
 * every caller.
 */
package com.nortafen.contacts.sharing.app.room.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.nortafen.contacts.sharing.app.room.dao.CartDataDao
import com.nortafen.contacts.sharing.app.room.entities.ModelNotification

@Database(entities = [ModelNotification::class], version = 1, exportSchema = false)
abstract class CartDatabase : RoomDatabase() {
    abstract fun cartDataDao(): CartDataDao

    companion object {
        @Volatile
        private var instance: CartDatabase? = null

        fun getDatabaseInstance(context: Context): CartDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(context, CartDatabase::class.java, "contact_sharing.db")
                    .build().also { instance = it }
            }
    }
}
