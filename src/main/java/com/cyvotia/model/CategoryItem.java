/*
 * A category entry whose id and display name are the inherited key and value, tagged with a
 * language name and an optional sort order.
 */
package com.cyvotia.model;

public class CategoryItem extends KeyValue {
    private String language;
    private int order;

    /**
     * Leaves order at its default of 0; CategoryLists uses only this form.
     */
    public CategoryItem(String key, String value, String language) {
        super(key, value);
        this.language = language;
    }

    public CategoryItem(String key, String value, String language, int order) {
        super(key, value);
        this.language = language;
        this.order = order;
    }

    public String getLanguage() {
        return language;
    }

    public int getOrder() {
        return order;
    }
}
