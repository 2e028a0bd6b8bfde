package com.cyvotia.b.touch;

/**
 * Item Touch Listener
 */
public interface ItemTouchListener {

    /**
     * On Item Drag Change
     *
     * @param fromPosition
     * @param toPosition
     *
     * @return boolean
     */
    boolean onItemMoved(int fromPosition, int toPosition);

    /**
     * On Item Swipe
     *
     * @param position
     */
    void onItemSwiped(int position);

}
