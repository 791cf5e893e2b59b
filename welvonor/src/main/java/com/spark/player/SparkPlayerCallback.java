/*
 * Single-method callback that receives a string result.
 */
package com.spark.player;

public interface SparkPlayerCallback
{
    void    done(String result);
}
