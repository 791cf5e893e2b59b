/*
 * Reaches two private BottomSheetBehavior fields by reflection. The constructor looks both fields
 * up, onLayoutChild caches the drag helper, and onInterceptTouchEvent uses both. A layout pass
 * must therefore come before touch handling, because the ACTION_DOWN branch uses the cached
 * helper. If a field name is not found, the error is only logged and the field stays null.
 */
package com.spark.library;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;

/**
 * Bottom sheet behavior that, on a touch down the base behavior did not intercept,
 * clears the base behavior's ignore-events flag and lets its drag helper decide
 * whether to intercept the event.
 */
public class WatchNextBehavior<V extends View> extends BottomSheetBehavior<V>
{
    private Field m_ignore_f;
    private Field m_drag_f;

    private ViewDragHelper m_drag_helper;

    public WatchNextBehavior(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        try
        {
            m_ignore_f = BottomSheetBehavior.class.getDeclaredField("ignoreEvents");
            m_drag_f = BottomSheetBehavior.class.getDeclaredField("viewDragHelper");
            m_ignore_f.setAccessible(true);
            m_drag_f.setAccessible(true);
        }
        catch (Throwable tr)
        {
            tr.printStackTrace();
       }
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection)
    {
        // The helper is read after super so the base class has done its layout first, and the
        // lookup repeats on each layout until a non-null helper is cached.
        boolean status = super.onLayoutChild(parent, child, layoutDirection);

        if (m_drag_helper == null)
        {
            try
            {
                m_drag_helper = (ViewDragHelper)m_drag_f.get(this);
            }
            catch (Throwable tr)
            {
                tr.printStackTrace();
            }
        }

        return status;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child,
                                         MotionEvent event)
    {
        boolean status = super.onInterceptTouchEvent(parent, child, event);

        int act = event.getActionMasked();
        if (!status && child.isShown() && act == MotionEvent.ACTION_DOWN)
        {
            try
            {
                m_ignore_f.set(this, false);
            }
            catch (Throwable tr)
            {
                tr.printStackTrace();
            }
            // In this branch the base result was false, and the drag helper's answer replaces it.
            return m_drag_helper.shouldInterceptTouchEvent(event);
        }

        return status;
    }
}
