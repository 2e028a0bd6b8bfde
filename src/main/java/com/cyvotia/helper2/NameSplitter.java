/*
 * Splits a name with two or more dots at a dot near its middle, keeping that dot in the first
 * part; otherwise the name comes back whole.
 */
package com.cyvotia.helper2;

public class NameSplitter {
    public static String[] splitName(String name) {
        String[] arr = new String[2];

        try {
            if(!name.contains(".") || name.indexOf(".") == name.lastIndexOf(".")) {
                arr[0] = name;
                arr[1] = "";
            } else {
                // Example: a.b.c.d halves to a.b, whose last dot gives a. and b.c.d; abcdef.g.h
                // halves to abcde, so the first dot after it gives abcdef. and g.h.
                arr[0] = name.substring(0, name.length() / 2);
                arr[1] = name.substring(name.length() / 2, name.length());

                if(arr[0].contains(".")) {
                    int index = arr[0].lastIndexOf(".");
                    arr[0] = name.substring(0, index + 1);
                    arr[1] = name.substring(index + 1, name.length());
                } else {
                    int index = name.indexOf(".", arr[0].length());
                    arr[0] = name.substring(0, index + 1);
                    arr[1] = name.substring(index + 1, name.length());
                }
            }
        } catch(Exception ex) {
            arr[0] = "";
            arr[1] = "";
        }

        return arr;
    }
}
