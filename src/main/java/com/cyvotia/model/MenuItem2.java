/*
 * A menu or dashboard entry that Gson fills from the id, title, catID, type and url JSON fields,
 * as MenuLoader does for each raw menu file.
 */
package com.cyvotia.model;

import com.google.gson.annotations.SerializedName;

public class MenuItem2 extends KeyValue {
    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("catID")
    private String catId;

    @SerializedName("type")
    private int type;

    @SerializedName("url")
    private String url;

    public String getCatId() {
        return catId;
    }

    /**
     * Returns id rather than the inherited key, which the constructor leaves null; getValue
     * likewise returns title.
     */
    @Override
    public String getKey() {
        return id;
    }

    @Override
    public String getValue() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Gson calls this no-argument constructor to create each instance before it sets the annotated
     * fields.
     */
    protected MenuItem2 () {
        super(null, null);
    }
}
