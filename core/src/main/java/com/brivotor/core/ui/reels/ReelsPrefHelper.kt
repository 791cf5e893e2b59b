/*
 * Reads the cached reel list for the current profile from that profile's private SharedPreferences
 * file and parses the stored JSON with Gson.
 */
package com.brivotor.core.ui.reels

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brivotor.core.App
import mo.ReelItem
import yn.getProfile

object ReelsPrefHelper {
    fun loadReels(): List<ReelItem> {
        val preferences: SharedPreferences =
            App.get().getSharedPreferences("sp_" + getProfile().name, Context.MODE_PRIVATE)
        // A missing key yields the empty default, which returns an empty list without parsing.
        val jsonString = preferences.getString("REELS_CACHE", "") as String

        if (jsonString.isNotEmpty()) {
            // The TypeToken keeps the generic element type, so Gson builds ReelItem objects rather
            // than maps.
            val mutableCollectionType = object : TypeToken<List<ReelItem>>() {}.type
            val prefs = Gson().fromJson<List<ReelItem>>(jsonString, mutableCollectionType)
            return prefs

        }
        return emptyList()
    }
}
