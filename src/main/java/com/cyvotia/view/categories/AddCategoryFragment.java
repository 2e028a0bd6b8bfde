/*
 * Loads the main categories from DatabaseHelper into a vertical RecyclerView through NewsAdapter
 * in its CAT layout mode. The adapter and its category click listener are set up only when the
 * loaded list is non-empty. When the fragment returns to the foreground, onResume refills the
 * adapter's own item list from the database.
 */
package com.cyvotia.view.categories;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvotia.R;
import com.cyvotia.adapter.NewsAdapter;
import com.cyvotia.helper2.DatabaseHelper;
import com.cyvotia.model.KeyValue;
import com.cyvotia.util.ListLayoutType;

import java.util.ArrayList;

/**
 * Lists main categories; a tap activates that category through activateCategory.
 */
public class AddCategoryFragment extends Fragment {

    private RecyclerView recyclerView;
    private NewsAdapter adapter;
    private DatabaseHelper settings;
    private ArrayList<KeyValue> categories;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.add_category_fragment,container,false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycle);
        settings = new DatabaseHelper(getContext());
        categories = settings.loadMainCategories();

        // With an empty list no adapter is created and the field stays null, which onResume checks
        // before it does any reload.
        if(categories.size() != 0){

            adapter = new NewsAdapter(categories,getActivity(), ListLayoutType.CAT.getValue());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);

            adapter.setCategoryListener(new NewsAdapter.OnCategoryClickListener() {
                @Override
                public void onCategoryClick(String id) {

                    // The activation is written to the database by the category id that the
                    // adapter reports.
                    settings.activateCategory(id);

                    //update category list
                    categories = settings.loadMainCategories();
                }
            });
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        if(adapter != null){
            // Reloads after returning to the screen so changes made elsewhere are picked up, into
            // the list the adapter shows.
            categories = settings.loadMainCategories();
            // Clearing first keeps the reloaded rows from being added on top of the old ones;
            // notifyDataSetChanged then redraws every row.
            adapter.getItems().clear();
            adapter.getItems().addAll(categories);
            adapter.notifyDataSetChanged();
        }
    }
}
