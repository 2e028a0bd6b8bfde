/*
 * Shows cartoon items in a two-column grid, using either a list cached on the application object
 * or one fetched in the background through BannerLoader. onViewCreated binds the views and reads
 * the activity and application object before it picks a source, so bindViews and initialize must
 * run first. A cached list is cleared once it has been shown, so the next instance loads its own
 * list. Tapping an item puts the whole list on the application object and opens
 * GalleryViewActivity at that position, but only when the "index" argument equals the CARTOON
 * drawer code.
 */
package com.cyvotia.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyvotia.GalleryViewActivity;
import com.cyvotia.R;
import com.cyvotia.adapter.NewsAdapter;
import com.cyvotia.helper2.DialogAsyncTask;
import com.cyvotia.helper2.ItemClickListener;
import com.cyvotia.model.KeyValue;
import com.cyvotia.service.BannerLoader;
import com.cyvotia.util.ApplicationVariable;
import com.cyvotia.util.DrawerItemType;
import com.cyvotia.util.ListLayoutType;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

public class CartoonFragment extends Fragment {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private LinearLayout loadingView;

    private NewsAdapter adapter;
    private DialogAsyncTask loadTask;
    private Activity activity;
    private ApplicationVariable appVariable;
    private ArrayList<KeyValue> items;

    /**
     * The drawer code is stored under "index". The click handler compares it with
     * DrawerItemType.CARTOON, so with any other value taps do nothing.
     */
    public static CartoonFragment newInstance(int index) {
        CartoonFragment f = new CartoonFragment();

        // Fragments can take arguments that are placed
        // in a bundle and can be retrieved
        Bundle args = new Bundle();
        args.putInt("index", index);
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // False keeps the inflater from adding the view to container; the fragment manager
        // attaches the returned view itself.
        return inflater.inflate(R.layout.cartoon_view_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: the cache check and showItems use appVariable, activity and recyclerView,
        // which these two calls set.
        bindViews(view);
        initialize();

        if(appVariable != null && appVariable.getCartoonItems() != null) {
            items = appVariable.getCartoonItems();

            if(items != null && items.size() != 0) {
                showItems(items);
                // Clearing the cache after use makes a later instance call loadData instead of
                // reusing this list.
                appVariable.setCartoonItems(null);
            }
        } else {
            loadData();
        }
        // The listener is installed even while loading. Taps read the items field when they
        // happen, so they see whichever list is current.
        setupItemClick();
    }

    private void initialize() {

        activity = getActivity();
        appVariable = (ApplicationVariable) activity.getApplication();
        // Pull-to-refresh is switched off; the grid is filled once each time the view is created.
        swipeRefresh.setEnabled(false);
    }

    private void bindViews(View view) {

        recyclerView = (RecyclerView) view.findViewById(R.id.cartoon);
        loadingView = (LinearLayout) view.findViewById(R.id.loading);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
    }

    private void showItems(ArrayList<KeyValue> list) {

        // Null or empty input leaves the RecyclerView without an adapter, so the grid stays blank.
        if (list == null || list.size() == 0) {
            return;
        }

        //Setting up the gridlist
        adapter = new NewsAdapter(list, activity,
                ListLayoutType.GALLERY.getValue());

        recyclerView.setAdapter(adapter);
        // Two columns, so for example five items give three rows, and the last row holds one item.
        GridLayoutManager lLayout = new GridLayoutManager(activity, 2);
        recyclerView.setLayoutManager(lLayout);
        // Fixed size lets RecyclerView skip relayout when the adapter's contents change. The cache
        // of 20 keeps that many off-screen views bound before they are recycled.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
    }

    private void setupItemClick() {

        recyclerView.addOnItemTouchListener(new ItemClickListener(activity, new ItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View v, int position) {

                // Read again on every click. If the argument is missing the default is 0, the HOME
                // code, which never matches CARTOON.
                int index = getArguments().getInt("index", 0);

                if (index == DrawerItemType.CARTOON.getValue()) {
                    // The full list goes through the application object; only the position and
                    // heading go in the Intent extras.
                    appVariable.setGalleryItems(items);
                    Intent intent = new Intent(activity, GalleryViewActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("heading", "Cartoon");
                    startActivity(intent);
                }
            }
        }));
    }

    private void loadData() {

        // The three listener callbacks below belong to this task. items is written in onBackground
        // and read in the other two, so it is the state they share.
        loadTask = new DialogAsyncTask(activity, getFragmentManager(), false);
        loadTask.setListener(new DialogAsyncTask.Listener() {
            @Override
            public void onBackground(String... params) throws IOException, JSONException {
                // IOException and JSONException from the loader are not caught here; they
                // propagate to DialogAsyncTask.
                items = BannerLoader.loadBanners(activity);
            }

            @Override
            public void onPostExecute() {
                // The spinner is hidden before the empty check, so it does not stay visible after
                // an empty or null result.
                loadingView.setVisibility(View.GONE);

                if (items == null || items.size() == 0) {
                    return;
                }
                showItems(items);
            }

            @Override
            public void onPreExecute() {

                // The loading view appears only when no list is held yet.
                if (items == null) {
                    loadingView.setVisibility(View.VISIBLE);
                }
            }
        });
        loadTask.execute();
    }
}
