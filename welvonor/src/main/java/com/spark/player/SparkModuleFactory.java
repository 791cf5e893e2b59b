/*
 * Creates a module bound to a player and reports the module's name.
 */
package com.spark.player;

public interface SparkModuleFactory
{
    public SparkModule  init(SparkPlayer player);
    public String       get_name();
}
