/*
 * Watches touches on a RecyclerView and turns a single tap on a row into a callback with the row
 * view and its adapter position, without taking the touch away from the list.
 */
package com.cyvotia.helper2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports a single tap on a list row with the row's view and adapter position.
 */
public class ItemClickListener implements RecyclerView.OnItemTouchListener {
    private ItemClickCallback callback;
    private GestureDetector gestureDetector;

    public ItemClickListener(Context context, ItemClickCallback callback) {
        this.callback = callback;
        // Because onSingleTapUp returns true, the detector's onTouchEvent reports true on the lift
        // that ends a tap; drags and other gestures yield false.
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View child = view.findChildViewUnder(e.getX(), e.getY());
        if (child != null && gestureDetector.onTouchEvent(e)) {
            callback.onItemClick(child, view.getChildAdapterPosition(child));
        }
        // Returning false leaves every event to the list, so scrolling and widgets inside rows
        // keep working, and this listener's onTouchEvent is never called.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface ItemClickCallback {
        public void onItemClick(View v, int position);
    }
}
