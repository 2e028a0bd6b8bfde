/*
 * Replaces each space with %20; every other character stays unchanged.
 */
package com.cyvotia.helper2;

public class UrlUtils {
    public static String encodeSpaces(String url) {
        return url.replace(" ", "%20");
    }
}
