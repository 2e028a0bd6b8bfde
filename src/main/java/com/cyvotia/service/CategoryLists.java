/*
 * Builds the fixed category lists for the three languages, one method per language, each returning
 * a new list of CategoryItem entries in display order. The keys are category ids, not positions,
 * and have gaps, so callers must look an entry up by its key rather than by its index. Each item
 * is created with the three-argument constructor, so every order stays 0.
 */
package com.cyvotia.service;

import com.cyvotia.model.CategoryItem;
import com.cyvotia.model.KeyValue;

import java.util.ArrayList;

public class CategoryLists {
    /**
     * Returns five English categories with keys e2 to e5 and then e8. The list is new on each
     * call, so a caller may change it without affecting later calls.
     */
    public static ArrayList<KeyValue> englishCategories() {
        ArrayList<KeyValue> items = new ArrayList<>();

        KeyValue item2 = new CategoryItem("e2", "Sports", "english");
        KeyValue item3 = new CategoryItem("e3", "Entertainment", "english");
        KeyValue item4 = new CategoryItem("e4", "Technology", "english");
        KeyValue item5 = new CategoryItem("e5", "ExampleBiz", "english");
        KeyValue item6 = new CategoryItem("e8", "Picture Story", "english");

        items.add(item2);
        items.add(item3);
        items.add(item4);
        items.add(item5);
        items.add(item6);

        return items;
    }

    /**
     * Returns six Sinhala categories keyed s2, s4, s5, s6, s11 and s12, in that order.
     */
    public static ArrayList<KeyValue> sinhalaCategories() {
        ArrayList<KeyValue> items = new ArrayList<>();

        KeyValue item2 = new CategoryItem("s2", "කෙළි බිම", "sinhala");
        KeyValue item3 = new CategoryItem("s4", "අතිරේක පුවත්", "sinhala");
        KeyValue item4 = new CategoryItem("s5", "ව්\u200dයාපාරික පුවත්", "sinhala");
        KeyValue item5 = new CategoryItem("s6", "සේයා", "sinhala");
        KeyValue item6 = new CategoryItem("s11", "වෙබ් ගොසිප්", "sinhala");
        KeyValue item7 = new CategoryItem("s12", "රූසර", "sinhala");

        items.add(item2);
        items.add(item3);
        items.add(item4);
        items.add(item5);
        items.add(item6);
        items.add(item7);

        return items;
    }

    /**
     * Returns eight Tamil categories keyed t2 to t8 and then t11, in that order.
     */
    public static ArrayList<KeyValue> tamilCategories() {
        ArrayList<KeyValue> items = new ArrayList<>();

        KeyValue item2 = new CategoryItem("t2", "வணிகம்","tamil");
        KeyValue item3 = new CategoryItem("t3", "இந்திய செய்தி","tamil");
        KeyValue item4 = new CategoryItem("t4", "விளையாட்டு","tamil");
        KeyValue item5 = new CategoryItem("t5", "உலகம்","tamil");
        KeyValue item6 = new CategoryItem("t6", "வடக்கு","tamil");
        KeyValue item7 = new CategoryItem("t7", "கிழக்கு","tamil");
        KeyValue item8 = new CategoryItem("t8", "மத்திய","tamil");
        KeyValue item9 = new CategoryItem("t11", "நிகழ்வுகள்","tamil");

        items.add(item2);
        items.add(item3);
        items.add(item4);
        items.add(item5);
        items.add(item6);
        items.add(item7);
        items.add(item8);
        items.add(item9);

        return items;
    }
}
