/*
 * Runtime-visible annotation naming one module class, which SparkLoaderFactory.init uses to find
 * that class's nested Factory.
 */
package com.spark.library;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Spark module custom annotation.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface SparkModule
{
    String value();
}
