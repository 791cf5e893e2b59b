/*
 * Builds a process-wide list of module factories from the class names in its own SparkModules
 * annotation, then publishes one SparkLoaderImpl that hands out that list. init does this work
 * once, under the class lock, and get_instance returns null until init has run. Factories that
 * fail to load are logged and skipped. deregister removes entries from the same shared list.
 */
package com.spark.library;

import android.support.annotation.Keep;

import com.spark.player.SparkLoader;
import com.spark.player.SparkModuleFactory;

import java.lang.annotation.Annotation;
import java.util.LinkedList;
import java.util.List;

/**
 * Each entry resolves to package + '.' + name + "$Factory", for example
 * com.spark.library.PositionMemory$Factory, and entries are registered in this order.
 */
@SparkModules(value = {@SparkModule(value="FloatingController"),
                       @SparkModule(value="ThumbnailsController"),
                       @SparkModule(value="WatchNextController"),
                       @SparkModule(value="PositionMemory"),})
@Keep
public class SparkLoaderFactory
{
    // Shared list that SparkLoaderImpl.get_modules returns directly.
    static final List<SparkModuleFactory> m_modules = new LinkedList<SparkModuleFactory>();

    /**
     * Register module factory.
     *
     * @param module Module factory.
     */
    private static void register(SparkModuleFactory module)
    {
        m_modules.add(module);
    }

    /**
     * De-register module factory.
     *
     * @param module Module factory.
     */
    public static boolean deregister(SparkModuleFactory module)
    {
        // Returns false if the factory was not registered.
        return m_modules.remove(module);
    }

    /**
     * Initialize SparkLoader with module factories.
     */
    @SuppressWarnings("unchecked")
    public static void init()
    {
        synchronized (SparkLoaderFactory.class)
        {
            if (SparkLoaderHolder.m_sparkloader == null)
            {
                Class clazz = SparkLoaderFactory.class;
                String pkgname = clazz.getPackage().getName();

                Annotation[] annotations = clazz.getAnnotations();
                // Relies on SparkModules being the first runtime-visible annotation on this class.
                SparkModules instances = (SparkModules)annotations[0];

                for (SparkModule instance : instances.value())
                {
                    String module = pkgname + '.' + instance.value() + "$Factory";

                    try
                    {
                        // Load class by name and register created instance.
                        Class<?> loaded_class = Class.forName(module);
                        register((SparkModuleFactory)loaded_class.newInstance());
                    }
                    catch (ClassNotFoundException | InstantiationException | IllegalAccessException e)
                    {
                        e.printStackTrace();
                    }
                }

                // The loader is created after the loop whether or not every module loaded, and the
                // null check above then turns later init calls into no-ops.
                SparkLoaderHolder.m_sparkloader = new SparkLoaderImpl();
            }
        }
    }

    /**
     * Get SparkLoader instance.
     *
     * @return SparkLoader.
     */
    public static SparkLoader get_instance()
    {
        return SparkLoaderHolder.m_sparkloader;
    }

    /**
     * SparkLoader holder.
     */
    private static class SparkLoaderHolder
    {
        private static SparkLoaderImpl m_sparkloader;
    }
}
