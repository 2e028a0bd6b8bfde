/*
 * Lets the user reorder categories by dragging and remove them from the list. Categories load from
 * DatabaseHelper, are sorted with OrderComparator and are shown through ReorderAdapter. An
 * ItemTouchHelper built on SwipeTouchCallback is attached to the RecyclerView. The fragment passes
 * itself to the adapter as its DragStartListener, and onStartDrag forwards each drag request to
 * that helper. A removal deactivates the category in the database and saves the adapter's current
 * list as the order for the current language; onResume refills the adapter from the database.
 */
package com.cyvotia.view.categories;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvotia.R;
import com.cyvotia.adapter.ReorderAdapter;
import com.cyvotia.helper2.DatabaseHelper;
import com.cyvotia.helper2.OrderComparator;
import com.cyvotia.b.touch.DragStartListener;
import com.cyvotia.b.touch.SwipeTouchCallback;
import com.cyvotia.model.CategoryItem;
import com.cyvotia.model.KeyValue;

import java.util.ArrayList;
import java.util.Collections;

public class ChangeOrderFragment extends Fragment implements DragStartListener {

    private RecyclerView recyclerView;
    private ReorderAdapter adapter;
    private DatabaseHelper settings;
    private ArrayList<KeyValue> categories;
    private ItemTouchHelper touchHelper;

    /**
     * Saves the given list as the category order under the current language code; a null list
     * saves nothing.
     */
    private void saveOrder(ArrayList<KeyValue> newList){

        if(newList != null){
            settings.saveCategoryList(settings.getCurrentLanguage(), newList);
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // touchHelper is only created when the list is non-empty, and that is also the only case
        // in which the adapter that calls this is created.
        touchHelper.startDrag(viewHolder);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.change_order_fragment,container,false);
        settings = new DatabaseHelper(getContext());
        categories = settings.loadCategories();

        // Sorting happens before the adapter is built, so the rows first appear in the order
        // OrderComparator gives.
        Collections.sort(categories, new OrderComparator());

        // With an empty list no adapter, touch helper or removal listener is created, and the
        // RecyclerView is never looked up.
        if(categories.size() != 0){

            adapter = new ReorderAdapter(getActivity(), this, categories);
            recyclerView = (RecyclerView) view.findViewById(R.id.recycle);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

            SwipeTouchCallback callback = new SwipeTouchCallback(adapter);
            touchHelper = new ItemTouchHelper(callback);
            // Attaching connects the callback's gestures to the list; onStartDrag relies on this
            // helper.
            touchHelper.attachToRecyclerView(recyclerView);

            adapter.setRemovalListener(new ReorderAdapter.OnItemRemovedListener() {
                @Override
                public void onItemRemoved(int position) {

                    //remove item, update categories list, update adapter dataset,
                    // save new order
                    CategoryItem removedItem = (CategoryItem)adapter.getItems().get(position);
                    // The cast assumes the item at the reported position is a CategoryItem; its
                    // key names the category to deactivate.
                    settings.deactivateCategory(removedItem.getKey());
                    categories = settings.loadCategories();

                    adapter.notifyDataSetChanged();
                    // The order saved is the adapter's current list, not the reloaded categories
                    // field, so the stored order matches the rows on screen.
                    saveOrder((adapter!=null)?adapter.getItems():null);
                }
            });
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if(adapter != null){
            // Same reload as after a removal, into the list the adapter shows.
            categories = settings.loadCategories();
            // Clearing before adding keeps rows from being duplicated when the adapter's list is
            // refilled.
            adapter.getItems().clear();
            adapter.getItems().addAll(categories);
            adapter.notifyDataSetChanged();
        }
    }

}
