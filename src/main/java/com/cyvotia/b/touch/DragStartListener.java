package com.cyvotia.b.touch;

import android.support.v7.widget.RecyclerView;

/**
 * Drag Start Listener
 */
public interface DragStartListener{

    /**
     * On Drag Start
     *
     * @param viewHolder
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
