/*
 * Loads the saved story list for the current profile. The JSON under STORY in the profile-specific
 * preferences file is parsed with Gson, and an absent or empty value gives an empty list.
 */
package com.brivotor.core.ui.screen.story

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brivotor.core.App
import com.brivotor.core.domain.model.StoryPrefData
import yn.getProfile

object StoryPrefHelper {
    fun loadStories(): List<StoryPrefData> {
        val preferences: SharedPreferences =
            App.get().getSharedPreferences("sp_" + getProfile().name, Context.MODE_PRIVATE)
        val jsonString = preferences.getString("STORY", "") as String

        if (jsonString.isNotEmpty()) {
            // The anonymous TypeToken subclass captures List<StoryPrefData> at runtime, which a
            // plain class literal would lose to erasure.
            val mutableCollectionType = object : TypeToken<List<StoryPrefData>>() {}.type
            val prefs = Gson().fromJson<List<StoryPrefData>>(jsonString, mutableCollectionType)
            return prefs

        }
        return emptyList()
    }
}
