/*
 * A key/value entry with a text field; its protected constructor leaves key, value and text null.
 */
package com.cyvotia.model;

public class Headline extends KeyValue {
    private String text;

    public String getText() {
        return text;
    }

    protected Headline () {
        super(null, null);
    }
}
