/*
 * Provides one process-wide wrapper over two private SharedPreferences files, one for user data
 * and one for app hints, with typed read and write helpers. initialize must run before getInstance
 * or its aliases, or those calls throw. Writes go through setValue or setAppValue, which choose a
 * put method by the runtime type of the value and commit through the shared edit helper. Reads go
 * through getValue or getAppValue, which choose a getter by the runtime type of the default.
 */
package com.common.module.storage

import android.content.Context
import android.content.SharedPreferences

/** The name most of the app's callers use for these preferences. */
typealias AppPreferences = AppPref

class AppPref(mContext: Context) {

    companion object {

        const val EEA_USER_KEY = "EEA_USER"
        const val SHOW_NON_PERSONALIZE_ADS_KEY = "SHOW_NON_PERSONALIZE_ADS_KEY"
        const val ADS_CONSENT_SET_KEY = "ADS_CONSENT_SET_KEY"

        const val REMOVE_ADS_KEY: String = "REMOVE_ADS_KEY"

        const val IS_STATUS_CHANGED: String = "isStatusChanged"
        const val IS_FROM_PLAY_STORE: String = "IS_FROM_PLAY_STORE"
        const val IS_PURCHASE_PENDING: String = "IS_PURCHASE_PENDING"


        const val IS_APP_IN_BG: String = "IS_APP_IN_BG"

        private const val PREF_NAME = "user_data"

        private const val PREF_HINT_NAME = "app_hint_data"

        const val CLIP_ART_LIST = "CLIP_ART_LIST"
        const val NATIVE_ADS_CODE = "NATIVE_ADS_CODE"
        private var instance: AppPref? = null

        /**
         * Throws NullPointerException until initialize has run, and it never creates the instance
         * itself.
         */
        @Synchronized
        fun getInstance(): AppPref {
            return instance
                    ?: throw NullPointerException("null cannot be cast to non-null type com.common.module.storage.AppPref")
        }

        /**
         * Only the first call creates the instance; later calls, even with another Context, keep
         * the first one.
         */
        fun initialize(context: Context) {
            if (instance == null) {
                instance = AppPref(context)
            }
        }

        fun init(context: Context) = initialize(context)

        fun get(): AppPref = getInstance()

        fun instance(): AppPref = getInstance()
    }

    var sharedPreferences: SharedPreferences = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    var sharedPreferencesApp: SharedPreferences = mContext.getSharedPreferences(PREF_HINT_NAME, Context.MODE_PRIVATE)

    val preferences: SharedPreferences get() = sharedPreferences

    fun preferences(): SharedPreferences = sharedPreferences

    fun sharedPreferences(): SharedPreferences = sharedPreferences

    fun put(key: String, data: Any?) = setValue(key, data)

    fun putValue(key: String, data: Any?) = setValue(key, data)

    fun putBoolean(key: String, data: Boolean) = setValue(key, data)


    /**
     * The branch is chosen by the default's runtime type, and a null default matches String?
     * first. So getValue<Boolean>(key) with no default calls getString, and if the stored value is
     * a Boolean that getter throws ClassCastException, which is rethrown as NullPointerException.
     * A default of any other type throws UnsupportedOperationException.
     */
    inline operator fun <reified T> SharedPreferences.get(key: String, defaultValue: T? = null): T? {
        try {
            return when (defaultValue) {
                is String? -> getString(key, defaultValue as String?)
                is Int -> getInt(key, defaultValue as Int)
                is Boolean -> getBoolean(key, defaultValue as Boolean)
                is Float -> getFloat(key, defaultValue as Float)
                is Long -> getLong(key, defaultValue as Long)
                else -> throw UnsupportedOperationException("Not yet implemented")
            } as T?
        } catch (e: ClassCastException) {
            throw NullPointerException()
        }
    }

    /**
     * Applies the get operator above to the user file; getAppValue does the same on the hint file.
     */
    inline fun <reified T> getValue(key: String, defaultValue: T? = null): T? = sharedPreferences[key, defaultValue]


    inline fun <reified T> getAppValue(key: String, defaultValue: T? = null): T? = sharedPreferencesApp[key, defaultValue]

    /**
     * value will be saved in Shared Preference
     *
     * @param key
     * @param data
     */
    fun setValue(key: String, data: Any?) {
        // A null value matches String? and calls putString(key, null), which SharedPreferences
        // treats as removing the key; a Double or any other type throws
        // UnsupportedOperationException.
        when (data) {
            is String? -> edit {
                putString(key, data)
            }
            is Int -> edit {
                putInt(key, data)
            }
            is Boolean -> edit {
                putBoolean(key, data)
            }
            is Float -> edit {
                putFloat(key, data)
            }
            is Long -> edit {
                putLong(key, data)
            }
            else -> throw UnsupportedOperationException("Not yet implemented")
        }
    }


    /**
     * Uses the same type dispatch as setValue, but edit(true) writes to the app hint file.
     */
    fun setAppValue(key: String, data: Any?) {
        when (data) {
            is String? -> edit(true) {
                putString(key, data)
            }
            is Int -> edit(true) {
                putInt(key, data)
            }
            is Boolean -> edit(true) {
                putBoolean(key, data)
            }
            is Float -> edit(true) {
                putFloat(key, data)
            }
            is Long -> edit(true) {
                putLong(key, data)
            }
            else -> throw UnsupportedOperationException("Not yet implemented")
        }
    }


    private fun clearUserData() {
        sharedPreferences.edit().clear().apply()
    }

    private fun clearAppData() {
        sharedPreferences.edit().clear().apply()
        sharedPreferencesApp.edit().clear().apply()
    }

    private inline fun edit(
            isAppPref: Boolean = false,
            operation: SharedPreferences.Editor.() -> Unit
    ) {
        val editor = if (isAppPref) {
            sharedPreferencesApp.edit()
        } else {
            sharedPreferences.edit()
        }
        operation(editor)
        // apply updates the in-memory preferences at once and writes to disk asynchronously, so a
        // read right after this call already sees the value.
        editor.apply()
    }


}
