/*
 * ViewPager that reports Slider and Switch widgets as horizontally scrollable. Drags on these
 * controls therefore adjust them instead of swiping pages.
 */
package com.cyvotia.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.rey.material.widget.Slider;
import com.rey.material.widget.Switch;

public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected boolean isInteractiveView(View view) {
        return view instanceof Slider || view instanceof Switch;
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // checkV is true for child views, so the pager itself is never matched. Returning true
        // stops the pager from intercepting the drag.
        return super.canScroll(v, checkV, dx, x, y) || (checkV && isInteractiveView(v));
    }
}
