/*
 * Room database with the project table as its only entity, kept as one shared instance. initialize
 * must run before getInstance1.
 */
package com.jalsavan.whiteboard.datalayers.roomdb

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [ProjectDataModel::class], version = 1, exportSchema = false)
abstract class WhiteBoardProjectDatabase : RoomDatabase() {

    abstract val projectDao: ProjectDao

    companion object {
        private var instance: WhiteBoardProjectDatabase? = null

        fun initialize(context: Context){
            if(instance == null)
            // Allows DAO calls on the main thread. A version change without a migration drops and
            // rebuilds the tables.
            instance = Room.databaseBuilder(context, WhiteBoardProjectDatabase::class.java, "WhiteBoardProjectDatabase.db").allowMainThreadQueries().fallbackToDestructiveMigration().build()
        }

        @Synchronized
        fun getInstance1(): WhiteBoardProjectDatabase {
            // The cast throws if initialize has not run yet.
            return instance as WhiteBoardProjectDatabase
        }
    }
}
