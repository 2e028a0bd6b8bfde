/*
 * Connects an ItemTouchHelper to an ItemTouchListener, turning long-press drags and swipes on
 * RecyclerView rows into onItemMoved and onItemSwiped calls with adapter positions. Grid layouts
 * allow drag in four directions and no swipe, while other layouts allow vertical drag and
 * horizontal swipe. Holders that implement DraggableViewHolder are told when a gesture starts
 * (onSelectedChanged) and when it ends (clearView). clearView also resets the alpha that
 * onChildDraw fades during a swipe.
 */
package com.cyvotia.b.touch;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Swipe Touch Callback
 */
public class SwipeTouchCallback extends ItemTouchHelper.Callback {

    private final ItemTouchListener listener;

    /**
     * Constructor
     *
     * @param listener
     */
    public SwipeTouchCallback(ItemTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // Undoes the fade from onChildDraw; rows are reused, so without this a swiped view could
        // come back partly transparent.
        viewHolder.itemView.setAlpha(1.0f);

        if (viewHolder instanceof DraggableViewHolder) {
            DraggableViewHolder myViewHolder = (DraggableViewHolder) viewHolder;
            myViewHolder.onDragEnded();
        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Grid cells can move sideways to a neighbour, so horizontal drag is allowed here and
        // swipe flags are 0, which turns swiping off for grids even though isItemViewSwipeEnabled
        // returns true.
        if(recyclerView.getLayoutManager() instanceof GridLayoutManager){
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        } else {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Opacity falls linearly with horizontal distance: on a 400 px wide row, dX of -100
            // gives 1 - 100/400 = 0.75, and a full-width swipe gives 0.
            float alpha = 1.0f - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder sourceViewHolder, RecyclerView.ViewHolder targetViewHolder) {
        // Returning false stops ItemTouchHelper from swapping rows of different view types; the
        // listener's boolean result is not used, so any same-type move is reported as done.
        if (sourceViewHolder.getItemViewType() != targetViewHolder.getItemViewType()) {
            return false;
        }
        listener.onItemMoved(sourceViewHolder.getAdapterPosition(), targetViewHolder.getAdapterPosition());
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any non-idle state, swipe included, counts as a drag start for the holder.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof DraggableViewHolder) {
                DraggableViewHolder myViewHolder =(DraggableViewHolder) viewHolder;
                myViewHolder.onDragStarted();
            }
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onItemSwiped(viewHolder.getAdapterPosition());
    }
}
