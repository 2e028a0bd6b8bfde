package com.cyvotia.b.touch;

/**
 * Draggable View Holder
 */
public interface DraggableViewHolder {

    /**
     * On Drag Start
     */
    void onDragStarted();

    /**
     * On Drag End
     */
    void onDragEnded();
}
