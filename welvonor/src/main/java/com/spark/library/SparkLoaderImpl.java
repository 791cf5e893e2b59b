/*
 * Exposes SparkLoaderFactory's shared static list of registered module factories as the
 * SparkLoader that get_instance returns.
 */
package com.spark.library;

import com.spark.player.SparkLoader;
import com.spark.player.SparkModuleFactory;

import java.util.List;

public class SparkLoaderImpl implements SparkLoader
{
    /**
     * Get registered modules.
     *
     * @return registered modules.
     */
    @Override
    public List<SparkModuleFactory> get_modules()
    {
        return SparkLoaderFactory.m_modules;
    }
}
