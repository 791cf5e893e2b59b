/*
 * Runs under Robolectric to check that SafeWebView.requestRectangleOnScreen returns false, rather
 * than throwing, when its parent's requestChildRectangleOnScreen throws.
 */
package com.brivotor.core.ui.templates

import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SafeWebViewTest {

    @Test
    fun aThrowingParentGivesFalseInsteadOfACrash() {
        val context = RuntimeEnvironment.getApplication()
        // View.requestRectangleOnScreen hands the request to its parents'
        // requestChildRectangleOnScreen, so this override makes the call fail inside the view
        // tree.
        val parent = object : FrameLayout(context) {
            override fun requestChildRectangleOnScreen(child: View, rect: Rect, immediate: Boolean): Boolean =
                throw IllegalStateException("parent failed")
        }
        val webView = SafeWebView(context)
        // Adding the view makes the throwing layout its parent. Without this step the request
        // never reaches the override, and the test would pass whether or not the exception is
        // caught.
        parent.addView(webView)

        assertFalse(webView.requestRectangleOnScreen(Rect(0, 0, 10, 10), true))
    }
}
