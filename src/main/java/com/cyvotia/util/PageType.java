/*
 * Names the page kinds as plain constants, with no values attached.
 */
package com.cyvotia.util;

public enum PageType {
    CAT_SELECT,
    DASH_BOARD,
    NEWS,
    MY_REPORT,
    WEB_VIEW,
    SEARCH,
    CARTOON
}
