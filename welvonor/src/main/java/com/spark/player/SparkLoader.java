/*
 * Contract for supplying a list of module factories.
 */
package com.spark.player;

import java.util.List;

public interface SparkLoader
{
    public List<SparkModuleFactory> get_modules();
}
