// Stand-in for the Spark player core (not served by any registry): only the members this project calls.
package com.spark.player.internal;

import android.content.Context;
import android.util.TypedValue;

public class Utils
{
    /**
     * Converts dp to whole pixels for the context's display, e.g. 10 dp at density 3 gives 30 px.
     */
    public static int dp2px(Context context, int dp)
    {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
            context.getResources().getDisplayMetrics()));
    }
}
