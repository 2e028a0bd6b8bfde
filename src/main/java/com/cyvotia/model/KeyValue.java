/*
 * A key/value string pair, set only in the constructor, that the other models extend, so each
 * loader can return its models as one list of this type.
 */
package com.cyvotia.model;

import java.io.Serializable;

public class KeyValue implements Serializable{
    private String key;
    private String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
