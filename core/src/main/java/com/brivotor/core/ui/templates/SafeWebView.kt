/*
 * WebView that swallows exceptions thrown while bringing a child view or rectangle on screen,
 * returning false (no scroll happened) instead of crashing.
 */
package com.brivotor.core.ui.templates

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.webkit.WebView

class SafeWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    /**
     * Behaviour is unchanged when the superclass succeeds; only Exception subclasses are caught,
     * so Errors still propagate.
     */
    override fun requestChildRectangleOnScreen(
        child: View, rectangle: Rect, immediate: Boolean
    ): Boolean {
        return try {
            super.requestChildRectangleOnScreen(child, rectangle, immediate)
        } catch (e: Exception) {
            // Oluşan crash'leri yut
            false
        }
    }

    override fun requestRectangleOnScreen(
        rect: Rect,
        immediate: Boolean
    ): Boolean {
        // Same guard as above for scroll requests the WebView makes for itself.
        return try {
            super.requestRectangleOnScreen(rect, immediate)
        } catch (e: Exception) {
            false
        }
    }
}
