/*
 * Assigns fixed integer codes to drawer entry kinds; NavigationDrawerFragment compares each menu
 * item's type with getValue() to choose the screen to open.
 */
package com.cyvotia.util;

public enum DrawerItemType {

    HOME(0),
    NEWS(1),
    WEB_VIEW(2),
    MY_REPORT(3),
    VIDEO(4),
    CARTOON(5),
    GALLERY(6),
    NEWS_BROWS(7),
    BULLETIN(8),
    DASHBOARD(9),
    MY_NEWS(10);

    private int value;

    DrawerItemType(int value){
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
