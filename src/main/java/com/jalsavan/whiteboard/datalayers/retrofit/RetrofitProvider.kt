/*
 * Picks the ad server address and builds Retrofit services with Gson conversion against it; every
 * createAdService call builds a new Retrofit instance from serverUrl.
 */
package com.jalsavan.whiteboard.datalayers.retrofit

import com.common.module.storage.AppPreferences
import com.jalsavan.whiteboard.R
import com.jalsavan.whiteboard.application.BaseApplication
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Builds the clients of the app's ad server. */
object RetrofitProvider {

    /** Preference that, when set, replaces the server address given by R.string.ad_server_url. */
    const val AD_SERVER_URL_KEY = "AD_SERVER_URL"

    fun serverUrl(): String {
        val app = BaseApplication.instance
        return AppPreferences.getInstance().preferences.getString(AD_SERVER_URL_KEY, null)
            ?: app.getString(R.string.ad_server_url)
    }

    /** Null when the address is not a valid base URL. */
    fun <T> createAdService(service: Class<T>): T? = try {
        // baseUrl throws IllegalArgumentException for an address it cannot parse or whose path
        // lacks a trailing slash, and the catch turns that into null.
        Retrofit.Builder()
            .baseUrl(serverUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(service)
    } catch (e: IllegalArgumentException) {
        e.printStackTrace()
        null
    }
}
