/*
 * Runtime-visible container of SparkModule entries, which SparkLoaderFactory.init walks in
 * declared order to register factories.
 */
package com.spark.library;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Spark modules custom annotation.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface SparkModules
{
    SparkModule[] value();
}
