/*
 * Shared enums for module state and status, plus logging name strings.
 */
package com.spark.player;

public class Const
{
    public enum feature_state { INACTIVE, ACTIVE }
    public enum feature_status { ENABLED, DISABLED }
    public static final String TAG = "SparkPlayer";
    public static final String PLAYER_NAME = "SparkPlayer";
}
