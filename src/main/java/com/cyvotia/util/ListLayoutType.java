/*
 * Fixed integer codes naming list layouts; fragments pass getValue() to the NewsAdapter
 * constructor to choose how rows are laid out.
 */
package com.cyvotia.util;

public enum ListLayoutType {

    CAT(0),
    NEWS(1),
    LEFT_MENU(2),
    BULLETIN(3),
    GALLERY(4),
    VIDEO_NEWS(5),
    ALBUM(6),
    SEARCH(7),

    MYNEWS(8),
    DASH_BOARD(9);

    private int value;
    ListLayoutType(int value){
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
