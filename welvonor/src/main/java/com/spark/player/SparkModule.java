/*
 * Contract for player modules: state and status accessors plus a string command callback that
 * returns a string.
 */
package com.spark.player;

public interface SparkModule
{
    public void                   set_state(Object state);
    public Const.feature_status   get_status();
    public void                   set_status(Const.feature_status status);
    public Object                 get_state(String query);
    public String      module_cb(String fn, String param);
}
