package com.spark.library;

import android.text.TextUtils;

import com.spark.player.SparkPlayer;
import com.spark.player.SparkPlayerCallback;

/**
 * This class represents Spark stats instance.
 */
public
class SparkStats {
    /**
     * Prefixed to every stats path.
     */
    final private String m_id;
    final private SparkPlayer m_player;

    /**
     * Spark stats constructor.
     */
    SparkStats(final String id, final SparkPlayer player) {
        m_id = id;
        m_player = player;
    }

    /**
     * Send stats get message to SparkPlayer.
     *
     * @keys Keys defining a property path (e.g. root.inc.count).
     * @callback Callback handle to be executed.
     */
    void get(String[] keys,
             SparkPlayerCallback callback) {
        // For example, id "p1" and keys {"root", "inc", "count"} give "p1.root.inc.count". Empty
        // keys give "p1.".
        String path = m_id + "." + TextUtils.join(".", keys);
        // A get carries no value, so 0 is sent.
        m_player.send_spark_message("stats", "get", path, 0, callback);
    }

    /**
     * Send stats set message to SparkPlayer.
     *
     * @keys Keys defining a property path (e.g. root.inc.count).
     * @value Value to set.
     */
    void set(String[] keys, int value) {
        String path = m_id + "." + TextUtils.join(".", keys);
        // Sent without a callback, so no reply is handled.
        m_player.send_spark_message("stats", "set", path, value, null);
    }

    /**
     * Send stats inc message to SparkPlayer.
     *
     * @keys Keys defining a property path (e.g. root.inc.count).
     * @value Value to increment by.
     * @callback Callback handle to be executed.
     */
    void inc(final String[] keys, int value,
             SparkPlayerCallback callback) {
        String path = m_id + "." + TextUtils.join(".", keys);
        m_player.send_spark_message("stats", "inc", path, value, callback);
    }
}
