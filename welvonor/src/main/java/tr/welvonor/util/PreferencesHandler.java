/*
 * Remembers four kinds of ids across launches (watched videos, liked videos, liked galleries and
 * subscribed push topics), each as a string set under its own key in one private preferences file.
 * The public methods only choose the key. Lookups read the stored set directly. Adding, and
 * removing a topic, work on a copy from getSet, change it and write it back with apply, which
 * saves in the background. Each call fetches the preferences through ATVApp.getInstance, so the
 * app object must exist before any method runs.
 */
package tr.welvonor.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import tr.welvonor.ATVApp;

/**
 * Remembers, across launches, which videos were watched or liked, which galleries were liked and
 * which push topics the device is subscribed to. Each is a string set in the app's preferences.
 */
public class PreferencesHandler {

    /**
     * The stored file name; changing it leaves every set saved by earlier launches behind in the
     * old file.
     */
    private static final String PREFERENCES_NAME = "atv_preferences";

    /**
     * These key strings are what is stored on disk, so renaming one forgets everything saved under
     * the old key.
     */
    private static final String KEY_WATCHED_VIDEOS = "WATCHED_VIDEOS";
    private static final String KEY_LIKED_VIDEOS = "LIKED_VIDEOS";
    private static final String KEY_LIKED_GALLERIES = "LIKED_GALLERIES";
    private static final String KEY_SUBSCRIBED_PUSH_TOPICS = "SUBSCRIBED_PUSH_TOPICS";

    public static boolean isVideoWatchedBefore(String videoUrl) {
        return contains(KEY_WATCHED_VIDEOS, videoUrl);
    }

    public static void addWatchedVideo(String videoUrl) {
        add(KEY_WATCHED_VIDEOS, videoUrl);
    }

    public static boolean isVideoLikedBefore(String videoUrl) {
        return contains(KEY_LIKED_VIDEOS, videoUrl);
    }

    public static void addLikedVideo(String videoUrl) {
        add(KEY_LIKED_VIDEOS, videoUrl);
    }

    public static boolean isGalleryLikedBefore(String uniqueId) {
        return contains(KEY_LIKED_GALLERIES, uniqueId);
    }

    public static void addLikedGallery(String uniqueId) {
        add(KEY_LIKED_GALLERIES, uniqueId);
    }

    public static boolean isPushTopicSubscribedBefore(String pushTopicName) {
        return contains(KEY_SUBSCRIBED_PUSH_TOPICS, pushTopicName);
    }

    public static void addSubscribedPushTopic(String pushTopicName) {
        add(KEY_SUBSCRIBED_PUSH_TOPICS, pushTopicName);
    }

    public static void removeSubscribedPushTopic(String pushTopicName) {
        Set<String> set = getSet(KEY_SUBSCRIBED_PUSH_TOPICS);
        // Removing a topic that is not in the set changes nothing, but the set is still written
        // back below.
        set.remove(pushTopicName);
        // putStringSet stores the whole set, replacing the stored one for this key.
        getPreferences().edit().putStringSet(KEY_SUBSCRIBED_PUSH_TOPICS, set).apply();
    }

    private static SharedPreferences getPreferences() {
        return ATVApp.getInstance().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A modifiable copy: the set returned by SharedPreferences must not be changed in place.
     */
    private static Set<String> getSet(String key) {
        return new HashSet<>(getPreferences().getStringSet(key, new HashSet<String>()));
    }

    private static boolean contains(String key, String value) {
        // Only reads, so no copy is made; a key never written gives the empty default, so the
        // answer is false.
        return getPreferences().getStringSet(key, new HashSet<String>()).contains(value);
    }

    private static void add(String key, String value) {
        Set<String> set = getSet(key);
        // Adding a value already present leaves the set as it was, so duplicates never build up.
        set.add(value);
        getPreferences().edit().putStringSet(key, set).apply();
    }
}
