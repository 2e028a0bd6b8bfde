/*
 * Orders KeyValue items ascending by CategoryItem order; every element compared must be a
 * CategoryItem or the cast throws ClassCastException.
 */
package com.cyvotia.helper2;

import com.cyvotia.model.CategoryItem;
import com.cyvotia.model.KeyValue;

import java.util.Comparator;

public class OrderComparator implements Comparator{

    public int compareOrder(KeyValue catItem1, KeyValue catItem2) {
        //ascending order
        int order1 = ((CategoryItem)catItem1).getOrder();
        int order2 = ((CategoryItem)catItem2).getOrder();
        // Equal orders return 0, so a stable sort keeps their input order.
        return order1==order2?0:order1>order2?1:-1;
    }

    @Override
    public int compare(Object item1, Object item2) {
        return compareOrder((KeyValue) item1, (KeyValue) item2);
    }
}
